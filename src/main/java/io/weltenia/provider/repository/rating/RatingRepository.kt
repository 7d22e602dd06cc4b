/*
 * Joins a remote and a local ratings source: reads merge a network fetch, whose result is first
 * written to the local store, with the local stream, so subscribers can get cached and fresh
 * ratings in either order. Writes go to the server first, and the returned rating is stored
 * locally before it is emitted.
 */
package io.weltenia.provider.repository.rating

import io.weltenia.provider.model.entities.Rate
import io.reactivex.Observable
import io.reactivex.Single

class RatingRepository(private val remote: RatingRemoteDataSource,
                       private val local: RatingLocalDataSource) : RatingDataSource {

    /**
     * concatWith runs the store only after the delete completes, so stale latest ratings are
     * cleared first; an error from either merged source ends the whole stream.
     */
    override fun latest(): Observable<List<Rate>> {
        return Observable.merge(
            remote.latest()
                .flatMap { ratings ->
                    local.deleteLatest()
                        .concatWith(local.store(ratings))
                        .toSingle { ratings }
                }.toObservable(),
            local.latest()
        )
    }

    override fun orderClientRate(orderProviderId: Long, rateId: Long): Observable<Rate> {
        return Observable.merge(
            remote.orderClientRate(orderProviderId, rateId)
                .flatMap { rating ->
                    local.store(listOf(rating)).toSingle { rating }
                }.toObservable(),
            local.findBy(rateId)
        )
    }

    override fun orderProviderRate(orderProviderId: Long, rateId: Long): Observable<Rate> {
        return Observable.merge(
            remote.orderProviderRate(orderProviderId, rateId)
                .flatMap { rating ->
                    local.store(listOf(rating)).toSingle { rating }
                }.toObservable(),
            local.findBy(rateId)
        )
    }

    /**
     * With no local fallback, a failed remote call or a failed store fails the whole Single.
     */
    override fun rateClient(orderProviderId: Long, rate: Int, comment: String): Single<Rate> {
        return remote.rateClient(orderProviderId, rate, comment)
            .flatMap { rating ->
                local.store(listOf(rating)).toSingle { rating }
            }
    }

    /**
     * Reads only the local store and makes no network request.
     */
    override fun findBy(reviewId: Long): Observable<Rate> {
        return local.findBy(reviewId)
    }

}
