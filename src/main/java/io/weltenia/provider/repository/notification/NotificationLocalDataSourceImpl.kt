/*
 * Implements the local notification store by forwarding each call to NotificationDao. The list
 * query, the unread count and deleteAll are scoped by the account id read from Session. Every DAO
 * stream is subscribed on the computation scheduler.
 */
package io.weltenia.provider.repository.notification

import io.weltenia.provider.application.Session
import io.weltenia.provider.database.dao.NotificationDao
import io.weltenia.provider.model.entities.PushMessage
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit

class NotificationLocalDataSourceImpl(
    private val notificationDao: NotificationDao,
    private val session: Session
) : NotificationLocalDataSource {

    /**
     * Every DAO call in this class is subscribed on this computation scheduler.
     */
    private val executionThread: Scheduler = Schedulers.computation()

    override fun allByProvider(): Flowable<List<PushMessage>> {
        val currentTime = Date()
        // The cutoff is fixed when this method is called, not when the Flowable is subscribed.
        // With now = 100,000,000 ms, the cutoff is 100,000,000 − 86,400,000 = 13,600,000, and a
        // Flowable held for hours keeps that value.
        val aDayAgo = currentTime.time - TimeUnit.DAYS.toMillis(1)
        return notificationDao.allByProvider(session.info.user.accountId, aDayAgo).subscribeOn(executionThread)
    }

    override fun unreadCountByProvider(): Flowable<Int> {
        val currentTime = Date()
        val aDayAgo = currentTime.time - TimeUnit.DAYS.toMillis(1)
        return notificationDao.unreadCountByProvider(session.info.user.accountId, aDayAgo).subscribeOn(executionThread)
    }

    override fun deleteAll(): Completable {
        // Scoped to the current account id; nothing is deleted until the returned Completable is
        // subscribed.
        return notificationDao.deleteAll(session.info.user.accountId).subscribeOn(executionThread)
    }

    override fun store(item: PushMessage): Completable {
        return notificationDao.store(item).subscribeOn(executionThread)
    }

    override fun markAsRead(item: PushMessage): Completable {
        println("markAsRead ${item.id}")
        return notificationDao.markAsRead(item.id).subscribeOn(executionThread)
    }
}
