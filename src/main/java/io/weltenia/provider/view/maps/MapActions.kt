/*
 * Commands a map implementation must support: repainting routes and moving the camera.
 */
package io.weltenia.provider.view.maps

import android.location.Location

interface MapActions {

    fun paintRoutes()

    fun moveCameraTo(location: Location, zoom: Double?)

}
