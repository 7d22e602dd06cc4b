/*
 * Proof of delivery holding a Form, which counts as complete when every required field has an
 * answer stored under that field's position; cleanup deletes answer files.
 */
package io.weltenia.provider.model

import com.google.gson.annotations.SerializedName

import io.weltenia.provider.FileHolder

class FormProofOfDelivery : ProofOfDelivery<Form>() {

    @SerializedName("form")
    override var value: Form = Form()

    override val type: Type
        get() = Type.FORM

    override val hasValue: Boolean
        get() {
            // A form without fields never counts as complete.
            if (value.fields == null) {
                return false
            }
            var containsAllAnswerRequiredMatch = true

            // Position i doubles as the question index, so a required field 2 with no answer at
            // index 2 gives false.
            value.fields!!.forEachIndexed { i, formField ->
                if (formField.isRequired && !value.existsResultForIndex(i)) {
                    containsAllAnswerRequiredMatch = false
                }
            }
            return containsAllAnswerRequiredMatch
        }

    override fun cleanResources() {
        value.getResults().forEach {
            val answer = it.answer
            if (answer is FileHolder) {
                answer.file.delete()
            }
        }
    }
}
