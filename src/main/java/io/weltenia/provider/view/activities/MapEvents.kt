/*
 * Receives callbacks from the map handler and turns them into changes on MapActivity: marker
 * updates and camera moves through its mapActions.
 */
package io.weltenia.provider.view.activities

import android.graphics.Bitmap
import android.location.Location

import com.google.android.gms.maps.model.BitmapDescriptorFactory

import io.weltenia.provider.view.maps.MapHandler
import io.weltenia.provider.view.maps.MapMode

/**
 * Map events of MapActivity: the current-location marker follows the fixes, and in HANDS_FREE
 * the camera follows too.
 */
class MapEvents(private val activity: MapActivity) : io.weltenia.provider.view.maps.MapEvents {

    override fun onLocationUpdated(oldLocation: Location, newLocation: Location) {
        activity.updateCurrentLocationMarker(oldLocation, newLocation)
        // Passes the activity's current zoom, which may be null to keep the present zoom level.
        if (activity.mapMode == MapMode.HANDS_FREE) activity.mapActions.moveCameraTo(newLocation, activity.zoom)
    }

    override fun onMapModeChanged(mode: MapMode) {
        // Entering HANDS_FREE recentres at once on the last known location instead of waiting for
        // the next fix. Other modes leave the camera where it is.
        if (mode == MapMode.HANDS_FREE) activity.mapActions.moveCameraTo(activity.location, activity.zoom)
    }

    /**
     * Only the current-location marker (as in GoogleMapHandler) is handled; it must exist.
     */
    override fun onMarkerImageChanged(markerId: Int, bitmap: Bitmap) {
        // Images for any other marker id are ignored.
        if (markerId == MapHandler.CURRENT_LOCATION_MARKER_ID) activity.currentLocationMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
    }
}
