/*
 * Network-facing bid reads, each returned as a Single of one result.
 */
package io.weltenia.provider.repository.bid

import io.weltenia.provider.model.entities.Bid
import io.reactivex.Single

interface BidRemoteDataSource {
    fun all(): Single<List<Bid>>
    fun getBid(bidId: Long): Single<Bid>
}
