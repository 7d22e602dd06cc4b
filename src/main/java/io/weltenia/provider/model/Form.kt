package io.weltenia.provider.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.weltenia.provider.FileHolder
import io.weltenia.provider.view.adapter.Identifiable

import java.io.Serializable
import java.util.Date

data class Form(

        @SerializedName("id")
        @Expose(serialize = false)
        override val id: Long = 0,

        @SerializedName("type")
        @Expose(serialize = false)
        private val type: Long = 0,

        @SerializedName("data")
        @Expose(serialize = false)
        val fields: List<FormField<*>>? = null,

        @SerializedName("values")
        private val results: MutableList<FormResult> = mutableListOf(),

        @SerializedName("disabled")
        @Expose(serialize = false)
        private val disabled: Boolean = false,

        @SerializedName("created_at")
        @Expose(serialize = false)
        private val createdAt: Date? = null,

        @SerializedName("updated_at")
        val updatedAt: Date? = null

) : Identifiable, Serializable {

    fun getResults(): List<FormResult> = results

    @Suppress("UNCHECKED_CAST")
    fun registryAnswer(index: Int, answer: Any) {
        addOrUpdateAnswer(index, answer)
    }

    private fun addOrUpdateAnswer(index: Int, answer: Any?) {
        results.forEach {
            if (it.questionIndex == index) {
                it.answer = answer
                // forEach is inline, so this return leaves addOrUpdateAnswer and skips the add
                // below.
                return
            }
        }
        results.add(FormResult(index, answer))
    }

    fun existsResultForIndex(formFieldIndex: Int): Boolean {
        // Does not stop at a matching result with no answer. It keeps looking for another result
        // with the same index that has one.
        getResults().forEach {

            if (it.questionIndex == formFieldIndex) {

                if (it.hasAnswer)
                    return true
            }
        }
        return false
    }

    fun getResultForIndex(formFieldIndex: Int): FormResult? {
        results.forEach {
            if (it.questionIndex == formFieldIndex) {
                return it
            }
        }
        return null
    }

    /**
     * Given a previous version form, this method copies the values of the form that
     * are still valid for the current form.
     */
    fun updateValuesOfValidFieldsWith(previousVersionForm: Form) {
        // Nothing is migrated unless both id and type match.
        if (this.id != previousVersionForm.id || this.type != previousVersionForm.type) {
            //are not the same form we do nothing since they are different forms
            return
        }
        //same form different version. We update the values of the valid fields
        val previousVersionFields = previousVersionForm.fields!!
        val currentVersionFields = this.fields


        // Matching uses FormField equality. Results are looked up by the field's position in the
        // previous form, then stored under its position in this form. For example, an answer at
        // index 2 moves to index 0 if that field is now first. Answers to fields that no longer
        // exist are dropped.
        previousVersionFields.forEachIndexed { index, field ->
            //check if the field still exists in the current form.
            if (currentVersionFields!!.contains(field)) {
                //migrate value.
                previousVersionForm.getResultForIndex(index)?.let {
                    addOrUpdateAnswer(
                            //the question remains but can have a different index in the
                            //new form.
                            index = currentVersionFields.indexOf(field),
                            //the value of the previous fields is migrated.
                            answer = it.answer
                    )
                }
            }
        }
    }

    fun hasFiles(): Boolean {
        getResults().forEach {
            if (it.answer is FileHolder)
                return true
        }
        return false
    }

    companion object {
        val PROOF_OF_DELIVERY_FORM: Int = 1
    }
}
