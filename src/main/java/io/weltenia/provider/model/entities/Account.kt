/*
 * Wraps an account's id, type and status codes from JSON and answers role and state questions by
 * comparing them with fixed constants; the fields are private, so callers see them only through
 * these checks.
 */
package io.weltenia.provider.model.entities

import com.google.gson.annotations.SerializedName

data class Account(
        @SerializedName("id")
        private val id: Long = 0,
        @SerializedName("type")
        private val type: Int = 0,
        @SerializedName("status")
        private val status: Int = 0
) {

    companion object {
        private const val TYPE_CLIENT  = 0b00000000
        private const val TYPE_PROVIDER  =  0b00001111
        private const val TYPE_ADMIN_LOW  =  0b01110000
        private const val TYPE_ADMIN_HIGH  =  0b01110111
        private const val TYPE_ADMIN_OWNER  =  0b01111111
        private const val TYPE_SUPER_ADMIN  =  0b11111111

        /**
         * Each status check keeps only the low eight bits before comparing, so a status of 0x1F0
         * masks to 0xF0 and counts as active.
         */
        private const val MASK_STATUS = 0b11111111
        private const val STATUS_DISABLED =  0b00010000
        private const val STATUS_BLOCKED  =  0b00010100
        private const val STATUS_UNVERIFIED = 0b00100000
        private const val STATUS_ACTIVE  =   0b11110000
        private const val STATUS_UNCONFIRMED  =   0b01111111

    }


    fun isProvider() : Boolean {
        return type == TYPE_PROVIDER
    }

    fun isActive() : Boolean {
        return status and MASK_STATUS == STATUS_ACTIVE
    }

    /**
     * True unless the masked status equals exactly the unverified or the unconfirmed code;
     * blocked, disabled or any other status still returns true.
     */
    fun isVerified() : Boolean{
        return !isUnverified() && !isUnconfirmed()
    }

    fun isUnverified() : Boolean{
        return status and MASK_STATUS == STATUS_UNVERIFIED
    }

    fun isEmailConfirmed() : Boolean{
        return !isUnconfirmed()
    }

    fun isUnconfirmed() : Boolean{
        return status and MASK_STATUS == STATUS_UNCONFIRMED
    }

    fun isBlocked() : Boolean{
        return status and MASK_STATUS == STATUS_BLOCKED
    }

    fun isDisabled() : Boolean{
        return status and MASK_STATUS == STATUS_DISABLED
    }
}
