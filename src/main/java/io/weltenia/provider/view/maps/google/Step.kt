package io.weltenia.provider.view.maps.google

import com.google.gson.annotations.SerializedName

/**
 * Gson model of one step of a directions leg; its polyline covers only this step.
 */
data class Step(@SerializedName("distance") val distance: GoogleDirectionProperty,
                @SerializedName("duration") val duration: GoogleDirectionProperty,
                @SerializedName("start_location") val startLocation: GoogleDirectionPoint,
                @SerializedName("end_location") val endLocation: GoogleDirectionPoint,
                @SerializedName("polyline") val polyline: GoogleDirectionPolyline,
                @SerializedName("html_instructions") val htmlInstructions: String?
)
