/*
 * Holds the map state that concrete map implementations share: the current location, the follow
 * mode, tagged routes and preloaded marker bitmaps. Callers must call initialize first. Once the
 * subclass's fragment reports its map ready, the map is stored, components are set up, onMapLoaded
 * runs and the camera jumps to any initial location. Setting location or mapMode notifies
 * subclasses through the MapEvents callbacks. In hands-free mode, once the map is ready, it also
 * recenters the camera at getZoom. Each route edit changes the tag map and then triggers
 * paintRoutes, so the subclass redraws the whole set.
 */
package io.weltenia.provider.view.maps

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.location.Location

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import io.weltenia.provider.R
import io.weltenia.provider.application.AppMetrics
import io.weltenia.provider.extensions.dimenResToPixels
import io.weltenia.provider.extensions.getColorCompat
import io.weltenia.provider.extensions.getDrawableCompat

import kotlin.properties.Delegates
import kotlin.reflect.KProperty

abstract class MapHandler <Map : Any>(private val context: Context) : MapActions, MapEvents {

    protected lateinit var map: Map
    var onMapLoaded: ((Context) -> Unit)? = null

    /**
     * Assigning a value equal to AppMetrics.Map.INITIAL_LOCATION notifies nothing. Any other value
     * passes the old and new location to subclasses, and the camera follows only in hands-free
     * mode once the map is set.
     */
    var location: Location by Delegates.observable(AppMetrics.Map.INITIAL_LOCATION){ _: KProperty<*>, oldLocation: Location, newLocation: Location ->
        if (newLocation != AppMetrics.Map.INITIAL_LOCATION){
            onLocationUpdated(oldLocation, newLocation)
            if(mapMode == MapMode.HANDS_FREE && ::map.isInitialized) moveCameraTo(newLocation, getZoom())
        }
    }
    /**
     * Switching to hands-free recenters on the current location if the map is ready. Every
     * assignment calls onMapModeChanged, even one that sets the same mode again.
     */
    var mapMode: MapMode by Delegates.observable(MapMode.DEFAULT){ _: KProperty<*>, _: MapMode, newValue: MapMode ->
        if (newValue == MapMode.HANDS_FREE && ::map.isInitialized) moveCameraTo(location, getZoom())
        onMapModeChanged(newValue)
    }

    /**
     * Keyed by tag, so adding a route with an existing tag replaces that route.
     */
    protected var routes: MutableMap<String, Routeable> = mutableMapOf()

    protected var animator: ValueAnimator? = null

    protected val locationEvaluator: LocationEvaluator = LocationEvaluator.create()

    // Static values
    protected val routeColor: Int = context.getColorCompat(R.color.color_primary)
    protected val routeWidth: Float = context.dimenResToPixels(R.dimen.map_route_stroke_width)

    protected val locationAnimDisplacementTimeInMillis = AppMetrics.Map.LOCATION_MARKER_ANIM_DISPLACEMENT_DURATION_IN_MILLIS
    protected val cameraAnimDisplacementTimeInMillis = AppMetrics.Map.CAMERA_DISPLACEMENT_DURATION_IN_MILLIS

    private val spriteSize: Float = context.dimenResToPixels(R.dimen.map_current_location_icon_size)

    protected val routeEndIcon: Bitmap? = loadBitmapFromDrawable(R.drawable.marker_route_end)
    protected val routeStartIcon: Bitmap? = loadBitmapFromDrawable(R.drawable.marker_route_start)
    /**
     * Circle-cropped to the current-location icon size; throws if the resource cannot be decoded.
     */
    protected var currentLocationSprite = createLocationSprite(R.drawable.current_location_arrow)


    /**
     * The map is assigned only inside the ready callback. Reporting the initial location as both
     * old and new lets the subclass place its marker with no earlier position.
     */
    fun initialize(initialLocation: Location?, onFragmentCreated: (Fragment) -> Unit) {
        generateFragment(onFragmentCreated){ theMap ->

            // The map fragment is ready to go
            map = theMap

            initializeComponents()

            this.onMapLoaded?.invoke(context)

            // If we need to show something, we do it here to ensure
            // we have the initial marker already set
            initialLocation?.also { location ->
                moveCameraTo(location, AppMetrics.Map.INITIAL_ZOOM)
                onLocationUpdated(location, location)
            }

        }
    }

    protected abstract fun generateFragment(onFragmentCreated: (Fragment) -> Unit, onMapReady: (Map) -> Unit)
    protected abstract fun initializeComponents()
    protected abstract fun getZoom(): Double?

    abstract fun destroy()

    fun clear() = clearAllRoutes()

    fun addRoute(tag: String, route: Routeable) {
        routes[tag] = route
        paintRoutes()
    }

    fun removeRoute(tag: String) {
        // Clear the route if it exists
        if (routes.remove(tag) != null) paintRoutes()
    }

    fun clearAllRoutes() {
        routes.clear()
        paintRoutes()
    }

    private fun createLocationSprite(markerDrawableId : Int): Bitmap {
        val markerBitmap = BitmapFactory.decodeResource(context.resources, markerDrawableId)

        return createLocationSprite(markerBitmap!!)
    }

    private fun createLocationSprite(markerBitmap : Bitmap): Bitmap {
        val bitmapPool = Glide.get(context).bitmapPool
        return TransformationUtils.circleCrop(bitmapPool, markerBitmap, spriteSize.toInt(), spriteSize.toInt())
    }

    /**
     * Rasterizes the drawable at its intrinsic size into an ARGB bitmap; returns null when the
     * drawable cannot be loaded.
     */
    private fun loadBitmapFromDrawable(@DrawableRes drawableId: Int): Bitmap? {
        val drawable = context.getDrawableCompat(drawableId)
        drawable?.let { circle ->
            val bitmap = Bitmap.createBitmap(circle.intrinsicWidth, circle.intrinsicHeight, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).run {
                circle.setBounds(0, 0, width, height)
                circle.draw(this)
            }
            return bitmap
        }
        return null
    }

    companion object {
        const val CURRENT_LOCATION_MARKER_ID = 1
    }

}
