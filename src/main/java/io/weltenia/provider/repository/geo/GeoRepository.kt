package io.weltenia.provider.repository.geo

import android.location.Location
import io.weltenia.provider.model.entities.Address
import io.weltenia.provider.view.maps.RouteInfo
import io.reactivex.Single

/**
 * Contains operations that interact directly with the remote and local source
 * @property local instance of a local data source implementation
 * @property remote instance of a remote data source implementation
 * */
class GeoRepository(
    private val local: GeoLocalDataSource,
    private val remote: GeoRemoteDataSource
) : GeoDataSource {
    /**
     * Addresses always come from the remote source and are never cached.
     */
    override fun getAddress(location: Location): Single<Address> {
        return remote.getAddressForLocation(location)
    }

    /**
     * Any local error, not only a missing entry, triggers a remote load. If caching then fails,
     * the whole Single fails even though the route was loaded.
     */
    override fun getRoute(orderNumber: Long, from: Location, to: Location): Single<RouteInfo> {
        // on a cache miss, load the route remotely and cache it before emitting
        return local.getRoute(orderNumber, from, to)
            .onErrorResumeNext { _: Throwable ->
                remote.getRoute(orderNumber, from, to)
                    .flatMap { route ->
                        local.cacheRoute(orderNumber, from, to, route)
                            .toSingle { route }
                    }
            }
    }
}
