/*
 * Holds app settings read from JSON by Gson: host, company, map type, routing, location updater
 * and PubNub options, and derives which map provider is active.
 */
package io.weltenia.provider.application

import com.google.gson.annotations.SerializedName
import io.weltenia.provider.tracking.LocationUpdaterService

class AppConfiguration(
    @SerializedName("host")
    val host: String,
    @SerializedName("company_id")
    val companyId: Int,
    @SerializedName("map_type")
    val mapType: MapType,
    @SerializedName("route_enabled")
    val isRouteEnabled: Boolean = false,
    @SerializedName("mapbox_access_token")
    private val _mapboxAccessToken: String = "",
    val locationUpdater: LocationUpdaterService = LocationUpdaterService.PUBNUB,
    @SerializedName("pubnub_origin")
    val pubnubOrigin: String = ""
) {
    val mapboxAccessToken: String
        get() = if (_mapboxAccessToken.isEmpty()) "" else _mapboxAccessToken

    /**
     * Each flag compares mapType with one constant, so at most one of the three is true, and any
     * other MapType leaves all false.
     */
    val useOsmDroidMaps: Boolean
        get() = mapType == MapType.OSMDROID_MAPS

    val useMapBox: Boolean
        get() = mapType == MapType.MAPBOX_MAPS

    val useGoogleMaps: Boolean
        get() = mapType == MapType.GOOGLE_MAPS
}
