/*
 * Holds a token read from JSON by Gson, each field bound to a snake_case key; missing values
 * default to empty strings, null dates or zero.
 */
package io.weltenia.provider.model.entities

import com.google.gson.annotations.SerializedName

import java.util.Date

data class AccessToken (
        @SerializedName("token_type")
        val tokenType : String =  "",
        @SerializedName("access_token")
        val token: String =  "",
        @SerializedName("created_at")
        val createdAt: Date? = null,
        @SerializedName("expires_at")
        val expiresAt: Date? = null,
        @SerializedName("expires_in")
        val expiresIn: Long =  0
)
