/*
 * Covers the provider account: native login, profile, password reset, socket credentials, online
 * status, phone verification, push and access tokens, avatar upload, statistics, skills and
 * delivery vehicles. Each endpoint is either form-encoded, multipart or body-based. Calls that
 * return no data use Completable, which reports only success or error.
 */
package io.weltenia.provider.model.remote

import io.weltenia.provider.model.entities.AccessToken
import io.weltenia.provider.model.entities.DeliveryVehicle
import io.weltenia.provider.model.entities.Skill
import io.weltenia.provider.model.entities.SkillGroup
import io.weltenia.provider.model.entities.SocketInfo
import io.weltenia.provider.model.entities.Statistic
import io.weltenia.provider.model.entities.User
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface UserService {

    /*
    ---------------------------------
      User
    ---------------------------------
*/
    @FormUrlEncoded
    @POST("companies/companyId/login-native")
    @Headers("No-Authentication: true")
    fun login(@Field("email") email: String, @Field("password") password: String, @Field("type") userType: String = "provider"): Single<User>

    /**
     * Takes no arguments, so the profile returned depends only on the fixed path.
     */
    @GET("companies/companyId/providers/providerId")
    fun profile(): Single<User>

    /**
     * The email fills the URL path and is escaped by Retrofit because encoded is not set. type
     * travels as a form field and defaults to provider, as in login.
     */
    @FormUrlEncoded
    @POST("companies/companyId/forgot-password/{email}")
    fun sendForgotPasswordEmail(
        @Path("email") email: String,
        @Field("type") userType: String = "provider"
    ): Single<User>


    /**
     * A POST without a body that returns the SocketInfo sent by the server.
     */
    @POST("companies/companyId/socket-auth")
    fun generateSocketInfo(): Single<SocketInfo>


    /**
     * set-online and set-offline take no body and each yields the User the server sends back.
     */
    @POST("companies/companyId/providers/providerId/set-online")
    fun setOnline(): Single<User>

    @POST("companies/companyId/providers/providerId/set-offline")
    fun setOffline(): Single<User>


    


    /**
     * accountId and code fill the path and phone is a form field. For example, verify(7, "1234",
     * phone) posts phone to accounts/7/verify-phone/1234.
     */
    @POST("companies/companyId/accounts/{accountId}/verify-phone/{code}")
    @FormUrlEncoded
    fun verify(
        @Path("accountId") accountId: Long,
        @Path("code") code: String, @Field("phone") phone: String
    ): Single<User>

    /**
     * Returns Completable, so only completion or failure reaches the caller and no user data comes
     * back.
     */
    @FormUrlEncoded
    @Headers("No-Authentication: true")
    @POST("companies/companyId/accounts/{accountId}/send-phone-code")
    fun requestNewVerificationCode(@Path("accountId") accountId: Long, @Field("phone") phone: String): Completable

    /**
     * The PATCH carries one form field, named profile_data[extract], holding the given text.
     */
    @FormUrlEncoded
    @PATCH("companies/companyId/providers/providerId")
    fun updateExtract(@Field("profile_data[extract]") extract: String): Completable

    /*
    ---------------------------------
      Others
    ---------------------------------
*/
    @FormUrlEncoded
    @POST("token")
    fun pushTokenUpdate(@Field("push_token") newToken: String): Completable

    /**
     * Posts without a body. As a Completable it reports only success or error.
     */
    @POST("logout")
    fun logout(): Completable

    /**
     * Force a token swap. This will renew user permissions
     */
    @POST("token-refresh")
    fun userTokenUpdate(): Single<AccessToken>


    /**
     * The caller builds the single image part, including its form name and file name, before
     * passing it in.
     */
    @Multipart
    @POST("companies/companyId/providers/providerId/upload-avatar")
    fun updateAvatar(@Part image : MultipartBody.Part): Completable

    /*
     ---------------------------------
       Statistics
     ---------------------------------
 */
    @GET("companies/companyId/providers/providerId/statistics?mode=day")
    fun statisticsForSpecificDay(@Query("day") byDate: String): Single<Statistic>

    /**
     * The three statistics calls differ in the fixed mode value and their day parameters. This one
     * adds none, while the range call adds day_from and day_to.
     */
    @GET("companies/companyId/providers/providerId/statistics?mode=today")
    fun statisticsForToday(): Single<Statistic>

    @GET("companies/companyId/providers/providerId/statistics?mode=range")
    fun statisticsForRange(@Query("day_from") from: String, @Query("day_to") to: String): Single<Statistic>

    /**
     * Yields bare ids as a list of Long rather than full service objects.
     */
    @GET("companies/companyId/providers/providerId/allowed-services")
    fun allowedServices(): Single<List<Long>>

    /**
     * Return the current skills for the active provider
     * Maps to providers/{id}/service-skills
     * */
    @GET("companies/companyId/providers/providerId/service-skills")
    fun mySkills(): Single<List<Skill>>

    /**
     * All the available skills options. For each skill group, get available skills. See [mySkills] for more information.
     */
    @GET("companies/companyId/service-skill-groups?with_skills=true")
    fun skillGroups(): Single<List<SkillGroup>>

    /**
     * Synchronize the server's skills with the given array.
     */
    @PUT("companies/companyId/providers/providerId/service-skills")
    fun synchronizeSkills(@Body idsToSynchronize: List<Int>): Completable

    /**
     * Retrieve all the available delivery vehicles (Maps to delivery_vehicles)
     */
    @GET("companies/companyId/providers/providerId/delivery-vehicles")
    fun deliveryVehicle(): Single<List<DeliveryVehicle>>
 }
