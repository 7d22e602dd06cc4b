package io.weltenia.provider.model.entities

import com.google.gson.annotations.SerializedName

/**
 * extract stays null when profile_data has no extract or a null one.
 */
data class ProfileData(
    @SerializedName("extract") val extract: String? = null
)
