/*
 * Supplies location, tracking and map objects, choosing implementations from AppConfiguration
 * where it offers a choice. LocationProvider is built from App, the system LocationManager and a
 * LocationRequest made from the AppMetrics displacement and interval values. The map handler
 * follows mapType. The static and address map providers are the Google implementations, each given
 * the google_maps_key string resource.
 */
package io.weltenia.provider.di.modules

import android.location.LocationManager

import dagger.Module
import dagger.Provides

import io.weltenia.provider.LocationProvider
import io.weltenia.provider.R
import io.weltenia.provider.application.App
import io.weltenia.provider.application.AppConfiguration
import io.weltenia.provider.application.AppMetrics
import io.weltenia.provider.application.MapType
import io.weltenia.provider.application.Session
import io.weltenia.provider.model.remote.GeoService
import io.weltenia.provider.tracking.LocationUpdater
import io.weltenia.provider.tracking.PubnubLocationUpdater
import io.weltenia.provider.view.maps.AddressMapProvider
import io.weltenia.provider.view.maps.MapHandler
import io.weltenia.provider.view.maps.StaticMapProvider
import io.weltenia.provider.view.maps.google.GoogleAddressMapProvider
import io.weltenia.provider.view.maps.google.GoogleMapHandler
import io.weltenia.provider.view.maps.google.GoogleStaticMapProvider
import io.weltenia.provider.view.maps.osmdroid.OsmDroidMapHandler

import java.text.DateFormat

import javax.inject.Singleton

@Module
class GeoModule {
    @Provides
    @Singleton
    fun provideLocationProvider(context: App,
                                manager: LocationManager,
                                request: LocationProvider.LocationRequest
    ): LocationProvider {

        return LocationProvider(context, manager, request)
    }

    /**
     * Unscoped, so every injection builds a new request. LocationProvider is a singleton, so it is
     * created once with one of them.
     */
    @Provides
    fun provideLocationRequest(): LocationProvider.LocationRequest {
        return LocationProvider.LocationRequest.create(AppMetrics.GeoLocation.MINIMAL_DISPLACEMENT_IN_METERS, AppMetrics.GeoLocation.UPDATES_INTERVAL_IN_MILLIS)
    }

    @Provides
    @Singleton
    fun provideLocationUpdater(appConfiguration: AppConfiguration,
                               session: Session,
                               dateFormat: DateFormat): LocationUpdater {
        // Every value of locationUpdater reaches the else branch, so the result is a
        // PubnubLocationUpdater built with Session, the injected DateFormat and the configured
        // pubnubOrigin.
        return when (appConfiguration.locationUpdater) {
            else -> {
                PubnubLocationUpdater(session, dateFormat, appConfiguration.pubnubOrigin)
            }
        }
    }

    @Provides
    @Singleton
    fun provideMapHandler(application: App,
                          appConfiguration: AppConfiguration): MapHandler<*> {

        // Only MapType.OSMDROID_MAPS selects osmdroid, and any other map type gets the Google
        // handler. The star projection lets injection sites take the handler without knowing its
        // type parameter.
        return when (appConfiguration.mapType) {
            MapType.OSMDROID_MAPS -> {
                OsmDroidMapHandler(application)
            }
            else -> {
                GoogleMapHandler(application)
            }
        }
    }

    /**
     * Unscoped: each injection reads the key resource again and creates a new provider.
     */
    @Provides
    fun provideStaticMapProvider(appConfiguration: AppConfiguration, application: App): StaticMapProvider {
        val apiKey = application.getString(R.string.google_maps_key)
        return GoogleStaticMapProvider(apiKey)
    }

    @Provides
    fun provideAddressMapProvider(application: App,
                                  geoService: GeoService): AddressMapProvider<*> {
        val apiKey = application.getString(R.string.google_maps_key)

        // The address map provider also gets GeoService, the same Retrofit service used by the geo
        // and order remote data sources.
        return GoogleAddressMapProvider(apiKey, geoService)
    }
}
