/*
 * Process-wide channel for push messages: publish from any thread, and subscribers receive on the
 * Android main thread. The relay never terminates and keeps no history, so messages published
 * while nothing is subscribed are lost.
 */
package io.weltenia.provider.notifications

import com.jakewharton.rxrelay2.PublishRelay
import io.weltenia.provider.model.entities.PushMessage
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

object NotificationsTunnel {

    private val pushMessage: PublishRelay<PushMessage> = PublishRelay.create<PushMessage>()

    val asObservable: Observable<PushMessage> = pushMessage
        .observeOn(AndroidSchedulers.mainThread())

    fun publish(message: PushMessage) {
        pushMessage.accept(message)
    }
}
