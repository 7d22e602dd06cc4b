/*
 * Passes bid reads straight to BidService with no caching, mapping or retry, so service errors
 * reach callers unchanged.
 */
package io.weltenia.provider.repository.bid

import io.weltenia.provider.model.entities.Bid
import io.weltenia.provider.model.remote.BidService
import io.reactivex.Single

class BidRemoteDataSourceImpl(private val bidService: BidService) : BidRemoteDataSource {
    override fun all(): Single<List<Bid>> {
        return bidService.all()
    }

    override fun getBid(bidId: Long): Single<Bid> {
        return bidService.getBid(bidId)
    }
}
