/*
 * Requests a route between two E6 point marks through GeoService. Each integer coordinate is
 * converted from E6 to the DECIMATE format and joined into a "lat,lon" string. Both strings go to
 * getRouteFromGoogle together with the stored API key, and its Single is returned unchanged.
 */
package io.weltenia.provider.view.maps.google

import io.weltenia.provider.extensions.NumberFormat
import io.weltenia.provider.extensions.convert
import io.weltenia.provider.model.remote.GeoService
import io.weltenia.provider.view.maps.AddressMapProvider
import io.weltenia.provider.view.maps.StaticMapProvider
import io.reactivex.Single

class GoogleAddressMapProvider(private val googleApiKey: String, private val geoService: GeoService): AddressMapProvider<GoogleDirection>() {

    override fun getDirectionBetween(origin: StaticMapProvider.PointMark, destination: StaticMapProvider.PointMark): Single<GoogleDirection> {
        // Longitude is converted before latitude here, but each query string below still puts
        // latitude first.
        val originPointLon = origin.lonE6.convert(NumberFormat.E6 ,NumberFormat.DECIMATE)
        val originPointLat = origin.latE6.convert(NumberFormat.E6 ,NumberFormat.DECIMATE)
        val destinationPointLon = destination.lonE6.convert(NumberFormat.E6 ,NumberFormat.DECIMATE)
        val destinationPointLat = destination.latE6.convert(NumberFormat.E6 ,NumberFormat.DECIMATE)

        // Arguments are passed by position: key, then origin, then destination.
        return geoService.getRouteFromGoogle(
                googleApiKey,
                "$originPointLat,$originPointLon",
                "$destinationPointLat,$destinationPointLon")
    }
}
