package io.weltenia.provider.repository.rating

import io.weltenia.provider.model.entities.Rate
import io.reactivex.Single

/** Describes a required contract that the external data sources should implement. It comprises
 * all the operations related to ratings.
 *
 */
interface RatingRemoteDataSource {

    /**
     * Each call emits one value or an error; storing results locally is left to the repository.
     */
    fun latest() : Single<List<Rate>>
    fun orderClientRate(orderProviderId: Long, clientRatingId: Long) : Single<Rate>
    fun orderProviderRate(orderProviderId: Long, providerRatingId: Long) : Single<Rate>
    fun rateClient(orderProviderId: Long, score: Int, comment: String) : Single<Rate>
}
