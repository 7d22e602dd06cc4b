/*
 * Reads and clears the stored orders table; the queries return Observables that emit again when
 * the table changes.
 */
package io.weltenia.provider.database.dao

import androidx.room.Dao
import androidx.room.Query
import io.weltenia.provider.database.entities.StorableOrder
import io.reactivex.Completable
import io.reactivex.Observable

@Dao
abstract class OrderDao : BaseDao<StorableOrder>() {

    /**
     * Newest id first. Orders are not scoped by provider.
     */
    @Query("SELECT DISTINCT * FROM orders ORDER BY id DESC")
    abstract fun all(): Observable<List<StorableOrder>>

    @Query("SELECT DISTINCT * FROM orders WHERE id = :orderId")
    abstract fun findBy(orderId: Long): Observable<StorableOrder>

    /**
     * Deletes every row in orders, with no filter.
     */
    @Query("DELETE FROM orders")
    abstract fun deleteAll(): Completable
}
