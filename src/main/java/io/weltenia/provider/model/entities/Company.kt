/*
 * Holds a company record read from JSON, with each field mapped to its serialized key, and derives
 * from it which proofs of delivery are available. Four private predicates each test one bit of the
 * options bitmask, and both the proof list and hasDeliveryProofs are built from them. Other
 * derived values are the last update time and the local currency.
 */
package io.weltenia.provider.model.entities

import android.net.Uri
import com.google.gson.annotations.SerializedName
import io.weltenia.provider.model.ProofOfDelivery

data class Company(
        @SerializedName("id")
        val id: Long = 0,

        @SerializedName("name")
        val name: String = "",

        @SerializedName("email")
        val email: String = "",

        @SerializedName("domain")
        val domain: String = "",

        @SerializedName("custom_domain")
        val customDomain: String? = null,

        @SerializedName("expires_at")
        private val expires: String? = null,

        @SerializedName("extension_days")
        private val extensionDays: Int = 0,

        @SerializedName("options")
        private val options: Int = 0,

        @SerializedName("plan")
        private val plan: Int = 0,

        @SerializedName("enabled")
        private val enabled: Boolean = false,

        @SerializedName("default_iso_lang")
        private val defaultIsoLang: String = "",

        @SerializedName("created_at")
        private val createdAt: String = "",

        @SerializedName("updated_at")
        private val updatedAt: String? = null,

        @SerializedName("deleted_at")
        private val deletedAt: String? = null,

        @SerializedName("country_iso")
        val countryIso: String = "",

        @SerializedName("settings")
        val settings: CompanySettings = CompanySettings(),

        @SerializedName("currencies")
        val currencies: List<AppCurrency> = emptyList()

) {
    /**
     * Treats both a missing and an empty updated_at as no update, so callers only need to check
     * for null.
     */
    val lastUpdate: String? get() = if (updatedAt.isNullOrEmpty()) null else updatedAt

    /**
     * Equality binds looser than the infix and, so this reads as (options and flag) != 0, which
     * tests whether the single bit is set.
     */
    private fun isCodeProofEnabled(): Boolean {
        return options and FLAG_ENABLE_CODE_PROOF != 0
    }

    private fun isPhotoProofEnabled(): Boolean {
        return options and FLAG_ENABLE_PICTURES_PROOF != 0
    }

    private fun isFormProofEnabled(): Boolean {
        return options and FLAG_ENABLE_FORM_PROOF != 0
    }

    private fun isSignatureProofEnabled(): Boolean {
        return options and FLAG_ENABLE_SIGNATURE_PROOF != 0
    }

    fun getAddressUri(): Uri? {
        return null
    }

    /**
     * Any nonzero branchId gives an empty list, whatever the options hold. Only the default 0
     * returns the company-wide list.
     */
    fun getAvailableProofsOfDeliveryFor(branchId: Long = 0): List<ProofOfDelivery.Type> {
        return if (branchId != 0L) {
            emptyList()
        } else {
            availableProofsOfDelivery
        }
    }

    /**
     * The list is rebuilt from options on every read, in the order CODE, PHOTO, SIGNATURE, FORM.
     * This order differs from the bit order, where FORM sits below SIGNATURE. For example, options
     * = 150994944 (bits 24 and 27) gives [CODE, SIGNATURE].
     */
    private val availableProofsOfDelivery: List<ProofOfDelivery.Type>
        get() {
            val proofsTypes =
                    mutableListOf<ProofOfDelivery.Type>()
            if (isCodeProofEnabled()) {
                proofsTypes.add(ProofOfDelivery.Type.CODE)
            }
            if (isPhotoProofEnabled()) {
                proofsTypes.add(ProofOfDelivery.Type.PHOTO)
            }
            if (isSignatureProofEnabled()) {
                proofsTypes.add(ProofOfDelivery.Type.SIGNATURE)
            }
            if (isFormProofEnabled()) {
                proofsTypes.add(ProofOfDelivery.Type.FORM)
            }
            return proofsTypes
        }

    /**
     * True exactly when availableProofsOfDelivery would be non-empty, but it tests the bits
     * directly without building the list.
     */
    val hasDeliveryProofs: Boolean
        get() {
            return isCodeProofEnabled() || isPhotoProofEnabled() || isFormProofEnabled() || isSignatureProofEnabled()
        }

    /**
     * first throws NoSuchElementException when no currency has isLocal set, including when
     * currencies is empty. If several do, the earliest in the list wins.
     */
    val localCurrency: AppCurrency get() {
        return currencies.first { it.isLocal }
    }

    companion object {
        private const val FLAG_MATCHING_PROVIDER_CHOOSES = 0b00000001 // LSB (0 -> 0)
        private const val FLAG_MATCHING_PROVIDER_CONFIRMS = 0b00000010 // LSB+1 (1 -> 1)
        private const val FLAG_MATCHING_CLIENT_CHOOSES = 0b00000100 // (2 -> 2)
        private const val FLAG_MATCHING_CLIENT_CONFIRMS = 0b00001000 // (3 -> 3)
        private const val FLAG_MATCHING_ADMIN_WAITS_CONFIRMATION = 0b00010000 // (4 -> 4)
        private const val FLAG_MATCHING_ADMIN_CHOOSES_BID = 0b00100000 // (5 -> 5)
        private const val FLAG_MATCHING_ADMIN_CONFIRMS_FIRST = 0b01000000 // (6 -> 6)
        private const val FLAG_MATCHING_PROVIDER_CAN_FORFEIT = 0b10000000 // (7 -> 7)
        private const val FLAG_ALLOW_PICK_UPS = 0b100000000 // (8 -> 8)
        private const val FLAG_ONLY_PICK_UPS = 0b1000000000 // (9 -> 9)

        /**
         * Proof flags use bits 24 to 27 of options and are public, unlike the matching flags
         * above.
         */
        const val FLAG_ENABLE_CODE_PROOF = 0b1000000000000000000000000 // (24 -> 24)
        const val FLAG_ENABLE_PICTURES_PROOF = 0b10000000000000000000000000 // (25 -> 25)
        const val FLAG_ENABLE_FORM_PROOF = 0b100000000000000000000000000 // (26 -> 26)
        const val FLAG_ENABLE_SIGNATURE_PROOF = 0b1000000000000000000000000000 // (27 -> 27)

        private const val BIT_MASK_FOR_SERVICES_OFFSET = 12
    }
}
