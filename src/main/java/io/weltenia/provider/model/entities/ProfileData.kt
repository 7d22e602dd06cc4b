package io.weltenia.provider.model.entities

import com.google.gson.annotations.SerializedName

/**
 * extract stays null when profile_extract is absent or null.
 */
data class ProfileData(
    @SerializedName("profile_extract") val extract: String? = null
)
