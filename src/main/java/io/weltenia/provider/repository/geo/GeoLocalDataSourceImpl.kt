/*
 * Wraps a route cacher in Rx types. Reads and writes both key a route by its order number and the
 * pair of origin then destination.
 */
package io.weltenia.provider.repository.geo

import android.location.Location
import io.weltenia.provider.ResourceCacher
import io.weltenia.provider.view.maps.RouteInfo
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Contains operations that read and write the local route cache
 * @property routeCacher instance of the route cacher
 * */
class GeoLocalDataSourceImpl(private val routeCacher: ResourceCacher<RouteInfo>) :
    GeoLocalDataSource {
    override fun getRoute(orderNumber: Long, from: Location, to: Location): Single<RouteInfo> {
        // The lookup runs only on subscription, and an exception thrown by getFor reaches the
        // subscriber as an error.
        return Single.create { emitter: SingleEmitter<RouteInfo> ->
            emitter.onSuccess(
                routeCacher.getFor(
                    orderNumber, arrayOf(from, to), RouteInfo::class.java
                )
            )
        }
    }

    override fun cacheRoute(
        orderNumber: Long, from: Location, to: Location, routeInfo: RouteInfo
    ): Completable {
        // Nothing is stored until the returned Completable is subscribed to.
        return Completable.fromAction {
            routeCacher.store(orderNumber, arrayOf(from, to), routeInfo)
        }
    }
}
