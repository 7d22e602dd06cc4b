/*
 * Gson-mapped pair of corner points, northeast and southwest, each a GoogleDirectionPoint.
 */
package io.weltenia.provider.view.maps.google

import com.google.gson.annotations.SerializedName

data class Bounds(
        @SerializedName("northeast") val northeast: GoogleDirectionPoint,
        @SerializedName("southwest") val southwest: GoogleDirectionPoint)
