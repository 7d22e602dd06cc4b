/*
 * Wraps the encoded polyline string read from the points key.
 */
package io.weltenia.provider.view.maps.google

import com.google.gson.annotations.SerializedName

data class GoogleDirectionPolyline(@SerializedName("points") val points: String)
