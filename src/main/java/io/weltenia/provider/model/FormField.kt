/*
 * Base for one form question, with its text, required flag and value read from JSON, while
 * subclasses supply the layout and index.
 */
package io.weltenia.provider.model

import com.google.gson.annotations.SerializedName

import io.weltenia.provider.view.adapter.Identifiable

import java.io.Serializable

abstract class FormField<out ValueType> : Serializable, Identifiable {

    @SerializedName("question")
    var question: String? = null
        protected set

    @SerializedName("required")
    var isRequired: Boolean = false
        protected set

    @SerializedName("value")
    protected var value: @UnsafeVariance ValueType? = null

    abstract val layout: Int

    abstract val index: Int

    /**
     * Derived from the question's hash, so equal questions share an id, and a null question throws
     * here.
     */
    override val id: Long
        get() = question!!.hashCode().toLong()
}
