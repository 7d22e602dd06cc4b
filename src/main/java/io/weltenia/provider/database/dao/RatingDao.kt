/*
 * Reads and trims one provider's ratings, newest updatedAt first, with lookups by rating id or by
 * order id.
 */
package io.weltenia.provider.database.dao

import androidx.room.Dao
import androidx.room.Query
import io.weltenia.provider.model.entities.Rate
import io.reactivex.Completable
import io.reactivex.Observable

@Dao
abstract class RatingDao : BaseDao<Rate>() {

    /**
     * Returns at most five ratings, the most recently updated first.
     */
    @Query("SELECT DISTINCT * FROM rating WHERE providerId = :providerId ORDER BY updatedAt DESC LIMIT 5")
    abstract fun latest(providerId: Long): Observable<List<Rate>>

    /**
     * Keeps this provider's three most recently updated ratings and deletes the rest: with five
     * stored, the two oldest go. Other providers' rows are unaffected.
     */
    @Query("DELETE FROM rating WHERE providerId = :providerId AND rateId NOT IN (SELECT rateId FROM rating WHERE providerId = :providerId ORDER BY updatedAt DESC LIMIT 3)")
    abstract fun deleteLatest(providerId: Long): Completable

    @Query("SELECT DISTINCT * FROM rating WHERE rateId = :id AND providerId = :providerId")
    abstract fun findById(
        id: Long,
        providerId: Long
    ): Observable<Rate>

    @Query("SELECT DISTINCT * FROM rating WHERE orderId = :orderId AND providerId = :providerId")
    abstract fun findBy(
        orderId: Long,
        providerId: Long
    ): Observable<Rate>
}
