/*
 * Retrofit calls for ratings. They post the provider's rating of a client for one assignment, read
 * a provider or client rating by its id, and fetch the provider's latest ratings.
 */
package io.weltenia.provider.model.remote

import io.weltenia.provider.model.entities.Rate
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ReviewService {


    /**
     * Form-encoded, so rate and comment travel as form fields, for example rate=5&comment=ok.
     */
    @FormUrlEncoded
    @POST("companies/companyId/order-providers/{orderProviderId}/client-ratings")
    fun rateClient(@Path("orderProviderId") orderAssignmentId: Long,
                   @Field("rate") rate: Int,
                   @Field("comment") comment: String): Single<Rate>

  @GET("companies/companyId/provider-ratings/{providerRatingId}")
  fun orderProviderRate(@Path("providerRatingId") providerRatingId: Long): Single<Rate>
    @GET("companies/companyId/client-ratings/{clientRatingId}")
    fun orderClientRate(@Path("clientRatingId") clientRatingId: Long): Single<Rate>

    /**
     * Takes no arguments and returns a list of Rate.
     */
    @GET("companies/companyId/providers/providerId/provider-ratings/latest")
    fun latestRatings(): Single<List<Rate>>
}
