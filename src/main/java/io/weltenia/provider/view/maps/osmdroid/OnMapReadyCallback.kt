/*
 * Single-method callback that receives a MapView once it exists.
 */
package io.weltenia.provider.view.maps.osmdroid

import org.osmdroid.views.MapView

fun interface OnMapReadyCallback {
    fun onMapReady(mapView: MapView)
}
