/*
 * Gson fills the two fields from JSON. path and totalDistanceInMeters are computed on every read
 * and not stored, so each read of path decodes the polyline again.
 */
package io.weltenia.provider.view.maps.google

import com.google.gson.annotations.SerializedName

import io.weltenia.provider.view.maps.Routeable

/**
 * Gson model of one route of a directions response. The path is decoded from the overview
 * polyline, each point as [longitude, latitude] like the other Routeable paths; the distance is
 * the sum of the legs.
 */
data class Route(
        @SerializedName("overview_polyline") val overviewPolyline: GoogleDirectionPolyline? = null,
        @SerializedName("legs") val legs: List<Leg> = emptyList()
) : Routeable {

    /**
     * A missing polyline decodes as an empty string, which gives an empty path.
     */
    override val path: List<Array<Double>>
        get() = decodePolyline(overviewPolyline?.points.orEmpty())

    /**
     * orEmpty covers a null that Gson can write when it bypasses the Kotlin default.
     */
    override val totalDistanceInMeters: Double
        get() = legs.orEmpty().sumOf { it.distance.value }

    private companion object {
        /**
         * Encoded polyline format: each coordinate delta is a zigzag-encoded integer of 1e-5
         * degrees, written in 5-bit chunks offset by 63, latitude before longitude.
         */
        fun decodePolyline(encoded: String): List<Array<Double>> {
            val points = mutableListOf<Array<Double>>()
            var index = 0
            var lat = 0
            var lng = 0

            // Reads one encoded value starting at index and moves index past it.
            fun nextDelta(): Int {
                var shift = 0
                var result = 0
                var chunk: Int
                do {
                    // A chunk value of 32 or more has the 0x20 bit set, which means more chunks
                    // follow; a value below 32 ends the number.
                    chunk = encoded[index++].code - 63
                    result = result or ((chunk and 0x1f) shl shift)
                    shift += 5
                } while (chunk >= 0x20 && index < encoded.length)
                // Zigzag decoding: an even result 2n gives n and an odd 2n+1 gives -(n+1), so 3
                // gives -2.
                return if (result and 1 != 0) (result shr 1).inv() else result shr 1
            }

            while (index < encoded.length) {
                lat += nextDelta()
                // A trailing latitude without a longitude is dropped.
                if (index >= encoded.length) break
                lng += nextDelta()
                // Deltas add up to absolute values, and dividing by 1e5 gives degrees: a total of
                // 3850000 gives 38.5.
                points.add(arrayOf(lng / 1e5, lat / 1e5))
            }

            return points
        }
    }
}
