/*
 * Queries and prunes one provider's order assignments; every query filters by providerId, and list
 * results come newest createdAt first.
 */
package io.weltenia.provider.database.dao

import androidx.room.Dao
import androidx.room.Query
import io.weltenia.provider.database.entities.StorableAssignment
import io.reactivex.Completable
import io.reactivex.Observable

@Dao
abstract class OrderAssignmentDao : BaseDao<StorableAssignment>() {

    @Query("SELECT * FROM order_assignment WHERE providerId = :providerId ORDER BY createdAt DESC")
    abstract fun all(providerId: Long): Observable<List<StorableAssignment>>

    /**
     * Only rows with lookupStatus 'active' match here, and completed takes only 'closed', so any
     * other status appears in all alone.
     */
    @Query("SELECT DISTINCT * FROM order_assignment WHERE providerId = :providerId AND lookupStatus = 'active' ORDER BY createdAt DESC")
    abstract fun active(providerId: Long): Observable<List<StorableAssignment>>

    @Query("SELECT DISTINCT * FROM order_assignment WHERE providerId = :providerId AND lookupStatus = 'closed' ORDER BY createdAt DESC")
    abstract fun completed(providerId: Long): Observable<List<StorableAssignment>>

    /**
     * For this provider, deletes every row whose id is not listed: stored ids 1, 2 and 3 with
     * idsToMaintain [2, 3] remove row 1.
     */
    @Query("DELETE FROM order_assignment WHERE providerId = :providerId AND id NOT IN(:idsToMaintain)")
    abstract fun deleteUnused(providerId: Long, idsToMaintain: List<Long>): Completable

    @Query("SELECT DISTINCT * FROM order_assignment WHERE id = :orderAssignmentId AND providerId = :providerId")
    abstract fun findBy(
        orderAssignmentId: Long,
        providerId: Long
    ): Observable<StorableAssignment>
}
