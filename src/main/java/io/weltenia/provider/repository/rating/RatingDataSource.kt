package io.weltenia.provider.repository.rating

import io.weltenia.provider.model.entities.Rate
import io.reactivex.Observable
import io.reactivex.Single

/** Builds a contract that specifies the required operations to deal with
 * ratings data.
 *
 */
interface RatingDataSource {

    /**
     * Observable results may emit more than once, such as a locally stored value and a freshly
     * fetched one.
     */
    fun latest() : Observable<List<Rate>>
    fun orderClientRate(orderProviderId: Long, rateId: Long) : Observable<Rate>
    fun orderProviderRate(orderProviderId: Long, rateId: Long) : Observable<Rate>
    fun rateClient(orderProviderId: Long, rate: Int, comment: String) : Single<Rate>
    fun findBy(reviewId: Long) : Observable<Rate>
}
