package io.weltenia.provider.repository.geo

import android.location.Location
import io.weltenia.provider.view.maps.RouteInfo
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Contains API for accessing location data
 * */
interface GeoLocalDataSource {
    /**
     * get the cached route for the specified orderNumber, origin and destination location
     *
     * @param orderNumber the order the route belongs to
     *
     * @param from the origin location
     *
     * @param to the destination location
     *
     * @return a Single emitting the cached route
     * */
    fun getRoute(orderNumber: Long, from: Location, to: Location): Single<RouteInfo>

    /**
     * caches the route information for the given routeInfo, origin and destination location
     * for later use.
     *
     * @param orderNumber the order the route belongs to
     *
     * @param from the origin location
     *
     * @param to the destination location
     *
     * @param routeInfo the route object
     *
     * @return a Completable that stores the route when subscribed on
     * */
    fun cacheRoute(orderNumber: Long, from: Location, to: Location, routeInfo: RouteInfo): Completable
}
