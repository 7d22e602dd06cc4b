/*
 * Processes one push payload from the worker's input data. handleMessage checks the payload, turns
 * its JSON into an entity and hands it to a method for that entity's type. Each of those methods
 * subscribes an Rx chain that refreshes or stores data through the repositories and adds the
 * subscription to the shared disposeBag. On success it calls handleMessage's onActionReady
 * closure, which stores the message, publishes it through NotificationsTunnel and passes it to
 * NotificationHelper. The fields are injected in init, so they are ready before createWork runs.
 */
package io.weltenia.provider.workers

import android.content.Context
import android.util.Log
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import io.weltenia.provider.application.App
import io.weltenia.provider.application.AppCompany
import io.weltenia.provider.application.AppMetrics
import io.weltenia.provider.application.Session
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.model.entities.Assignment
import io.weltenia.provider.model.entities.Bid
import io.weltenia.provider.model.entities.Company
import io.weltenia.provider.model.entities.Order
import io.weltenia.provider.model.entities.OrderAssignment
import io.weltenia.provider.model.entities.Orderable
import io.weltenia.provider.model.entities.PendingAction
import io.weltenia.provider.model.entities.PushMessage
import io.weltenia.provider.model.entities.User
import io.weltenia.provider.notifications.Action
import io.weltenia.provider.notifications.NotificationHelper
import io.weltenia.provider.notifications.NotificationsTunnel
import io.weltenia.provider.notifications.PushObjectType
import io.weltenia.provider.notifications.SupportObjectHolder
import io.weltenia.provider.repository.bid.BidRepository
import io.weltenia.provider.repository.company.CompanyRepository
import io.weltenia.provider.repository.notification.NotificationRepository
import io.weltenia.provider.repository.order.OrderRepository
import io.weltenia.provider.repository.order.Source
import io.weltenia.provider.repository.user.UserRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import java.text.DateFormat
import java.util.Locale
import javax.inject.Inject

