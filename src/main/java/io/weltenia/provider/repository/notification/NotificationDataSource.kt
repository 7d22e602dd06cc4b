/*
 * Contract for push-message storage: Flowable streams of messages and unread count, plus
 * Completable delete, store and mark-as-read operations.
 */
package io.weltenia.provider.repository.notification

import io.weltenia.provider.model.entities.PushMessage
import io.reactivex.Completable
import io.reactivex.Flowable

interface NotificationDataSource {

    fun allByProvider() : Flowable<List<PushMessage>>

    fun unreadCountByProvider() : Flowable<Int>

    fun deleteAll() : Completable

    fun store(item: PushMessage) : Completable

    fun markAsRead(item: PushMessage) : Completable

}
