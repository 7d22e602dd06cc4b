/*
 * One answer to a form question, keyed by the question's position in the field list.
 */
package io.weltenia.provider.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class FormResult(

        @SerializedName("question_index")
        val questionIndex: Int,

        @SerializedName("answer")
        var answer: Any?

) : Serializable {

    val hasAnswer: Boolean
        get() {
            // An empty string counts as unanswered, but any other non-null value counts.
            return if (answer is String) {
                answer.toString().isNotEmpty()
            } else {
                answer != null
            }
        }
}
