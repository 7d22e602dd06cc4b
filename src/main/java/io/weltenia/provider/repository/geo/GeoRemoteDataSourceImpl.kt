/*
 * Sends location lookups to the geo service: addresses by latitude and longitude, and routes by a
 * coordinate string built here. The configuration chooses the routing endpoint.
 */
package io.weltenia.provider.repository.geo

import android.location.Location
import io.weltenia.provider.application.AppConfiguration
import io.weltenia.provider.model.entities.Address
import io.weltenia.provider.model.remote.GeoService
import io.weltenia.provider.view.maps.RouteInfo
import io.reactivex.Single
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

/**
 * @property geoService instance of location service
 * @property appConfiguration the application configuration object
 * */
class GeoRemoteDataSourceImpl(
    private val geoService: GeoService,
    private val appConfiguration: AppConfiguration
) : GeoRemoteDataSource {

    override fun getAddressForLocation(location: Location): Single<Address> {
        // Latitude goes first here, unlike the longitude-first order of the route string.
        return geoService.getAddressForCoordinates(location.latitude, location.longitude)
    }

    override fun getRoute(orderNumber: Long, from: Location, to: Location): Single<RouteInfo> {
        // coordinates as "lon,lat;lon,lat" with '.' as separator and up to 6 fraction digits
        val df: DecimalFormat = NumberFormat.getInstance() as DecimalFormat
        val symbols: DecimalFormatSymbols = df.decimalFormatSymbols
        // Rounds to six fraction digits and drops trailing zeros: 13.4050126 gives 13.405013,
        // while 52.5 stays 52.5.
        df.maximumFractionDigits = 6
        // The dot is used whatever decimal separator the default locale has.
        symbols.decimalSeparator = '.'
        // The getter returns a copy of the symbols, so the changed copy must be assigned back.
        df.decimalFormatSymbols = symbols
        val coordinates: String = String.format(
            Locale.getDefault(), "%s,%s;%s,%s", df.format(from.longitude), df.format(
                from.latitude
            ),df.format( to.longitude), df.format(
                to.latitude
            )
        )
        // Only the Mapbox endpoint gets the access token; the other one takes just the
        // coordinates.
        return if (appConfiguration.useMapBox) {
            geoService.getRouteFromMapbox(coordinates,appConfiguration.mapboxAccessToken)
        } else {
            geoService.getRoutesV2To(coordinates)
        }
    }
}
