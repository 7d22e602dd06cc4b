/*
 * Carries out the map drawing commands for MapActivity by working directly on the activity's map,
 * routes and routesCache. paintRoutes rebuilds every polyline from the activity's current routes,
 * and moveCameraTo animates the camera; MapEvents calls moveCameraTo as new locations arrive.
 */
package io.weltenia.provider.view.activities

import android.location.Location

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap

import io.weltenia.provider.extensions.dimenResToPixels
import io.weltenia.provider.extensions.getColorCompat

/**
 * Drawing commands of MapActivity on its GoogleMap; the activity must have its map.
 */
class MapActions(private val activity: MapActivity) : io.weltenia.provider.view.maps.MapActions {

    /**
     * Removes the drawn polylines, then draws every route in its type's colour and width. Path
     * points are [longitude, latitude].
     */
    override fun paintRoutes() {
        // Removing first means the old polylines don't stay on the map when a route type is gone
        // or is drawn again.
        activity.routesCache.values.forEach { it.remove() }
        activity.routesCache.clear()

        // routesCache keeps one polyline per route type, so the next paintRoutes can remove
        // exactly these. Colour and width are resolved from resources on each call.
        activity.routes.forEach { (type, route) ->
            activity.routesCache[type] = activity.map.addPolyline(PolylineOptions()
                .color(activity.getColorCompat(type.routeStrokeColorRes))
                .width(activity.dimenResToPixels(type.routeStrokeWidthRes))
                .startCap(RoundCap())
                .endCap(RoundCap())
                .jointType(JointType.ROUND)
                .addAll(route.path.map { LatLng(it[1], it[0]) }))
        }
    }

    /**
     * A null zoom keeps the current zoom level.
     */
    override fun moveCameraTo(location: Location, zoom: Double?) {
        val latLng = LatLng(location.latitude, location.longitude)
        // The map API takes a Float zoom, so the Double is narrowed.
        activity.map.animateCamera(
            if (zoom == null) CameraUpdateFactory.newLatLng(latLng)
            else CameraUpdateFactory.newLatLngZoom(latLng, zoom.toFloat())
        )
    }
}
