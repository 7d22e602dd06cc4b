/*
 * Contract for types exposing a path of coordinate arrays and a total distance in meters.
 */
package io.weltenia.provider.view.maps

interface Routeable {
    val path: List<Array<Double>>
    val totalDistanceInMeters: Double
}
