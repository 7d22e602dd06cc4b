/*
 * Gson-mapped geometry whose coordinates, a list of number arrays, default to empty.
 */
package io.weltenia.provider.view.maps

import com.google.gson.annotations.SerializedName

class Geometry(
    @SerializedName("type")
    private val type: String? = null,

    @SerializedName("coordinates")
    val coordinates: List<Array<Double>> = listOf()
)
