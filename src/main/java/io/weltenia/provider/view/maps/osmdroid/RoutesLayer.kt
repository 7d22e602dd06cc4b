/*
 * Draws a set of routes as polylines in one overlay. setRoutes replaces them all with freshly
 * styled Polyline objects, and draw paints each one in list order on the map canvas.
 */
package io.weltenia.provider.view.maps.osmdroid

import android.graphics.Canvas
import android.graphics.Paint

import org.osmdroid.util.GeoPoint
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.Polyline

class RoutesLayer(
    private val routeColor: Int,
    private val routeWidth: Float
): Overlay() {
    private val routes = mutableListOf<Polyline>()

    fun setRoutes(newRoutes: List<List<GeoPoint>>) {
        // Clearing first means an empty input list removes every drawn route.
        routes.clear()
        newRoutes.forEach { points ->
            routes.add(
                Polyline().apply {
                    outlinePaint.color = routeColor
                    outlinePaint.strokeWidth = routeWidth
                    paint.strokeJoin = Paint.Join.ROUND
                    paint.strokeCap = Paint.Cap.ROUND
                    infoWindow = null
                    setPoints(points)
                }
            )
        }
    }

    override fun draw(pCanvas: Canvas, pProjection: Projection?) {
        routes.forEach { polyline ->
            polyline.draw(pCanvas, pProjection)
        }
    }

}
