/*
 * Socket credentials parsed by Gson, with isExpired deciding from generatedAt and expiresIn
 * whether they have expired.
 */
package io.weltenia.provider.model.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * With expiresIn 3600 and generatedAt thirty minutes ago, 1800 seconds have elapsed, so isExpired
 * is false until 3600 are reached; the default expiresIn of 0 makes a fresh instance expired at
 * once.
 */
data class SocketInfo (
    @SerializedName("auth_key")
    val authKey: String = "",
    @SerializedName("auth_type")
    val authType: String = "",
    @SerializedName("expires_in")
    val expiresIn: Long = 0,
    @SerializedName("expires_at")
    val expiresAt: Date? = null,
    @SerializedName("publishKey")
    val publishKey: String = "",
    @SerializedName("subscribeKey")
    val subscribeKey: String = "",
    @SerializedName("generated_at")
    @Expose(deserialize = false)
    val generatedAt: Date = Date()
) {
    // Expired once the seconds elapsed since generation reach expiresIn
    val isExpired: Boolean
        get() = TimeUnit.MILLISECONDS
            .toSeconds(System.currentTimeMillis() - generatedAt.time)
            .let { it >= expiresIn }
}
