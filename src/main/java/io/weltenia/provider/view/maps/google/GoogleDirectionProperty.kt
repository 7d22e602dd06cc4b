/*
 * Holds one Gson-mapped direction property, a text form paired with a numeric value.
 */
package io.weltenia.provider.view.maps.google

import com.google.gson.annotations.SerializedName

data class GoogleDirectionProperty(@SerializedName("text") val text: String,
                                   @SerializedName("value") val value: Double)
