/*
 * Hosts an osmdroid MapView in a Fragment and builds it in code in onCreateView, with the MAPNIK
 * tile source, a rotation gesture overlay, hidden zoom buttons and multi-touch. Callers ask for
 * the map through getMapAsync. Before the view exists, the request is queued, and onViewCreated
 * replays the queue through onMapReady. After that, requests are answered at once. The map's
 * resume, pause and detach are forwarded from the matching fragment lifecycle calls.
 */
package io.weltenia.provider.view.maps.osmdroid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import org.osmdroid.tileprovider.modules.SqlTileWriter
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay

class OsmDroidMapFragment: Fragment(), OnMapReadyCallback {

    companion object {
        fun newInstance() = OsmDroidMapFragment()

        /**
         * Purges the tile cache kept by osmdroid's SQLite tile writer, and can be called without a
         * fragment instance.
         */
        fun clearCache() = SqlTileWriter().purgeCache()
    }

    lateinit var map: MapView
    /**
     * Holds requests from getMapAsync that were made before map was assigned.
     */
    private val mapReadyCallbackList = mutableListOf<OnMapReadyCallback>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        map = MapView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        val rotationGestureOverlay = RotationGestureOverlay(map)
        map.apply {
            setTileSource(TileSourceFactory.MAPNIK)
            // Added first, so it sits at overlay index 0, the slot that the handler's own overlay
            // indices build on.
            overlays.add(rotationGestureOverlay)
            zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
            setMultiTouchControls(true)
        }
        return map
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onMapReady(map)
    }

    override fun onResume() {
        map.onResume()
        super.onResume()
    }

    override fun onPause() {
        map.onPause()
        super.onPause()
    }

    override fun onDetach() {
        map.onDetach()

        // Clear due to leakage issues
        Marker.cleanDefaults()
        PolylineUtils.cleanDefaults()

        super.onDetach()
    }

    override fun onMapReady(mapView: MapView) {
        mapReadyCallbackList.forEach {
            // Passes the fragment's own map, not the mapView argument.
            it.onMapReady(map)
        }
    }

    fun getMapAsync(onMapReadyCallback: OnMapReadyCallback) {
        // isInitialized tells whether onCreateView has run yet; without this check, reading map
        // would throw.
        if (::map.isInitialized.not()) {
            mapReadyCallbackList.add(onMapReadyCallback)
            return
        }
        onMapReadyCallback.onMapReady(map)
    }

    private class PolylineUtils : Polyline() {
        companion object {
            fun cleanDefaults() {
            }
        }
    }
}
