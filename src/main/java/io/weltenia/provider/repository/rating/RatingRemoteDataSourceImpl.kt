/*
 * Serves ratings from ReviewService as the remote source; the latest list passes through
 * LatestMarker so every rating in it has isLatest set before the repository caches it.
 */
package io.weltenia.provider.repository.rating

import io.weltenia.provider.model.entities.Rate
import io.weltenia.provider.model.remote.ReviewService
import io.reactivex.Single

class RatingRemoteDataSourceImpl(private val reviewService: ReviewService) : RatingRemoteDataSource{

    /**
     * LatestMarker changes the ratings in place and returns the same list instance.
     */
    override fun latest(): Single<List<Rate>> {
        return reviewService.latestRatings().map(LatestMarker)
    }

    /**
     * Only the rating id is passed to the service here.
     */
    override fun orderClientRate(orderProviderId: Long, clientRatingId: Long): Single<Rate> {
        return reviewService.orderClientRate(clientRatingId)
    }

    override fun orderProviderRate(orderProviderId: Long, providerRatingId: Long): Single<Rate> {
        return reviewService.orderProviderRate(providerRatingId)
    }

    override fun rateClient(orderProviderId: Long, score: Int, comment: String): Single<Rate> {
        return reviewService.rateClient(orderProviderId, score, comment)
    }
}
