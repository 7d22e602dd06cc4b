/*
 * Hosts the main screen, where selections in a bottom navigation bar pass through HomeViewModel's
 * menu stream, which then decides the fragment FragmentHandler loads and the item shown as
 * checked. configureObservables wires the Rx subscriptions into disposeBag: navigation selections,
 * location provider availability, order and notification badge counts, and the session's online
 * state. Online state starts or stops LocationService together with the LocationProvider. Starting
 * needs both location permissions, so the permission and settings callbacks lead back into
 * initializeLocationProvider. The warning dialog is built in onCreate, and availability events
 * that arrive before then are ignored.
 */
package io.weltenia.provider.view.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.iid.FirebaseInstanceId
import com.jakewharton.rxbinding3.material.itemSelections

import io.weltenia.provider.BaseActivity
import io.weltenia.provider.LocationProvider
import io.weltenia.provider.R
import io.weltenia.provider.application.App
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.extensions.hasPermissions
import io.weltenia.provider.services.LocationService
import io.weltenia.provider.view.DialogFactory
import io.weltenia.provider.view.DialogType
import io.weltenia.provider.view.FragmentHandler
import io.weltenia.provider.view.Menu
import io.weltenia.provider.view.fragments.CompanyFragment
import io.weltenia.provider.view.fragments.DashboardFragment
import io.weltenia.provider.view.fragments.NotificationsFragment
import io.weltenia.provider.view.fragments.OrdersFragment
import io.weltenia.provider.view.fragments.ProfileFragment
import io.weltenia.provider.view.fragments.SettingsFragment
import io.weltenia.provider.view.fragments.UnavailableFragment
import io.weltenia.provider.viewmodel.HomeViewModel
import io.weltenia.provider.viewmodel.HomeViewModelFactory
import io.weltenia.provider.viewmodel.NotificationsViewModel
import io.weltenia.provider.viewmodel.NotificationsViewModelFactory
import io.weltenia.provider.viewmodel.OrdersViewModel
import io.weltenia.provider.viewmodel.OrdersViewModelFactory
import io.weltenia.provider.viewmodel.ProfileViewModel
import io.weltenia.provider.viewmodel.ProfileViewModelFactory
import io.weltenia.provider.viewmodel.StatisticsViewModel
import io.weltenia.provider.viewmodel.StatisticsViewModelFactory
import io.reactivex.Completable

import javax.inject.Inject

/**
 * Presents the main view of the application.
 *
 * Shows the application features as fragments, depending on the selected menu.
 *
 * @see BaseActivity
 */
class HomeActivity : BaseActivity<HomeViewModel>() {

    /**
     * Builds the HomeViewModel that initializeViewModel returns as this activity's viewModel.
     */
    @Inject
    lateinit var factory: HomeViewModelFactory
    @Inject
    lateinit var ordersViewModelFactory: OrdersViewModelFactory
    @Inject
    lateinit var notificationsViewModelFactory: NotificationsViewModelFactory
    @Inject
    lateinit var statisticsViewModelFactory: StatisticsViewModelFactory
    @Inject
    lateinit var profileViewModelFactory: ProfileViewModelFactory
    @Inject
    lateinit var locationProvider: LocationProvider

    /**
     * The four secondary view models are assigned in initializeViewModel and then read by
     * configureObservables and the fetch helpers.
     */
    private lateinit var ordersViewModel: OrdersViewModel
    private lateinit var notificationsViewModel: NotificationsViewModel
    private lateinit var statisticsViewModel: StatisticsViewModel
    private lateinit var profileViewModel: ProfileViewModel

    /**
     * Stays 0 until onCreate reads the color resource, and is used as the profile badge color
     * while the user is online.
     */
    @ColorInt
    private var onlineColor: Int = 0

    @ColorInt
    private var offlineColor: Int = 0

    /**
     * Built once in onCreate and shown or hidden only by handleLocationProviderAvailability.
     * Because it is not cancelable, only its two buttons close it.
     */
    private lateinit var unavailableLocationProviderDialog: AlertDialog

