/*
 * Shows one order on a Google map: the user's moving position drawn with their avatar, markers for
 * the branch and the client, a pickup route from the current position to the branch, and a
 * delivery route from the branch to the client, with that route's distance. onCreate reads the
 * order or assignment id from the intent, prepares marker sizes and icons, starts the view model
 * and adds a SupportMapFragment. Once the map is ready, markers and routes are built from the
 * first emissions of the view model's orderable and branch streams. Location updates go through
 * the observable `location` property, which animates the avatar marker. Each finished route is
 * stored in `routes` and repainted through `mapActions`, and every subscription is disposed with
 * `disposeBag`.
 */
package io.weltenia.provider.view.activities

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.animation.AccelerateInterpolator
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jakewharton.rxbinding3.view.clicks
import io.weltenia.provider.BaseActivity
import io.weltenia.provider.BorderRingTransformation
import io.weltenia.provider.LocationProvider
import io.weltenia.provider.R
import io.weltenia.provider.application.AppConfiguration
import io.weltenia.provider.application.AppMetrics
import io.weltenia.provider.application.GlideApp
import io.weltenia.provider.application.Settings
import io.weltenia.provider.extensions.TAG
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.extensions.dimenResToPixels
import io.weltenia.provider.extensions.getDrawableCompat
import io.weltenia.provider.model.entities.Branch
import io.weltenia.provider.model.entities.Orderable
import io.weltenia.provider.view.FragmentHandler
import io.weltenia.provider.view.maps.LocationEvaluator
import io.weltenia.provider.view.maps.MapMode
import io.weltenia.provider.view.maps.Routeable
import io.weltenia.provider.viewmodel.OrderableDetailViewModel
import io.weltenia.provider.viewmodel.OrderableDetailViewModelFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.Observable
import java.util.Locale
import javax.inject.Inject
import kotlin.properties.Delegates

class MapActivity : BaseActivity<OrderableDetailViewModel>() {

    /**
     * Holds the running displacement animation so that a newer location can continue from where
     * the marker currently is.
     */
    private var animator: ValueAnimator? = null
    @Inject
    lateinit var appConfiguration: AppConfiguration
    /**
     * The three markers are created asynchronously after the map is ready, so code that may run
     * earlier checks isInitialized before touching them.
     */
    internal lateinit var branchMarker: Marker
    internal lateinit var clientMarker: Marker
    internal lateinit var currentLocationMarker: Marker
    @Inject
    lateinit var factory: OrderableDetailViewModelFactory
    @Inject
    lateinit var locationProvider: LocationProvider
    internal lateinit var map: GoogleMap
    private lateinit var mapFragment: SupportMapFragment
    /**
     * Pixel sizes are computed in onCreate and used for the avatar marker's Glide target and its
     * border ring.
     */
    internal var markerSizeInPx: Int = 0
    internal var borderWidthInPx: Int = 0
    /**
     * Icons for the branch (start) and client (end) markers; each stays null if its drawable
     * cannot be loaded.
     */
    internal var routeStartIcon: Bitmap? = null
    internal var routeEndIcon: Bitmap? = null
    /**
     * One route per type; adding a route of a type that is already present replaces it.
     */
    internal var routes: MutableMap<RouteType, Routeable> = mutableMapOf()
    internal val routesCache: MutableMap<RouteType, Polyline> = mutableMapOf()

    /**
     * Every assignment, even of an equal value, passes the old and new value to
     * updateCurrentLocationMarker.
     */
    internal var location: Location by Delegates.observable(AppMetrics.Map.INITIAL_LOCATION) { _, oldValue, newValue ->
        updateCurrentLocationMarker(oldValue, newValue)
    }
        private set

    internal var mapMode: MapMode by Delegates.observable(MapMode.DEFAULT) { _, _, _ ->
        mapActions.paintRoutes()
    }
        private set

