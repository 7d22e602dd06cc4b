/*
 * Drives an osmdroid map for the shared MapHandler contract. It sets osmdroid's storage paths,
 * creates an OsmDroidMapFragment and hands out its MapView. It then fills fixed overlay slots with
 * a routes layer, a route marker, a current-location marker and an event overlay. Location updates
 * animate the current-location marker from where it is toward the new fix, and paintRoutes redraws
 * every stored route through the routes layer. initializeComponents must run first: before it,
 * onLocationUpdated does nothing, and paintRoutes would read an unassigned routesLayer.
 */
package io.weltenia.provider.view.maps.osmdroid

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.view.animation.AccelerateInterpolator

import androidx.fragment.app.Fragment

import io.weltenia.provider.view.maps.MapHandler
import io.weltenia.provider.view.maps.MapMode

import java.io.File

import org.osmdroid.config.Configuration
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Marker

class OsmDroidMapHandler(private val context: Context): MapHandler<MapView>(context), MapEventsReceiver {

    /**
     * Runs on each animation frame. The animated Location moves the marker and its bearing turns
     * it: bearing 90 gives rotation 270, and bearing 0 gives 360, which matches 0.
     */
    private val animatorUpdateListener = ValueAnimator.AnimatorUpdateListener{
        (it.animatedValue as Location).apply {
            currentLocationMarker.position = GeoPoint(this)
            currentLocationMarker.rotation = (360 - bearing)
        }
        map.invalidate()
    }
    private lateinit var currentLocationMarker: Marker
    private lateinit var routesLayer: RoutesLayer

    companion object {
        /**
         * Insert positions in the map's overlay list. Slot 0 is filled by the fragment's rotation
         * gesture overlay, and the rest are added in ascending order so each lands at its own
         * index.
         */
        private const val ROTATION_GESTURE_OVERLAY_INDEX = 0
        private const val ROUTE_OVERLAY_INDEX = 1
        private const val ROUTE_START_MARKER_INDEX = 2
        private const val ROUTE_END_MARKER_INDEX = 3
        private const val CURRENT_LOCATION_MARKER_INDEX = 4
        private const val EVENT_OVERLAY_INDEX = 5
    }

    init {
        Configuration.getInstance()
            .apply {
                // Set in init, so the paths are in place before this handler's fragment creates
                // its MapView.
                osmdroidBasePath = File(context.filesDir, "osmdroid")
                osmdroidTileCache = File(context.cacheDir, "osmdroid_tiles")
                userAgentValue = "com.example.courier"
            }
    }

    override fun getZoom(): Double = map.zoomLevelDouble

    override fun generateFragment(
        onFragmentCreated: (Fragment) -> Unit,
        onMapReady: (MapView) -> Unit
    ) {
        val fragment = OsmDroidMapFragment.newInstance()
        // The map is not built until the fragment's view is created, so this callback is normally
        // queued and fires from onViewCreated.
        fragment.getMapAsync {
            onMapReady(it)
        }
        onFragmentCreated(fragment)
    }

    override fun initializeComponents() {
        // A single hidden marker occupies both route marker slots
        val routeMarker = Marker(map).apply {
                setVisible(false)
         }
        currentLocationMarker = Marker(map).apply {
             icon = BitmapDrawable(
                context.resources,
                currentLocationSprite
             )
             setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
             position = GeoPoint(location.latitude, location.longitude)
        }
        routesLayer = RoutesLayer(routeColor, routeWidth)
        map.apply {
            overlayManager.add(ROUTE_OVERLAY_INDEX, routesLayer)
            overlayManager.add(ROUTE_START_MARKER_INDEX, routeMarker)
            overlayManager.add(ROUTE_END_MARKER_INDEX, routeMarker)

            overlayManager.add(CURRENT_LOCATION_MARKER_INDEX, currentLocationMarker)
            overlayManager.add(EVENT_OVERLAY_INDEX, MapEventsOverlay(this@OsmDroidMapHandler))
        }
    }

    override fun moveCameraTo(location: Location, zoom: Double?) {
        map.controller?.animateTo(
            GeoPoint(location.latitude, location.longitude),
            zoom,
            cameraAnimDisplacementTimeInMillis.toLong()
        )
    }

    override fun onLocationUpdated(oldLocation: Location, newLocation: Location) {
        // Updates that arrive before initializeComponents are dropped rather than animated.
        if(::currentLocationMarker.isInitialized.not()) return
        val animator = animator
        var startingLocation = oldLocation
        // If a previous move is still running, the new one starts from the marker's current
        // animated position, so the marker does not jump back to oldLocation. For example, halfway
        // from A to B, a new fix C animates from that midpoint to C.
        if(animator?.isStarted == true) {
            startingLocation = (animator.animatedValue as Location)
            animator.cancel()
        }
        ObjectAnimator.ofObject(locationEvaluator, startingLocation, newLocation)
            .setDuration(locationAnimDisplacementTimeInMillis)
            .apply {
                interpolator = AccelerateInterpolator()
                addUpdateListener(animatorUpdateListener)
                start()
                this@OsmDroidMapHandler.animator = this
            }
    }

    override fun paintRoutes() {
        // Each path point is read as longitude at index 0 and latitude at index 1, so [13.4, 52.5]
        // becomes latitude 52.5, longitude 13.4.
        val routePaths = routes.values
            .map{ route ->
                route.path.map{ GeoPoint(it[1], it[0]) }
            }
        routesLayer.setRoutes(routePaths)
        map.invalidate()
    }

    override fun destroy() {
        map.onDetach()
    }

    override fun onMapModeChanged(mode: MapMode) {
    }

    override fun onMarkerImageChanged(markerId: Int, bitmap: Bitmap) {
    }

    override fun singleTapConfirmedHelper(p: GeoPoint?): Boolean {
        return true
    }

    override fun longPressHelper(p: GeoPoint?): Boolean {
        return true
    }
}
