package io.weltenia.provider.viewmodel

import android.view.View
import com.jakewharton.rxrelay2.BehaviorRelay
import io.weltenia.provider.BaseViewModel
import io.weltenia.provider.application.App
import io.weltenia.provider.model.entities.PushMessage
import io.weltenia.provider.repository.notification.NotificationRepository
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable

class NotificationsViewModel(
    application: App,
    private val notificationRepository: NotificationRepository
) :
    BaseViewModel(application) {

    // Visibility is Int here instead of Boolean
    private val _emptyListMessageVisibility = BehaviorRelay.createDefault(View.GONE)

    /**
     * The list is sorted newest first by receivedAt. Each emission also updates the empty-message
     * relay, but only while this stream is subscribed.
     */
    val notifications: Observable<List<PushMessage>> = notificationRepository
        .allByProvider()
        .doOnNext {
            val visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            _emptyListMessageVisibility.accept(visibility)
        }
        .map { messages -> messages.sortedByDescending { it.receivedAt } }
        .toObservable()
        .observeOn(MAIN)

    /**
     * distinctUntilChanged hides repeats, so observers react only when the list switches between
     * empty and non-empty.
     */
    val emptyListMessageVisibility: Observable<Int> = _emptyListMessageVisibility
        .distinctUntilChanged()
        .observeOn(MAIN)

    val unreadNotificationsCount: Flowable<Int> = notificationRepository
        .unreadCountByProvider()
        .observeOn(MAIN)

    fun deleteAllNotifications(): Completable =
        notificationRepository
            .deleteAll()
            .selfHandledErrors()
            .observeOn(MAIN)

    fun markNotificationAsRead(pushMessage: PushMessage): Completable =
        notificationRepository
            .markAsRead(pushMessage)
            .selfHandledErrors()
            .observeOn(MAIN)
}