    override val layoutId: Int
        get() = R.layout.activity_home

    private lateinit var fragmentHandler: FragmentHandler

    /**
     * Created on the first back press that arms the exit, then reused for every later arming.
     */
    private lateinit var exitRunnableHandler: Handler
    /**
     * True for 3000 ms after a back press on a root screen; a second press during that window
     * leaves the activity.
     */
    private var isExiting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so that it already exists for anything that runs during
        // the base class setup.
        fragmentHandler = FragmentHandler(supportFragmentManager)

        super.onCreate(savedInstanceState)

        onlineColor = ContextCompat.getColor(this, R.color.online)
        offlineColor = ContextCompat.getColor(this, R.color.offline)

        // Only a fresh start selects HOME; after a restore the saved navigation state is kept.
        if (savedInstanceState == null) {
            val bottomNavigation = findViewById<BottomNavigationView>(R.id.navigationView)
            bottomNavigation.selectedItemId = Menu.HOME.menuId
        }

        // The push token is fetched asynchronously on every creation and handed to the view model
        // only when the lookup succeeds.
        FirebaseInstanceId
                .getInstance()
                .instanceId
                .addOnSuccessListener { instanceIdResult ->
                    performPushTokenUpdate(instanceIdResult.token)
                }

        unavailableLocationProviderDialog = DialogFactory
                .create(this, DialogType.WARNING,
                        R.string.title_dialog_warning,
                        R.string.msg_dialog_no_location_provider)
                .setPositiveButton(R.string.action_enable_location_provider) { dialog, which ->
                    dispatchLocationSettings()
                }
                .setNegativeButton(R.string.action_exit) { dialog, which ->
                    dialog.dismiss()
                    // Choosing exit while no location provider is available closes this screen.
                    finish()
                }
                .setCancelable(false)
                .create()
    }

    override fun onResume() {
        // The flag is raised before super.onResume and lowered in onPause before super.onPause, so
        // it is true only while this screen is resumed.
        App.setHomeVisibility(true)

        super.onResume()
    }

    override fun onPause() {
        App.setHomeVisibility(false)

        super.onPause()
    }

    /**
     * Back steps from COMPANY to SETTINGS and from SETTINGS to PROFILE. Anywhere else it needs two
     * presses: a press at 0 s shows the toast, and a press at 2 s exits. A press at 4 s would
     * instead start the cycle again.
     */
    override fun onBackPressed() {
        if (fragmentHandler.isFragmentVisible(CompanyFragment::class.java)) {
            viewModel.notifyMenuChange(Menu.SETTINGS)
        } else if (fragmentHandler.isFragmentVisible(SettingsFragment::class.java)) {
            viewModel.notifyMenuChange(Menu.PROFILE)
        } else {
            if (isExiting) {
                super.onBackPressed()
            } else {
                Toast.makeText(this, R.string.msg_press_again_to_exit, Toast.LENGTH_SHORT).show()
                isExiting = true

                if (!::exitRunnableHandler.isInitialized) {
                    exitRunnableHandler = Handler()
                }

                exitRunnableHandler.postDelayed({ isExiting = false }, 3000)
            }
        }
    }

    override fun onDestroy() {
        // If the user is still online, the service is left running after the activity is
        // destroyed.
        if (!session.info.user.isOnline) {
            stopLocationService()
        }

        super.onDestroy()
    }

    override fun inject() {
        appComponent.inject(this)
    }

    /**
     * Each view model is obtained with this activity as the owner, so the same instances are
     * returned across configuration changes instead of new ones being built.
     */
    override fun initializeViewModel(): HomeViewModel {
        ordersViewModel = ViewModelProviders
                .of(this, ordersViewModelFactory)
                .get(OrdersViewModel::class.java)

        notificationsViewModel = ViewModelProviders
                .of(this, notificationsViewModelFactory)
                .get(NotificationsViewModel::class.java)

        profileViewModel = ViewModelProviders
                .of(this, profileViewModelFactory)
                .get(ProfileViewModel::class.java)

        statisticsViewModel = ViewModelProviders
                .of(this, statisticsViewModelFactory)
                .get(StatisticsViewModel::class.java)

        return ViewModelProviders
                .of(this, factory)
                .get(HomeViewModel::class.java)
    }

    /**
     * Every subscription is added to disposeBag. The initial fetches are started last, after every
     * stream that reacts to their results is already subscribed.
     */
    override fun configureObservables() {
        val bottomNavigation = findViewById<BottomNavigationView>(R.id.navigationView)

        bottomNavigation
                .itemSelections()
                .subscribe { item: MenuItem ->
                    viewModel.notifyMenuChange(item)
                }
                .addTo(disposeBag)

        locationProvider
                .providerAvailability
                .subscribe { providerStatus ->
                    handleLocationProviderAvailability(providerStatus)
                }
                .addTo(disposeBag)

        // Each menu emission loads the matching fragment and checks its bar item. When a menu has
        // no item in the bar, findItem returns null and the check is skipped.
        viewModel
                .menu
                .subscribe { menu ->
                    println("menu: $menu")
                    inflateFragment(menu)
                    bottomNavigation.menu.findItem(menu.menuId)?.isChecked = true
                }
                .addTo(disposeBag)

        // A count of 0 removes the badge. With maxCharacterCount 2, Material badges show counts
        // above 9 as "9+", so a count of 12 appears as "9+".
        ordersViewModel
                .assignedOrdersCount()
                .subscribe { count ->
                    if (count != 0) {
                        val badge = findViewById<BottomNavigationView>(R.id.navigationView)
                                .getOrCreateBadge(R.id.nav_orders)
                        badge.number = count
                        badge.maxCharacterCount = 2
                    } else {
                        findViewById<BottomNavigationView>(R.id.navigationView)
                                .removeBadge(R.id.nav_orders)
                    }
                }
                .addTo(disposeBag)

        // Same badge rule as for orders, applied to the notifications item.
        notificationsViewModel
                .unreadNotificationsCount
                .subscribe { count ->
                    if (count != 0) {
                        val badge = findViewById<BottomNavigationView>(R.id.navigationView)
                                .getOrCreateBadge(R.id.nav_notifications)
                        badge.number = count
                        badge.maxCharacterCount = 2
                    } else {
                        findViewById<BottomNavigationView>(R.id.navigationView)
                                .removeBadge(R.id.nav_notifications)
                    }
                }
                .addTo(disposeBag)

        // distinctUntilChanged reacts only to changes in online state, so repeated session updates
        // with the same state do not restart or stop the service again.
        session
                .asObservable
                .map { it.user.isOnline }
                .distinctUntilChanged()
                .subscribe { isOnline ->
                    if (isOnline) {
                        Log.d("HomeActivity", "isOnline")
                        startLocationService()
                    } else {
                        stopLocationService()
                    }
                }
                .addTo(disposeBag)

        // Recolors the profile badge on every session emission, using it as an online or offline
        // indicator no matter whether the state changed.
        session
                .asObservable
                .subscribe { info ->
                    findViewById<BottomNavigationView>(R.id.navigationView)
                            .getOrCreateBadge(R.id.nav_profile)
                            .backgroundColor = if (info.user.isOnline) onlineColor else offlineColor
                }
                .addTo(disposeBag)

        // Each distinct change in completed orders refreshes the statistics for the TODAY mode.
        ordersViewModel
                .completedOrders
                .distinctUntilChanged()
                .subscribe {
                    statisticsViewModel.notifyFilterChange(StatisticsViewModel.StatisticMode.TODAY, true)
                }
                .addTo(disposeBag)

        performUserInfoFetch()
        performOrdersFetch()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Runs only once the permissions are granted; a refusal is not asked again at once, but
        // the next start of tracking or return from the location settings asks again.
        if (requestCode == LOCATION_PERMISSIONS_REQUEST_CODE && grantResults.isNotEmpty()
                && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            initializeLocationProvider()
        }
    }

    /**
     * The provider check runs again on any return from the location settings, whatever the
     * resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == LOCATION_SETTINGS_REQUEST_CODE) {
            initializeLocationProvider()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Both fine and coarse permissions must be held before the provider starts; otherwise they are
     * requested, and a grant comes back through onRequestPermissionsResult.
     */
    private fun initializeLocationProvider() {
        if (this.hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            locationProvider.start()
        } else {
            requestGeolocationPermissions()
        }
    }

    /**
     * Events can arrive before onCreate has built the dialog, and those are dropped.
     */
    private fun handleLocationProviderAvailability(providerStatus: LocationProvider.ProviderStatus) {
        if (!::unavailableLocationProviderDialog.isInitialized) {
            return
        }

        // A null isEnabled fails the != true test, so an unknown status counts as unavailable. The
        // isShowing checks keep repeated events from showing the dialog twice or dismissing it
        // when it is hidden.
        if (providerStatus.isEnabled != true) {
            if (!unavailableLocationProviderDialog.isShowing) {
                unavailableLocationProviderDialog.show()
            }
        } else {
            if (unavailableLocationProviderDialog.isShowing) {
                unavailableLocationProviderDialog.dismiss()
            }
        }
    }

    private fun inflateFragment(menu: Menu) {
        val fragment = when (menu) {
            Menu.HOME -> DashboardFragment::class.java
            Menu.ORDERS -> OrdersFragment::class.java
            Menu.NOTIFICATIONS -> NotificationsFragment::class.java
            Menu.PROFILE -> ProfileFragment::class.java
            Menu.COMPANY -> CompanyFragment::class.java
            Menu.SETTINGS -> SettingsFragment::class.java
            else -> UnavailableFragment::class.java
        }

        fragmentHandler.load(fragment)
    }

    private fun requestGeolocationPermissions() {
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

        // Below API 23 location permissions are granted at install time, so no request is made and
        // no callback follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, LOCATION_PERMISSIONS_REQUEST_CODE)
        }
    }

    private fun performPushTokenUpdate(newToken: String) {
        // Both the result and any error go to empty handlers; only the subscription is tracked in
        // disposeBag.
        viewModel
                .updatePushToken(newToken)
                .subscribe({}, {})
                .addTo(disposeBag)
    }

    private fun performOrdersFetch() {
        ordersViewModel
                .retrieveOrders()
                .subscribe({}, {})
                .addTo(disposeBag)
    }

    private fun performUserInfoFetch() {
        println("performUserInfoFetch")

        // The three requests run concurrently. The merged Completable finishes when all three
        // complete, or ends at the first error.
        Completable.merge(listOf(
                    profileViewModel.retrieveSkills(),
                    profileViewModel.retrieveAllowedServices(),
                    profileViewModel.retrieveDeliveryVehicle()
                ))
                .subscribe({}, {})
                .addTo(disposeBag)
    }

    private fun startLocationService() {
        // On API 26 and above this starts the service as a foreground service, which the platform
        // requires to call startForeground soon after it starts.
        ContextCompat.startForegroundService(this, Intent(this, LocationService::class.java))
        initializeLocationProvider()
    }

    /**
     * Also called from onDestroy while the user is offline. The isInitialized check guards against
     * the provider not having been injected yet.
     */
    fun stopLocationService() {
        stopService(Intent(this, LocationService::class.java))

        if (::locationProvider.isInitialized) {
            locationProvider.stop()
        }
    }

    companion object {

        /**
         * Matched in onRequestPermissionsResult to recognise the answer to
         * requestGeolocationPermissions.
         */
        private const val LOCATION_PERMISSIONS_REQUEST_CODE = 3

        const val PARAM_PUSH_MESSAGE = "push_message"
    }
}
