/*
 * Wraps the Android LocationManager and republishes its callbacks as Rx streams. start picks GPS
 * if it is enabled, otherwise network. After a permission check, it seeds the location relay with
 * the last known fix, publishes the provider status and registers this object for updates with the
 * request's minimum time and distance. Each fix goes into a BehaviorRelay, so new subscribers get
 * the latest one and lastLocation reads it synchronously. Enabling or disabling a provider reruns
 * start to pick the provider again, and stop unregisters.
 */
package io.weltenia.provider

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContextWrapper
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import com.jakewharton.rxrelay2.BehaviorRelay
import io.weltenia.provider.application.App
import io.weltenia.provider.extensions.hasPermissions
import io.reactivex.Observable
import java.io.Serializable

class LocationProvider(context: App,
                       private val manager: LocationManager,
                       private val request: LocationRequest)
    : ContextWrapper(context), LocationListener {

    /**
     * Has no default value, so subscribers receive nothing until start passes the permission
     * check.
     */
    private val _providerAvailability: BehaviorRelay<ProviderStatus> = BehaviorRelay.create()
    private val _location: BehaviorRelay<Location> = BehaviorRelay.create()

    val providerAvailability: Observable<ProviderStatus> = _providerAvailability
    /**
     * distinctUntilChanged drops a fix only when it equals the one emitted just before it.
     */
    val location: Observable<Location> = _location.distinctUntilChanged()
    val lastLocation: Location? get() = _location.value

    // Prefers GPS, falls back to network, null when neither is enabled
    private fun bestAvailableProvider(): String? {
        val providers = manager.getProviders(true)

        return if(providers.contains(LocationManager.GPS_PROVIDER)) LocationManager.GPS_PROVIDER
        else if (providers.contains(LocationManager.NETWORK_PROVIDER)) LocationManager.NETWORK_PROVIDER
        else null
    }

    @SuppressLint("MissingPermission")
    fun start() {
        val provider = bestAvailableProvider()
        val hasPermissions = hasPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)

        // On failure, start returns before publishing any status or registering, so both relays
        // keep their previous values.
        if(!hasPermissions) {
            Log.e(TAG, "has not permissions")
            return
        }

        // isEnabled only mirrors whether a provider was found. With neither GPS nor network
        // enabled, the status is (null, false) and is still published.
        val status = ProviderStatus(provider, provider != null)

        if(status.provider != null && status.isEnabled) {
            val lastKnownLocation = manager
                .getLastKnownLocation(provider)
            if(lastKnownLocation != null) _location.accept(lastKnownLocation)
        }

        _providerAvailability.accept(status)

        if(status.provider != null) {
            manager.requestLocationUpdates(
                status.provider,
                request.minTime,
                request.minDistance,
                this
            )
        }
    }

    fun stop() = manager.removeUpdates(this)

    /**
     * Reruns all of start, including the permission check and seeding from the last known
     * location.
     */
    private fun restartUpdates() = start()

    override fun onLocationChanged(location: Location) {
        Log.d(TAG, "new location lat: ${location.latitude} lon: ${location.longitude}")
        _location.accept(location)
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        // Only logs the status; neither relay changes here.
        val newStatus = when(status) {
            android.location.LocationProvider.AVAILABLE -> "AVAILABLE"
            android.location.LocationProvider.OUT_OF_SERVICE -> "OUT OF SERVICE"
            else -> "TEMPORARILY_UNAVAILABLE"
        }
        Log.d(TAG, "onStatusChanged: provider: $provider: $newStatus")
    }

    override fun onProviderEnabled(provider: String?) {
        restartUpdates()
    }

    override fun onProviderDisabled(provider: String?) {
        restartUpdates()
    }

    data class ProviderStatus(
        val provider: String?,
        val isEnabled: Boolean): Serializable

    /**
     * The private constructor forces creation through create, and the private setters keep both
     * values fixed afterwards. LocationManager reads minTime in milliseconds and minDistance in
     * meters.
     */
    class LocationRequest private constructor() {
        var minDistance: Float = 0f
            private set
        var minTime: Long = 0L
            private set

        companion object {
            @JvmStatic
            fun create(minDistance: Float, minTime: Long): LocationRequest {
                return LocationRequest().apply {
                    this.minDistance = minDistance
                    this.minTime = minTime
                }
            }
        }
    }

    companion object {
        private val TAG = LocationProvider::class.java.simpleName
    }
}
