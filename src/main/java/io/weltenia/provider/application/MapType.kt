package io.weltenia.provider.application

import com.google.gson.annotations.SerializedName

/**
 * Defines the type of map to be shown to the user
 */
enum class MapType {
    /**
     * Gson reads and writes these strings, not the constant names. Renaming a constant is
     * harmless, but changing a string stops old values from parsing.
     */
    @SerializedName("0") GOOGLE_MAPS,
    @SerializedName("1") MAPBOX_MAPS,
    @SerializedName("2") OSMDROID_MAPS
}
