/*
 * Groups routing and reverse-geocoding calls that reach Google Directions, Mapbox Directions, a
 * route endpoint on the client's own host, and Nominatim. Absolute URLs in the annotations replace
 * the Retrofit base URL, so one instance can reach every service.
 */
package io.weltenia.provider.model.remote

import io.weltenia.provider.model.entities.Address
import io.weltenia.provider.view.maps.RouteInfo
import io.weltenia.provider.view.maps.google.GoogleDirection
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface GeoService {

    @GET("https://maps.googleapis.com/maps/api/directions/json?mode=driving")
    fun getRouteFromGoogle(
        @Query("key") googleToken: String,
        @Query("origin") origin: String,
        @Query("destination") destination: String
    ): Single<GoogleDirection>


    /**
     * With encoded = true the coordinate string is inserted unescaped, so a pair list such as
     * 1.0,2.0;3.0,4.0 keeps its commas and semicolon.
     */
    @GET("https://api.mapbox.com/directions/v5/mapbox/driving/{coordinates}.json?geometries=geojson")
    fun getRouteFromMapbox(
        @Path("coordinates", encoded = true) coordinates: String,
        @Query("access_token") mapboxAccessToken: String
    ): Single<RouteInfo>


    /**
     * The leading slash resolves this path against the host root, so any path part of the base URL
     * is dropped.
     */
    @GET("/route/v1/driving/{coordinates}?alternatives=false&steps=false&geometries=geojson&overview=full")
    fun getRoutesV2To(@Path("coordinates", encoded = true) coordinates: String): Single<RouteInfo>

    @GET("https://nominatim.openstreetmap.org/reverse?format=json&zoom=16&addressdetails=1")
    @Headers("User-Agent: WelteNia/1.5.2")
    fun getAddressForCoordinates(@Query("lat") lat: Double, @Query("lon") lng: Double): Single<Address>
}