    private val locationEvaluator: LocationEvaluator = LocationEvaluator.create()
    private val locationAnimDisplacementTimeInMillis: Long = AppMetrics.Map.LOCATION_MARKER_ANIM_DISPLACEMENT_DURATION_IN_MILLIS
    /**
     * Runs on each animation frame, moving the avatar marker to the interpolated location and
     * turning it to that location's bearing.
     */
    private val animatorUpdateListener: ValueAnimator.AnimatorUpdateListener =
        ValueAnimator.AnimatorUpdateListener { valueAnimator ->
            val updatedLocation = valueAnimator.animatedValue as Location
            currentLocationMarker.position = LatLng(updatedLocation.latitude,
                updatedLocation.longitude)
            // Bearing and marker rotation both run clockwise in degrees from north; a bearing of
            // 90 gives a rotation of 90.
            currentLocationMarker.rotation = updatedLocation.bearing
        }

    val mapActions: MapActions = MapActions(this)
    val mapEvents: MapEvents = MapEvents(this)

    /**
     * Reads `map` without an isInitialized check, so it may only be used after the map callback
     * has assigned it; it is null when the camera position is null.
     */
    internal val zoom: Double?
        get() {
            return map.cameraPosition?.zoom?.toDouble()
        }

    /**
     * Describe MapActivity injections.
     */
    override fun inject() {
        appComponent.inject(this)
    }

    /**
     * Initialize the activity view model.
     */
    override fun initializeViewModel(): OrderableDetailViewModel =
        ViewModelProviders.of(this, factory).get(OrderableDetailViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing extra reads as 0, and an order id of 0 selects the assignment id instead.
        val orderId = intent.getLongExtra("order_id", 0L)
        val orderAssignmentId = intent.getLongExtra("order_assignment_id", 0L)

        // Prepared before the map callback and the Glide target need them.
        markerSizeInPx =
            dimenResToPixels(R.dimen.map_current_location_icon_size).toInt()
        borderWidthInPx =
            dimenResToPixels(R.dimen.map_current_location_icon_border_width).toInt()
        routeStartIcon = loadBitmapFromDrawable(R.drawable.marker_route_start)
        routeEndIcon = loadBitmapFromDrawable(R.drawable.marker_route_end)

        super.onCreate(savedInstanceState)

        val viewModelInitializer = if (orderId != 0L) {
            viewModel.initializeFor(orderId, OrderableDetailViewModel.InitializerObjectType.ORDER)
        } else {
            viewModel.initializeFor(orderAssignmentId,
                OrderableDetailViewModel.InitializerObjectType.ORDER_ASSIGNMENT)
        }
        // The result and any error are ignored; the subscription only triggers the initialization
        // and is disposed with the activity's bag.
        viewModelInitializer.subscribe({}, {}).addTo(disposeBag)


        mapFragment = SupportMapFragment.newInstance()
        // Markers are set up before routes, and the camera moves to the last known location only
        // when there is one.
        mapFragment.getMapAsync { googleMap ->
            map = googleMap
            initializeMarkers()
            initializeRoutes()
            locationProvider.lastLocation?.let { lastLocation ->
                mapActions.moveCameraTo(lastLocation, AppMetrics.Map.INITIAL_ZOOM)
            }
        }
        supportFragmentManager.beginTransaction().let {
            val mapFragmentTag = "MapFragment"
            // Replaces the fragment when FragmentHandler reports one already registered under this
            // tag, for example after the activity is recreated; otherwise adds it.
            if (FragmentHandler.existsFragmentWithTag(supportFragmentManager.fragments, mapFragmentTag)) {
                it.replace(R.id.mapFragmentContainer, mapFragment, mapFragmentTag)
            } else {
                it.add(R.id.mapFragmentContainer, mapFragment, mapFragmentTag)
            }
        }.commit()
    }

    override fun configureObservables() {
        val backButton: FloatingActionButton = findViewById(R.id.backButton)
        backButton.clicks().subscribe { onBackPressed() }.addTo(disposeBag)
        // A new orderable repaints the routes, but only once the map exists; without the check,
        // the lateinit `map` would throw.
        viewModel.orderable.subscribe { _ ->
            if (this::map.isInitialized) {
                mapActions.paintRoutes()
            }
        }.addTo(disposeBag)
        // Google Maps markers must be changed on the main thread, so each location is delivered
        // there before the setter animates the marker.
        locationProvider.location
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { location = it }.addTo(disposeBag)
    }

