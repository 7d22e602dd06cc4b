/*
 * Gson-mapped latitude and longitude pair, read from the keys lat and lng.
 */
package io.weltenia.provider.view.maps.google

import com.google.gson.annotations.SerializedName

data class GoogleDirectionPoint(
        @SerializedName("lat") val lat: Double,
        @SerializedName("lng") val lng: Double)
