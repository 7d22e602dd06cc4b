/*
 * Retrofit contract for bids: it lists the provider's bids, fetches one bid by id, and confirms a
 * bid with the ids of the chosen ordered goods. Each call yields one RxJava Single.
 */
package io.weltenia.provider.model.remote

import io.weltenia.provider.model.entities.Bid
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface BidService {

    @GET("companies/companyId/providers/providerId/bids?limit=0")
    fun all(  ): Single<List<Bid>>
    
    @GET("companies/companyId/bids/{bidId}")
    fun getBid(@Path("bidId") bidId: Long): Single<Bid>

    @POST("companies/companyId/bids/{bidId}/confirm")
    fun confirm(@Path("bidId") bidId: Long, @Body ordersGoods: List<Long>): Single<Bid>
}
