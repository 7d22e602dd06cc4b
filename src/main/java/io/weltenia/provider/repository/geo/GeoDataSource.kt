package io.weltenia.provider.repository.geo

import android.location.Location
import io.weltenia.provider.model.entities.Address
import io.weltenia.provider.view.maps.RouteInfo
import io.reactivex.Single

/**
 * Contains method definition for working with location,address and location data
 * May involve interactions with the local cache and the remote source
 * depending on the implementation
 * */
interface GeoDataSource {

    /**
     * get the address data for the specified location
     *
     * @param location the specified location
     *
     * @return a Single emitting the Address for the location
     * */
    fun getAddress(location: Location): Single<Address>

    /**
     * get the route information for the specified from and to location
     *
     * @param orderNumber the order the route belongs to
     *
     * @param from the origin location
     *
     * @param to the destination location
     *
     * @return a Single emitting the route information
     * */
    fun getRoute(orderNumber: Long, from: Location, to: Location): Single<RouteInfo>
}
