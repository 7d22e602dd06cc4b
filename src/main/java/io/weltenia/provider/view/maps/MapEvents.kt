/*
 * Callbacks a map implementation receives when the location, the map mode or a marker image
 * changes.
 */
package io.weltenia.provider.view.maps

import android.graphics.Bitmap
import android.location.Location

interface MapEvents {

    fun onLocationUpdated(oldLocation: Location, newLocation: Location)

    fun onMapModeChanged(mode: MapMode)

    fun onMarkerImageChanged(markerId: Int, bitmap: Bitmap)

}