    internal fun updateCurrentLocationMarker(oldLocation: Location, newLocation: Location) {
        // Updates arriving before the avatar has loaded are dropped; the marker then starts at the
        // provider's last location.
        if (!this::currentLocationMarker.isInitialized) {
            return
        }
        // A running animation is continued from its current position
        var startLocation = oldLocation
        // If the marker is halfway from A to B when C arrives, the animation is cancelled and a
        // new one runs from that halfway point to C, so the marker does not jump back to B.
        animator?.let {
            if (it.isStarted) {
                startLocation = it.animatedValue as Location
                it.cancel()
            }
        }
        animator = ObjectAnimator
            .ofObject(locationEvaluator, startLocation, newLocation)
            .setDuration(locationAnimDisplacementTimeInMillis)
            .apply {
                // Starts slowly and speeds up towards the new location over the fixed duration.
                interpolator = AccelerateInterpolator()
                addUpdateListener(animatorUpdateListener)
                start()
            }
    }

    private fun initializeMarkers() {
        // Each source is limited to its first emission, so exactly one pair is produced; errors
        // are ignored.
        Observable.combineLatest(viewModel.orderable.take(1), viewModel.branch.take(1),
            BiFunction { orderable: Orderable, branch: Branch -> Pair(orderable, branch) })
            .take(1)
            .subscribe({ pair ->
                if (!this::currentLocationMarker.isInitialized) {
                    // Each marker is created only if it does not exist yet, so a repeated map
                    // callback adds no duplicates.
                    initializeCurrentLocationMarker()
                }
                if (!this::branchMarker.isInitialized) {
                    initializeBranchMarker(pair.second)
                }
                if (!this::clientMarker.isInitialized) {
                    initializeClientMarker(pair.first)
                }
            }, {})
            .addTo(disposeBag)
    }

