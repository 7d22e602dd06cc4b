/*
 * Models a user record deserialized by Gson and derives read-only flags from it. Presence is read
 * from bits of status, while the account-based flags defer to Account and read false when account
 * is null. Token values are read from the nested AccessToken.
 */
package io.weltenia.provider.model.entities

import com.google.gson.annotations.SerializedName
import io.weltenia.provider.BaseUser
import java.util.Date

data class User(@SerializedName("status") val status: Int = 0,
                @SerializedName("company_id") val companyId: Long = 0,
                @SerializedName("rating_e2") val ratingE2: Int = 0,
                @SerializedName("rating_sum") val ratingSum: Int = 0,
                @SerializedName("rating_count") val ratingCount: Int = 0,

                @SerializedName("account") val account: Account? = null,
                @SerializedName("profile_data") private val profileInfo: ProfileData = ProfileData(),
                @SerializedName("online_at") val onlineAt: Date? = null,
                @SerializedName("auth_key") val authKey: String = "",
                @SerializedName("access_token") private val _accessToken: AccessToken = AccessToken()
) : BaseUser() {

    companion object {
        /**
         * Bits 0x30 of status hold presence and bits 0x3 hold work state; for example, status 0x12
         * reads as online with work bits 0x2.
         */
        private const val MASK_LIVE_STATUS = 0x30
        private const val FLAG_ONLINE = 0x10
        private const val FLAG_OFFLINE = 0x20

        private const val MASK_WORK_STATUS = 0x3
        private const val FLAG_FREE = 0x1
        private const val FLAG_BUSY = 0x2
    }

    /**
     * Infix and binds tighter than ==, so the masked bits are compared; 0x30 or 0x00 gives neither
     * online nor offline.
     */
    val isOnline: Boolean
        get() = status and MASK_LIVE_STATUS == FLAG_ONLINE
    val isOffline: Boolean
        get() = status and MASK_LIVE_STATUS == FLAG_OFFLINE

    val isProvider: Boolean
        get(): Boolean = account?.isProvider() ?: false
    val isUnconfirmed: Boolean
        get() = account?.isUnconfirmed() ?: false
    val isUnverified: Boolean
        get() = account?.isUnverified() ?: false
    val isDisabled: Boolean
        get() = account?.isDisabled() ?: false

    /**
     * The null check lets account be called directly after it.
     */
    val canGoHome: Boolean
        get() = account != null && isProvider && (account.isActive() || account.isBlocked())

    /**
     * Reads as an empty string when the profile has no extract.
     */
    val extract: String
        get() = profileInfo.extract ?: ""

    val accessToken: String
        get() = _accessToken.token

    val tokenType: String
        get() = _accessToken.tokenType

    val tokenExpirationTime: Long
        get() = _accessToken.expiresIn
}
