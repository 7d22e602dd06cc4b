/*
 * Draws Google Maps content for the shared MapHandler base. It hands out a SupportMapFragment
 * whose GoogleMap arrives later through a callback, and then keeps a current-location marker,
 * route polylines and route end markers on that map. The location marker exists only once
 * onMarkerImageChanged gets the current-location id. After that, onLocationUpdated slides the
 * marker between Location values, and when updates overlap the new slide starts from wherever the
 * marker is at that moment. paintRoutes redraws every entry of the inherited routes map, first
 * clearing what it drew before through two caches.
 */
package io.weltenia.provider.view.maps.google

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import android.view.animation.AccelerateInterpolator

import androidx.fragment.app.Fragment

import com.google.android.gms.maps.CameraUpdateFactory.newLatLng
import com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap

import io.weltenia.provider.view.maps.MapHandler
import io.weltenia.provider.view.maps.MapMode

class GoogleMapHandler(context: Context): MapHandler<GoogleMap>(context) {

    // Map components
    private lateinit var currentLocationMarker: Marker
    /**
     * Polylines keyed by route id, kept only so the next paintRoutes can take them off the map.
     */
    private val routesCache = mutableMapOf<String, Polyline>()
    /**
     * Start and end markers for the drawn routes, two per route whose path has points.
     */
    private val routeMarkersCache = mutableListOf<Marker>()
    /**
     * Reads the inherited map, so it is only usable once the map has been set; a float zoom of 15f
     * comes back as 15.0.
     */
    override fun getZoom(): Double? =
        map.cameraPosition?.zoom?.toDouble()

    // Animations
    private val animatorUpdateListener = ValueAnimator.AnimatorUpdateListener {
        // The cast holds because every animator built in onLocationUpdated uses the Location start
        // and end values with locationEvaluator.
        val location = it.animatedValue as Location

        // The marker is always initialized here, since the listener is only attached after the
        // isInitialized check in onLocationUpdated.
        currentLocationMarker.position = LatLng(location.latitude, location.longitude)
        // Marker rotation and bearing both run clockwise from north, so bearing 90 gives 90.
        currentLocationMarker.rotation = location.bearing
    }

    //-------------------------------------------------
    // MapHandler implementation
    //-------------------------------------------------

    override fun generateFragment(onFragmentCreated: (Fragment) -> Unit, onMapReady: (GoogleMap) -> Unit) {
        SupportMapFragment.newInstance().apply {
            // onMapReady runs asynchronously, after onFragmentCreated below has already received
            // the fragment, so callers get the fragment before the map exists.
            getMapAsync { googleMap ->
                onMapReady(googleMap)
            }
            onFragmentCreated(this)
        }
    }

    override fun initializeComponents() {
    }

    override fun onMarkerImageChanged(markerId: Int, bitmap: Bitmap) {
        // Only the current-location marker id is handled; that marker is the one onLocationUpdated animates.
        if (markerId == MapHandler.CURRENT_LOCATION_MARKER_ID) {
            // The marker with the former image is replaced, not left on the map.
            if (this::currentLocationMarker.isInitialized) currentLocationMarker.remove()
            // The new marker starts at the inherited location value, so it appears where the last
            // update put the old one.
            currentLocationMarker = map.addMarker(MarkerOptions().apply {
                anchor(0.5f, 0.5f)
                icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                position(LatLng(location.latitude, location.longitude))
                zIndex(1f) //to appear over routes
            })
        }
    }

    override fun destroy() {
    }

    override fun onMapModeChanged(mode: MapMode) {
    }

    override fun onLocationUpdated(oldLocation: Location, newLocation: Location) {
        // Updates that arrive before any marker image has been set are dropped, with no marker to
        // move and no animation started.
        if (this::currentLocationMarker.isInitialized) {
            // Stop the animation (if started)
            var anchorLocation = oldLocation
            // If a slide is still running, the new one starts from the marker's current animated
            // position, not oldLocation. Example: halfway between A and B when C arrives, the
            // marker moves from that midpoint to C instead of jumping back to A.
            animator?.apply {
                if (isStarted) {
                    anchorLocation = animatedValue as Location
                    cancel()
                }
            }

            // Start a new animation
            ObjectAnimator.ofObject(locationEvaluator, anchorLocation, newLocation)
                .setDuration(locationAnimDisplacementTimeInMillis)
                .apply {
                    // Starts slowly and speeds up towards newLocation.
                    interpolator = AccelerateInterpolator()
                    addUpdateListener(animatorUpdateListener)
                }
                .also {
                    it.start()
                    // Kept so the next update can read its position and cancel it.
                    animator = it
                }
        }
    }

    override fun moveCameraTo(location: Location, zoom: Double?) {
        val latLng = LatLng(location.latitude, location.longitude)
        run {
            // With no zoom only the center changes and the current zoom is kept; a zoom of 15.0
            // becomes 15f.
            zoom?.run {
                newLatLngZoom(latLng, this.toFloat())
            } ?: newLatLng(latLng)
        }.also {
            map.animateCamera(it)
        }
    }

    override fun paintRoutes() {
        // Polylines and their start and end markers are removed from the map before the caches
        // are emptied; otherwise the old ones stay drawn with no reference left.
        routesCache.values.run {
            forEach { it.remove() }
            clear()
        }
        routeMarkersCache.run {
            forEach { it.remove() }
            clear()
        }

        // Each path entry holds longitude at index 0 and latitude at index 1, so [13.4, 52.5]
        // becomes LatLng(52.5, 13.4).
        routes.keys.forEach { id ->
            routes[id]!!.path
                .map { LatLng(it[1], it[0]) }
                .run {
                    PolylineOptions().apply {
                        color(routeColor)
                        width(routeWidth)
                        startCap(RoundCap())
                        endCap(RoundCap())
                        jointType(JointType.ROUND)
                        addAll(this@run)
                    }
                }
                .also {
                    // A failure for one route is printed and only skips the rest of that route;
                    // the loop carries on with the next id.
                    try {
                        // An empty path still adds a polyline but gets no markers, since first()
                        // and last() would throw on it.
                        routesCache[id] = map.addPolyline(it)
                        // Add start and end markers
                        if (it.points.isNotEmpty()) {

                            // Start
                            routeMarkersCache += map.addMarker(MarkerOptions().apply {
                                anchor(0.5f, 0.5f)
                                icon(BitmapDescriptorFactory.fromBitmap(routeStartIcon))
                                position(it.points.first())
                            })

                            // End
                            routeMarkersCache += map.addMarker(MarkerOptions().apply {
                                anchor(0.5f, 0.5f)
                                icon(BitmapDescriptorFactory.fromBitmap(routeEndIcon))
                                // For a one-point path the start and end markers sit on the same
                                // spot.
                                position(it.points.last())
                            })
                        }
                    }
                    catch (e: Exception) {
                        println(e)
                    }
                }

        }
    }

}
