/*
 * Repository facade for notifications. It forwards every NotificationDataSource call unchanged to
 * the injected local source and adds no caching, remote source or scheduling of its own, so
 * threading comes from the local implementation.
 */
package io.weltenia.provider.repository.notification

import io.weltenia.provider.model.entities.PushMessage
import io.reactivex.Completable
import io.reactivex.Flowable

class NotificationRepository(private val local: NotificationLocalDataSource)
    : NotificationDataSource {

    override fun allByProvider(): Flowable<List<PushMessage>> {
        return local.allByProvider()
    }

    override fun unreadCountByProvider(): Flowable<Int> {
        return local.unreadCountByProvider()
    }

    override fun deleteAll(): Completable {
        return local.deleteAll()
    }

    override fun store(item: PushMessage): Completable {
        return local.store(item)
    }

    override fun markAsRead(item: PushMessage): Completable {
        return local.markAsRead(item)
    }
}
