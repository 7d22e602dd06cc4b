/*
 * Gson-mapped directions response with geocoded waypoints, routes and a status string, plus
 * helpers for the first route.
 */
package io.weltenia.provider.view.maps.google

import com.google.gson.annotations.SerializedName

data class GoogleDirection(
        @SerializedName("geocoded_waypoints") val geocodedWaypoints: List<GeocodedWaypoint> = emptyList<GeocodedWaypoint>(),
        @SerializedName("routes") val routes: List<Route> = emptyList<Route>(),
        @SerializedName("status") val status: String = "")
{
    val hasRoutes: Boolean
        get() = routes.isNotEmpty()

    /**
     * Returns routes[0], or null when the list is empty, so callers must handle a missing route.
     */
    val primaryRoute: Route?
        get() {
            if (hasRoutes) {
                return routes[0]
            }

            return null
        }
}