    private fun initializeCurrentLocationMarker() {
        // The signature combines the avatar path with the user's update time, so a cached bitmap
        // is reused only until the user record changes.
        GlideApp.with(this).asBitmap()
            .load(session.info.localAvatar)
            .signature(ObjectKey(session.info.localAvatar + session.info.user.updatedAt))
            .transform(BorderRingTransformation(this, Color.WHITE, borderWidthInPx))
            .into(object : CustomTarget<Bitmap>(markerSizeInPx, markerSizeInPx) {
                override fun onLoadCleared(placeholder: Drawable?) {}
                // The avatar marker is centred on the position and placed at z-index 2, above the
                // branch and client markers at 1.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val markerLocation =
                        locationProvider.lastLocation ?: Location("")
                    currentLocationMarker = map.addMarker(MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .icon(fromBitmap(resource))
                        .position(LatLng(markerLocation.latitude, markerLocation.longitude))
                        .zIndex(2f)
                    )
                }
            })
    }

    private fun initializeBranchMarker(branch: Branch) {
        // Pairs the branch with the start icon and adds the marker on the main thread.
        Observable.just(branch)
            .flatMap { Observable.just(Pair(branch, routeStartIcon)) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { pair ->
                val markerLocation = pair.first.location
                branchMarker = map.addMarker(MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(fromBitmap(pair.second))
                    .position(
                        LatLng(
                            markerLocation.latitude,
                            markerLocation.longitude
                        )
                    )
                    .zIndex(1f)
                )
            }
            .addTo(disposeBag)
    }

    private fun initializeClientMarker(orderable: Orderable) {
        // Pairs the orderable with the end icon and places the marker at the order's client
        // location on the main thread.
        Observable.just(orderable)
            .flatMap { Observable.just(Pair(it, routeEndIcon)) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { pair ->
                val markerLocation =
                    pair.first.order.clientLocation
                clientMarker = map.addMarker(MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(fromBitmap(pair.second))
                    .position(LatLng(markerLocation.latitude, markerLocation.longitude))
                    .zIndex(1f)
                )
            }
            .addTo(disposeBag)
    }

    private fun initializeRoutes() {
        initializePickupRoute()
        initializeDeliveryRoute()
    }

    private fun initializePickupRoute() {
        // Waits for one value from each of the location, orderable and branch streams, then
        // requests a route from the current location to the branch; a response without a primary
        // route adds nothing.
        Observable.zip(locationProvider.location.take(1),
            viewModel.orderable.take(1),
            viewModel.branch.take(1),
            Function3 { location: Location, orderable: Orderable, branch: Branch ->
                Triple(location, orderable, branch)
            })
            .flatMap { triple ->
                viewModel.googleRoute(triple.second.order.id,
                    triple.first, triple.third.location).toObservable().take(1)
            }
            .subscribe({ route ->
                route.primaryRoute?.let {
                    addRoute(RouteType.PICKUP, it)
                }
            }, { throwable ->
                Log.e(TAG, "initializeDeliveryRoute: error retrieving pickup route", throwable)
            }).addTo(disposeBag)
    }

    private fun initializeDeliveryRoute() {
        // Requests a route from the branch to the order's client location, using the first branch
        // and orderable emitted.
        Observable.zip(viewModel.branch.take(1),
            viewModel.orderable.take(1),
            BiFunction { branch: Branch, orderable: Orderable -> Pair(branch, orderable) })
            .flatMap { pair ->
                viewModel.googleRoute(pair.second.order.id,
                    pair.first.location, pair.second.order.clientLocation)
                    .toObservable()
                    .take(1)
            }
            .subscribe({ route ->
                route.primaryRoute?.let {
                    addRoute(RouteType.DELIVERY, it)
                    // The converted pair holds the value and its unit label; a value of 12.345 is
                    // shown as "12.3", or "12,3" in locales that use a decimal comma.
                    val distanceInPreferredUnitSystem =
                        Settings.UnitSystem.toUnitSystem(this,
                            it.totalDistanceInMeters.toFloat(), settings.unitSystem)
                    findViewById<AppCompatTextView>(R.id.distance)
                        .text = String.format(Locale.getDefault(), "%.1f",
                        distanceInPreferredUnitSystem.first)
                    findViewById<AppCompatTextView>(R.id.distanceUnit)
                        .text = distanceInPreferredUnitSystem.second
                }
            }, { throwable ->
                Log.e(TAG, "initializePickupRoute: error retrieving delivery route", throwable)
            }).addTo(disposeBag)
    }

    private fun addRoute(type: RouteType, route: Routeable) {
        // Stores the route under its type, then repaints every stored route.
        routes[type] = route
        mapActions.paintRoutes()
    }

    /**
     * Draws the drawable at its intrinsic size into a new ARGB_8888 bitmap, or returns null if the
     * drawable cannot be loaded.
     */
    private fun loadBitmapFromDrawable(@DrawableRes drawableId: Int): Bitmap? {
        getDrawableCompat(drawableId)?.let { drawable ->
            val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }

        return null
    }

    override val layoutId: Int get() = R.layout.activity_map

    /**
     * Gives each route type the colour and stroke width for its polyline; both types use the same
     * width resource.
     */
    enum class RouteType(@ColorRes val routeStrokeColorRes: Int,
                         @DimenRes val routeStrokeWidthRes: Int) {
        PICKUP(R.color.black, R.dimen.map_route_stroke_width),
        DELIVERY(R.color.color_primary, R.dimen.map_route_stroke_width)
    }

    companion object {
        /**
         * Puts only the assignment id, so onCreate takes the assignment branch.
         */
        fun startActivityForOrderAssignment(context: Context, orderAssignmentId: Long) {
            val intent = Intent(context, MapActivity::class.java)
            intent.putExtra("order_assignment_id", orderAssignmentId)
            context.startActivity(intent)
        }

        /**
         * Restricted to the Google Maps app; if no activity resolves, the intent is silently not
         * started.
         */
        fun dispatchMapNavigation(context: Context, uri: Uri) {
            val mapIntent = Intent(Intent.ACTION_VIEW, uri)
            mapIntent.setPackage("com.google.android.apps.maps")
            if (mapIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(mapIntent)
            }
        }
    }
}
