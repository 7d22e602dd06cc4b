/*
 * Fetches one direction result, of a chosen type, between two point marks, asynchronously.
 */
package io.weltenia.provider.view.maps

import io.reactivex.Single

abstract class AddressMapProvider <DirectionApiType> {

    abstract fun getDirectionBetween(origin: StaticMapProvider.PointMark, destination: StaticMapProvider.PointMark): Single<DirectionApiType>

}
