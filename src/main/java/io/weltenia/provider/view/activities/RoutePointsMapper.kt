/*
 * Maps a directions result to its primary route paired with the point list given at construction;
 * the !! throws when no primary route exists, which RxJava delivers as a stream error.
 */
package io.weltenia.provider.view.activities

import io.weltenia.provider.view.maps.StaticMapProvider
import io.weltenia.provider.view.maps.google.GoogleDirection
import io.weltenia.provider.view.maps.google.Route
import io.reactivex.functions.Function

internal class RoutePointsMapper(private val pointsList: List<StaticMapProvider.PointMark>)
    : Function<GoogleDirection, Pair<Route, List<StaticMapProvider.PointMark>>> {
    override fun apply(direction: GoogleDirection): Pair<Route, List<StaticMapProvider.PointMark>> {
        return direction.primaryRoute!! to pointsList
    }
}
