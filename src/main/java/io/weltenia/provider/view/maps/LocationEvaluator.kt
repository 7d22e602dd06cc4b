package io.weltenia.provider.view.maps

import android.animation.TypeEvaluator
import android.location.Location

/**
 * Instances are created only through create().
 */
class LocationEvaluator private constructor() : TypeEvaluator<Location> {

    /**
     * One Location is reused and returned by every evaluate call. A caller that keeps a result
     * must copy it before the next frame overwrites it.
     */
    private val newLocation: Location = Location("")

    /**
     * Evaluate a location based on start and end locations
     *
     * @param fraction Value between 0 and 1 indication percentage of to interpolate
     * @param startValue Start location
     * @param endValue End location
     * @return Resulting Location from the supplied based on the given fraction
     */
    override fun evaluate(fraction: Float, startValue: Location, endValue: Location): Location {
        newLocation.apply {

            // Linear blend, e.g. fraction 0.5 between latitudes 10 and 20 gives 15.
            latitude = startValue.latitude + (endValue.latitude - startValue.latitude) * fraction.toDouble()
            longitude = startValue.longitude + (endValue.longitude - startValue.longitude) * fraction.toDouble()

            // The shorter way round: from 350 to 10 turns 20 degrees through north.
            val turn = ((endValue.bearing - startValue.bearing) % 360 + 540) % 360 - 180
            bearing = (startValue.bearing + turn * fraction + 360) % 360

        }
        return newLocation
    }

    companion object {
        fun create(): LocationEvaluator = LocationEvaluator()
    }
}
