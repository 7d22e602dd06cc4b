/*
 * Serializable base for user models read from JSON with Gson, with each field mapped to a
 * snake_case key. The ids and timestamps can only be set inside the class, and the text fields
 * default to empty strings when the JSON leaves them out.
 */
package io.weltenia.provider

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

abstract class BaseUser : Serializable {

    @SerializedName("account_id")
    var accountId: Long = 0L
        private set

    @SerializedName("created_at")
    var createdAt: Date? = null
        private set

    @SerializedName("deleted_at")
    var deletedAt: Date? = null
        private set

    @SerializedName("id")
    var id: Long = 0L
        private set

    @SerializedName("updated_at")
    var updatedAt: Date? = null
        private set

    /**
     * Declared as val, so Kotlin code cannot change it. Gson fills the backing field by reflection
     * during parsing.
     */
    @SerializedName("name")
    val name: String = ""

    @SerializedName("email")
    val email: String = ""

    @SerializedName("phone")
    val phone: String = ""

    @SerializedName("avatar_url")
    val avatarUrl: String = ""

}
