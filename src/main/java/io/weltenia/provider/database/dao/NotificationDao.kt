/*
 * Reads and maintains a provider's push messages; both read queries are Flowables that emit again
 * whenever the push_message table changes.
 */
package io.weltenia.provider.database.dao

import androidx.room.Dao
import androidx.room.Query
import io.weltenia.provider.model.entities.PushMessage
import io.reactivex.Completable
import io.reactivex.Flowable

@Dao
abstract class NotificationDao : BaseDao<PushMessage>() {

    @Query(
        """
        SELECT * FROM push_message
        WHERE providerId = :accountId AND updatedAt > :oldestReceivedDate
        ORDER BY updatedAt DESC
    """
    )
    abstract fun allByProvider(accountId: Long, oldestReceivedDate: Long): Flowable<List<PushMessage>>

    /**
     * Counts rows with readAt = 0 as unread; the cutoff is exclusive, so a message whose updatedAt
     * equals oldestReceivedDate is not counted.
     */
    @Query("SELECT COUNT(notificationId) FROM push_message WHERE providerId = :accountId AND readAt = 0 AND updatedAt > :oldestReceivedDate")
    abstract fun unreadCountByProvider(accountId: Long, oldestReceivedDate: Long): Flowable<Int>

    @Query("DELETE FROM push_message WHERE providerId = :accountId")
    abstract fun deleteAll(accountId: Long): Completable

    /**
     * Selects the row by notificationId alone, with no providerId filter.
     */
    @Query("UPDATE push_message SET readAt = DATETIME('now') WHERE notificationId = :notificationId")
    abstract fun markAsRead(notificationId: Long): Completable
}
