/*
 * Signature proof of delivery sent as "signature", where any non-empty string counts as given and
 * there is nothing to clean up.
 */
package io.weltenia.provider.model

import com.google.gson.annotations.SerializedName

class SignatureProofOfDelivery : ProofOfDelivery<String>() {

    @SerializedName("signature")
    override var value: String = ""

    override val type: Type
        get() = Type.SIGNATURE

    override val hasValue: Boolean
        get() = value.isNotEmpty()

    override fun cleanResources() {
        //do nothing
    }
}
