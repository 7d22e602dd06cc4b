/*
 * Gson-mapped geocoding result for one waypoint: a status string, a place ID and a list of type
 * strings.
 */
package io.weltenia.provider.view.maps.google

import com.google.gson.annotations.SerializedName

data class GeocodedWaypoint(
        @SerializedName("geocoder_status") val geocoderStatus: String,
        @SerializedName("place_id") val placeId: String,
        @SerializedName("types") val types: List<String>)
