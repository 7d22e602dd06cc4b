/*
 * Declares the remote lookups: the address of one location, and the route between two locations
 * for an order number.
 */
package io.weltenia.provider.repository.geo

import android.location.Location
import io.weltenia.provider.model.entities.Address
import io.weltenia.provider.view.maps.RouteInfo
import io.reactivex.Single

interface GeoRemoteDataSource {
    fun getAddressForLocation(location: Location) : Single<Address>

    fun getRoute(orderNumber: Long, from: Location, to: Location): Single<RouteInfo>
}
