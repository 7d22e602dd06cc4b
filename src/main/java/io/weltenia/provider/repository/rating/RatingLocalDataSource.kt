package io.weltenia.provider.repository.rating

import io.weltenia.provider.model.entities.Rate
import io.reactivex.Completable
import io.reactivex.Observable

/** Describes a contract that builds the required operations that access ratings data.
 *
 */
interface RatingLocalDataSource {
    /**
     * Called before store when refreshing, so the previous latest set is cleared first.
     */
    fun deleteLatest() : Completable
    fun store(items: Collection<Rate>) : Completable
    fun latest() : Observable<List<Rate>>
    fun findBy(id: Long) : Observable<Rate>
}
