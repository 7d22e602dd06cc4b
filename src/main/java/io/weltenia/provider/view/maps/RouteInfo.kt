/*
 * Gson-mapped routing response holding routes and waypoints, both defaulting to empty lists, that
 * reports whether routes exist and gives the first one.
 */
package io.weltenia.provider.view.maps

import com.google.gson.annotations.SerializedName

data class RouteInfo(
    @SerializedName("routes")
    private val routes: List<Route> = emptyList(),

    @SerializedName("waypoints")
    private val wayPoints: List<WayPoint> = emptyList())
{
    val hasRoutes: Boolean
        get() = routes.isNotEmpty()

    /**
     * Returns routes[0], or null when the routes list is empty.
     */
    val primaryRoute: Route?
        get() {
            if (hasRoutes) {
                return routes[0]
            }

            return null
        }
}
