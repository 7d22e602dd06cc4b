/*
 * Gson-mapped route whose geometry supplies the path and endpoints and whose distance field
 * supplies the total distance.
 */
package io.weltenia.provider.view.maps

import com.google.gson.annotations.SerializedName

data class Route(
    @SerializedName("geometry")
    private val geometry: Geometry? = null,

    @SerializedName("weight")
    private val weight: Double = 0.0,

    @SerializedName("distance")
    val distanceInMeters: Double = 0.0,

    @SerializedName("duration")
    private val durationInSeconds: Double = 0.0
) : Routeable {

    /**
     * Throws when geometry is null or has no coordinates.
     */
    fun getFirstPoint(): Array<Double> {
        return geometry!!.coordinates[0]
    }

    fun getLastPoint(): Array<Double> {
        return geometry!!.coordinates[geometry.coordinates.size - 1]
    }

    /**
     * Falls back to an empty path when geometry is absent.
     */
    override val path: List<Array<Double>> get() {
        return geometry?.coordinates ?: listOf()
    }

    override val totalDistanceInMeters: Double get() {
        return distanceInMeters
    }

}