@Suppress("MemberVisibilityCanBePrivate")
class PushNotificationWorker(
    context: Context,
    workerParameters: WorkerParameters
) : RxWorker(context, workerParameters) {

    @Inject lateinit var dateFormat: DateFormat
    /**
     * Holds every subscription started by the per-type methods and by performNotificationStore, so
     * onStopped can cancel them all at once.
     */
    @Inject lateinit var disposeBag: CompositeDisposable
    @Inject lateinit var gson: Gson
    @Inject lateinit var session: Session
    @Inject lateinit var appCompany: AppCompany

    @Inject lateinit var notificationHelper: NotificationHelper
    @Inject lateinit var authRepository: UserRepository
    @Inject lateinit var bidRepository: BidRepository
    @Inject lateinit var companyRepository: CompanyRepository
    @Inject lateinit var notificationRepository: NotificationRepository
    @Inject lateinit var orderRepository: OrderRepository

    init {
        // Must run before any @Inject field is read, because reading an unset lateinit field
        // throws.
        App.getComponent(context).inject(this)
    }

    /**
     * Any exception thrown by handleMessage is mapped to a success result, so WorkManager never
     * sees this work fail or ask for a retry. This includes a non-numeric "to", a date that cannot
     * be parsed and malformed JSON.
     */
    override fun createWork(): Single<Result> = Completable
        .fromAction {
            val map = inputData.keyValueMap as Map<String, String>
            handleMessage(map)
        }
        .toSingle<Result> { Result.success() }
        .onErrorReturnItem(Result.success())

    override fun onStopped() {
        // Clearing disposes the pending repository chains, so their onActionReady callbacks cannot
        // fire after the worker is stopped. The isInitialized check keeps the lateinit field from
        // throwing.
        if (::disposeBag.isInitialized && disposeBag.size() > 0) {
            disposeBag.clear()
        }

        super.onStopped()
    }

    private fun handleMessage(data: Map<String, String>) {
        // A missing key becomes an empty string, or 0 for "to", so the guard below rejects it. A
        // "to" that is present but not a number throws here instead.
        val dataJson = data["data"].orEmpty()
        // The type is lowercased before the check, so "ORDER" and "order" are treated the same.
        val objectType = data["type"].orEmpty().toLowerCase(Locale.ROOT)
        val actionValue = data["action"].orEmpty()
        val accountId = data["to"]?.toLong() ?: 0L
        val createdAt = dateFormat.parse(data["created_at"])

        // If any check fails, the message is dropped with only a warning: nothing is stored,
        // published or shown.
        if (dataJson.isEmpty()
            || objectType.isEmpty() || !AppMetrics.PushNotification.VALID_OBJECT_TYPES.contains(objectType)
            || actionValue.isEmpty()
            || accountId == 0L
        ) {
            Log.w(TAG, "body, action, to or object type empty or invalid type")
            return
        }

        val action = Action.resolve(actionValue)
        val type = PushObjectType.resolve(objectType)
        Log.d(TAG, "handling message of type ${type.mapClazz.simpleName}")
        // The class resolved from the type decides which runtime class the JSON becomes, and the
        // when below branches on that class.
        val objectInstance: Any = gson.fromJson(dataJson, type.mapClazz)

        // The raw action string is kept only when Action.resolve could not map it. For known
        // actions that argument is null.
        val pushMessage = PushMessage.create(
            action,
            accountId,
            objectType,
            objectInstance,
            if (action == Action.UNKNOWN) actionValue else null,
            createdAt
        )

        // Runs the three steps in order: store if allowed, publish, dispatch. A holder is passed
        // only for orders and bids. Company, order assignment and pending action messages pass
        // null.
        val onActionReady: (SupportObjectHolder?) -> Unit = {
            if (shouldBeStored(pushMessage)) performNotificationStore(pushMessage)
            else Log.d(TAG, "notification not stored $pushMessage")

            NotificationsTunnel.publish(pushMessage)
            Log.d(TAG, "push sent via tunnel $pushMessage")

            notificationHelper.dispatchNotificationIfNeeded(pushMessage, it)
            Log.d(TAG, "dispatching notification")
        }

        // Assignment and any unmatched type do nothing here. The same happens when a per-type
        // method ignores the action: onActionReady never runs, so the message is neither stored
        // nor shown.
        when (objectInstance) {
            is Company -> performActionForCompany(objectInstance) { onActionReady(null) }
            is Order -> performActionForOrder(action, objectInstance) { order, holder ->
                pushMessage.updateNotificationObject(order)
                // The refreshed order replaces the parsed payload before onActionReady stores and
                // publishes it.
                onActionReady(holder)
            }
            is Bid -> performActionForBid(action, objectInstance) { bid, holder ->
                pushMessage.updateNotificationObject(bid)
                onActionReady(holder)
            }
            is OrderAssignment -> performActionForOrderAssignment(action, objectInstance) {
                pushMessage.updateNotificationObject(it)
                onActionReady(null)
            }
            is PendingAction -> performActionForPendingAction(action, objectInstance) {
                pushMessage.updateNotificationObject(it)
                onActionReady(null)
            }
            is Assignment -> Unit
        }
    }

    /**
     * Refreshes companies for any action. Errors are swallowed, so a failed update produces no
     * notification at all.
     */
    private fun performActionForCompany(company: Company, onActionReady: () -> Unit) {
        Log.d(TAG, "performing action for company $company")

        companyRepository.update()
            .subscribe({ onActionReady() }, { })
            .addTo(disposeBag)
    }

    private fun performActionForOrder(
        action: Action,
        order: Order,
        onActionReady: (Order, SupportObjectHolder) -> Unit
    ) {
        Log.d(TAG, "performing action for order $order")

        when (action) {
            Action.AVAILABLE, Action.BEING_PREPARED, Action.PREPARED -> {
                // This stream is only subscribed if the assignment lookup below fails.
                val orderByStream = orderRepository
                    .getOrderBy(order.id, Source.REMOTE)
                    .take(1)

                // First looks for a local assignment of the order, then fetches that assignment
                // again by order id. Any error in those steps switches to the remote order. Both
                // results are cast to Orderable so one subscriber can handle either. An empty
                // result becomes an error in singleOrError and is only logged.
                orderRepository
                    .getOrderAssignmentByOrder(order.id, Source.LOCAL)
                    .take(1)
                    .cast(Orderable::class.java)
                    .flatMap {
                        orderRepository
                            .getOrderAssignmentByOrder(it.order.id)
                            .take(1)
                            .cast(Orderable::class.java)
                    }
                    .onErrorResumeNext(orderByStream)
                    .singleOrError()
                    .subscribe({
                        // The holder carries the assignment id only when the result is an
                        // assignment. Otherwise it carries only the order id.
                        val holder = if (it.isOrderAssignment) SupportObjectHolder(
                            it.order.id,
                            it.id
                        )
                        else SupportObjectHolder(it.order.id)
                        onActionReady(it.order, holder)
                    }, { Log.e(TAG, "error retrieving order info", it) })
                    .addTo(disposeBag)
            }
            else -> {
            }
        }
    }

    private fun performActionForOrderAssignment(
        action: Action,
        orderAssignment: OrderAssignment,
        onActionReady: (OrderAssignment) -> Unit
    ) {
        Log.d(TAG, "performing action for order assignment $orderAssignment")

        when (action) {
            Action.ASSIGNED -> {
                // For ASSIGNED, the order of the fetched assignment is deleted through the
                // repository. The assignment is passed on only after that deletion completes.
                orderRepository.getOrderAssignmentByOrder(orderAssignment.orderId)
                    .take(1)
                    .flatMap { orderRepository.deleteOrder(it.order).toSingle { it }.toObservable() }
                    .singleOrError()
                    .subscribe({ onActionReady(it) }, { Log.e(TAG, "error retrieving order assignment info", it) })
                    .addTo(disposeBag)
            }
            // For UNASSIGNED, the assignment is passed on as fetched, with nothing deleted.
            Action.UNASSIGNED -> {
                orderRepository.getOrderAssignmentByOrder(orderAssignment.orderId)
                    .take(1)
                    .singleOrError()
                    .subscribe({ onActionReady(it) }, { Log.e(TAG, "error retrieving order assignment info", it) })
                    .addTo(disposeBag)
            }
            else -> {
            }
        }
    }

    private fun performActionForBid(
        action: Action,
        bid: Bid,
        onActionReady: (Bid, SupportObjectHolder) -> Unit
    ) {
        Log.d(TAG, "performing action for bid $bid")

        when (action) {
            Action.NEW, Action.REFUSED -> {
                // zip pairs the first fresh bid with the first remote order. The order gets a list
                // holding only that bid and is then stored. The subscriber passes bids[0] and the
                // order id to the callback.
                Observable
                    .zip(
                        bidRepository.getBid(bid.id).take(1),
                        orderRepository.getOrderBy(bid.orderId, Source.REMOTE).take(1),
                        BiFunction<Bid, Order, Order> { freshBid, order -> order.updateBids(listOf(freshBid)); order }
                    )
                    .flatMap { orderRepository.store(it).toSingle { it }.toObservable() }
                    .take(1)
                    .singleOrError()
                    .subscribe({ onActionReady(it.bids[0], SupportObjectHolder(it.id)) }, { Log.e(TAG, "error retrieving bid info", it) })
                    .addTo(disposeBag)
            }
            else -> {
            }
        }
    }

    private fun performActionForPendingAction(
        action: Action,
        pendingAction: PendingAction,
        onActionReady: (User) -> Unit
    ) {
        Log.d(TAG, "performing action for pedingAction $pendingAction")

        when (action) {
            // For ACCEPTED, the current profile is fetched and the User becomes the notification
            // object. Other actions produce no notification.
            Action.ACCEPTED -> {
                authRepository.profile()
                    .subscribe({ onActionReady(it) }, { Log.e(TAG, "error retrieving profile info", it) })
                    .addTo(disposeBag)
            }
            else -> {
            }
        }
    }

    /**
     * Fire-and-forget: a storage failure is logged and does not stop publishing or dispatch in
     * onActionReady.
     */
    internal fun performNotificationStore(notification: PushMessage) {
        notificationRepository.store(notification)
            .subscribe({ Log.d(TAG, "notification stored") }, { Log.e(TAG, "error storing notification", it) })
            .addTo(disposeBag)
    }

    /**
     * Only an ASSIGNED order assignment can be refused. It is stored when its order has payment
     * accepted or post payment. If either of those is null, or neither flag is true, it returns
     * false. Every other message returns true.
     */
    internal fun shouldBeStored(pushMessage: PushMessage): Boolean {
        if (pushMessage.isOrderAssignment && pushMessage.action == Action.ASSIGNED) {
            return pushMessage.orderAssignment?.order?.isPaymentAccepted == true
                || pushMessage.orderAssignment?.order?.hasPostPayment == true
        }

        return true
    }

    companion object {
        private const val TAG = "PushNotificationWorker"
    }
}
