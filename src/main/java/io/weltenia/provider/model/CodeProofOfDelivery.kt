/*
 * Code proof of delivery, sent as "code", which counts as given only at the exact length
 * AppMetrics requires.
 */
package io.weltenia.provider.model

import com.google.gson.annotations.SerializedName
import io.weltenia.provider.application.AppMetrics

class CodeProofOfDelivery : ProofOfDelivery<String>() {

    @SerializedName("code")
    override var value: String = ""

    override val type: Type
        get() = Type.CODE

    /**
     * With a required count of 6, both "12345" and "1234567" give false.
     */
    override val hasValue: Boolean
        get() = value.isNotEmpty() && value.length == AppMetrics.ProofOfDelivery.Code.CHARACTERS_COUNT

    override fun cleanResources() {
        //do nothing
    }
}
