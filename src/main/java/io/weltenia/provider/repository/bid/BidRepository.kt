/*
 * Reads bids only through the remote source. Each Single becomes an Observable that emits one
 * value and completes, or errors.
 */
package io.weltenia.provider.repository.bid

import io.weltenia.provider.model.entities.Bid
import io.reactivex.Observable

class BidRepository(
    private val remote: BidRemoteDataSource
) : BidDataSource {
    override fun all(): Observable<List<Bid>> {
        return remote.all()
            .toObservable()
    }

    override fun getBid(bidId: Long): Observable<Bid> {
        return remote.getBid(bidId)
            .toObservable()
    }
}
