/*
 * Maps one leg of a Google directions response through Gson: distance and duration as text-value
 * pairs, start and end addresses and points, its steps, and two lists kept untyped as Any.
 */
package io.weltenia.provider.view.maps.google

import com.google.gson.annotations.SerializedName

data class Leg(@SerializedName("distance") val distance: GoogleDirectionProperty,
               @SerializedName("duration") val duration: GoogleDirectionProperty,
               @SerializedName("end_address") val endAddress: String,
               @SerializedName("end_location") val endLocation: GoogleDirectionPoint,
               @SerializedName("start_address") val startAddress: String,
               @SerializedName("start_location") val startLocation: GoogleDirectionPoint,
               @SerializedName("steps") val steps: List<Step>,
               @SerializedName("traffic_speed_entry") val trafficSpeedEntry: List<Any>,
               @SerializedName("via_waypoint") val viaWaypoint: List<Any>
)
