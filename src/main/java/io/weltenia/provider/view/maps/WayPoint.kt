/*
 * Gson-mapped waypoint entry; each field is private, nullable and defaults to null.
 */
package io.weltenia.provider.view.maps

import com.google.gson.annotations.SerializedName

data class WayPoint(
        @SerializedName("hint") private val hint: String? = null,
        @SerializedName("name") private val name: String? = null,
        @SerializedName("location") private val location: List<Double>? = null)
