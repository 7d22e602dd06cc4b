/*
 * Contract for reading all bids, or one bid by id, as Observable streams.
 */
package io.weltenia.provider.repository.bid

import io.weltenia.provider.model.entities.Bid
import io.reactivex.Observable

interface BidDataSource {
    fun all(): Observable<List<Bid>>
    fun getBid(bidId: Long): Observable<Bid>
}
