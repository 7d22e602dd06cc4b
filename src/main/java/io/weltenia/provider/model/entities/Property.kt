/*
 * Holds a name and value pair read from JSON by Gson, giving both as non-null strings that fall
 * back to empty.
 */
package io.weltenia.provider.model.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Property(
    @SerializedName("name") private val _name: String? = null,
    @SerializedName("value") private val _value: String? = null
) : Serializable {

    val name: String
        get() = _name ?: ""

    val value: String
        get() = _value ?: ""

}
