/*
 * Builds and posts the app's notifications through NotificationManagerCompat. A push message
 * becomes a one-off notification that opens an order or the app. A running order assignment
 * becomes a single ongoing notification, which gains a static map image when the image loads. The
 * sound and both channels are set up at construction, so every later post finds its channel. The
 * running notification always uses one fixed id and is tracked by a companion field, which the
 * asynchronous map load checks before posting again.
 */
package io.weltenia.provider.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.net.Uri

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import io.weltenia.provider.R
import io.weltenia.provider.application.App
import io.weltenia.provider.application.AppMetrics.PushNotification
import io.weltenia.provider.application.GlideApp
import io.weltenia.provider.extensions.getRawUri
import io.weltenia.provider.model.entities.OrderAssignment
import io.weltenia.provider.model.entities.Orderable
import io.weltenia.provider.model.entities.PushMessage
import io.weltenia.provider.view.activities.OrderableActivityV2
import io.weltenia.provider.view.activities.SplashActivity
import io.weltenia.provider.view.maps.StaticMapProvider

import javax.inject.Inject

/**
 * Posts the system notifications: one per push message and the ongoing one of the running order.
 * Both channels are (re)created on construction; creating an existing channel changes nothing.
 */
class NotificationHelper @Inject constructor(
    private val context: App,
    private val notificationManager: NotificationManagerCompat,
    private val staticMapProvider: StaticMapProvider
) {

    /**
     * Resolved once to an android.resource URI. It is used by the assigned-orders channel and by
     * setSound on each assigned notification; setSound is what takes effect where the platform has
     * no channels.
     */
    private val assignedOrderSound: Uri =
        context.getRawUri(PushNotification.ASSIGNED_ORDER_NOTIFICATION_SOUND_FILE_NAME)

    init {
        notificationManager.createNotificationChannelsCompat(listOf(
            NotificationChannelCompat.Builder(PushNotification.PRIMARY_CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(PushNotification.PRIMARY_CHANNEL_NAME)
                .build(),
            NotificationChannelCompat.Builder(PushNotification.ASSIGNED_ORDERS_CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName(PushNotification.ASSIGNED_ORDERS_CHANNEL_NAME)
                .setSound(assignedOrderSound, AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
                .build()
        ))
    }

    /**
     * While HomeActivity is visible the message reaches the screens through NotificationsTunnel,
     * so a system notification is posted only otherwise. With a holder, a tap opens the order;
     * without one it opens the app.
     */
    fun dispatchNotificationIfNeeded(pushMessage: PushMessage, holder: SupportObjectHolder?) {
        // Returns before any work, so nothing is posted while home is visible, not even for
        // assigned orders.
        if (App.isHomeVisible()) return

        val (icon, title) = resolveNotificationInfo(context, pushMessage)
        // Takes the first payload that carries an order: the message itself, then its bid, then
        // its assignment. When none does, the content text is null and the status extra falls back
        // to UNKNOWN.
        val order = pushMessage.order ?: pushMessage.bid?.order ?: pushMessage.orderAssignment?.order
        val isAssignedOrder = pushMessage.isOrderAssignment && pushMessage.action == Action.ASSIGNED
        // The receive time in milliseconds is cut to its low 32 bits, so the id can be negative.
        // The same value is the PendingIntent request code, which keeps each message's extras
        // apart under FLAG_UPDATE_CURRENT.
        val notificationId = pushMessage.receivedAt.time.toInt()

        val intent = if (holder == null) Intent(context, SplashActivity::class.java) else {
            Intent(context, OrderableActivityV2::class.java).apply {
                // An assignment id of 0 counts as absent, so the order id is sent instead.
                if (holder.orderAssignmentId != 0L) putExtra(OrderableActivityV2.PARAM_ORDER_ASSIGNMENT_ID, holder.orderAssignmentId)
                else putExtra(OrderableActivityV2.PARAM_ORDER_ID, holder.orderId)
                putExtra(OrderableActivityV2.PARAM_ORDERABLE_STATUS, order?.status ?: Orderable.Status.UNKNOWN)
            }
        }

        // Assigned orders go to the high-importance channel that has the custom sound; all other
        // messages use the primary channel.
        val notification = NotificationCompat.Builder(
            context,
            if (isAssignedOrder) PushNotification.ASSIGNED_ORDERS_CHANNEL_ID else PushNotification.PRIMARY_CHANNEL_ID
        )
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(order?.let { context.getString(R.string.label_order_number, it.number) })
            .setContentIntent(pendingIntentFor(intent, notificationId))
            .setAutoCancel(true)
            .apply { if (isAssignedOrder) setSound(assignedOrderSound) }
            .build()

        notificationManager.notify(notificationId, notification)
    }

    /**
     * Shows the running order assignment as an ongoing notification, or removes it for null. The
     * static map of the client's location is added once it has loaded, unless the notification
     * was removed or replaced meanwhile. Glide requires the main thread.
     */
    fun updateRunningNotification(orderAssignment: OrderAssignment?) {
        // Stored before the null check, so a removal also stops a pending map load from posting
        // again.
        runningOrderAssignmentId = orderAssignment?.id

        if (orderAssignment == null) {
            notificationManager.cancel(RUNNING_ORDER_NOTIFICATION_ID)
            return
        }

        val order = orderAssignment.order
        // Only the assignment id is passed here, unlike push messages, which may carry just an
        // order id.
        val intent = Intent(context, OrderableActivityV2::class.java)
            .putExtra(OrderableActivityV2.PARAM_ORDER_ASSIGNMENT_ID, orderAssignment.id)
            .putExtra(OrderableActivityV2.PARAM_ORDERABLE_STATUS, orderAssignment.status)

        // setOnlyAlertOnce stops the repeated posts under this id, including the map update, from
        // alerting again. setOngoing keeps the user from swiping the notification away.
        val builder = NotificationCompat.Builder(context, PushNotification.PRIMARY_CHANNEL_ID)
            .setSmallIcon(R.drawable.company_notification)
            .setContentTitle(context.getString(R.string.label_order_number, order.number))
            .setContentText(context.getString(
                if (orderAssignment.isWorking) R.string.label_working_in_tasks else R.string.label_on_the_way
            ))
            .setContentIntent(pendingIntentFor(intent, RUNNING_ORDER_NOTIFICATION_ID))
            .setOngoing(true)
            .setOnlyAlertOnce(true)

        // Posted at once without the map, so the notification is shown even if the image never
        // loads.
        notificationManager.notify(RUNNING_ORDER_NOTIFICATION_ID, builder.build())

        // A single point mark built from the order's clientLatitudeE6 and clientLongitudeE6.
        val mapUrl = staticMapProvider.mapUrlFor(
            points = listOf(StaticMapProvider.PointMark(order.clientLatitudeE6, order.clientLongitudeE6))
        )

        // Loaded with the application context, so the request is not tied to the lifecycle of any
        // screen.
        GlideApp.with(context)
            .asBitmap()
            .load(mapUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // A newer call or a removal changes the companion field in the meantime. If
                    // the field still matches, the builder captured here holds this assignment's
                    // texts and is posted again with the picture.
                    if (runningOrderAssignmentId != orderAssignment.id) return
                    builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(resource))
                    notificationManager.notify(RUNNING_ORDER_NOTIFICATION_ID, builder.build())
                }

                // This target keeps no reference to the bitmap, so there is nothing to clear.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * TaskStackBuilder adds any parent activity declared for the target to the back stack.
     * FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the same
     * request code.
     */
    private fun pendingIntentFor(intent: Intent, requestCode: Int): PendingIntent? =
        TaskStackBuilder.create(context)
            .addNextIntent(intent)
            .getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT)

    companion object {
        // Fixed, so each update replaces the one running notification instead of adding another.
        private const val RUNNING_ORDER_NOTIFICATION_ID = 1

        /**
         * Shared by every helper instance (each injection gets its own), so a late map image
         * never brings back a running notification that another instance removed.
         */
        @Volatile
        private var runningOrderAssignmentId: Long? = null

        /**
         * Icon and title of a push message, from its object type and action only: stored messages
         * may read their payload back as another type.
         */
        fun resolveNotificationInfo(context: Context, pushMessage: PushMessage): Pair<Int, String> {
            // Branches are checked in order, so a message flagged as several types takes the first
            // one that matches.
            val (icon, title) = when {
                pushMessage.isCompany ->
                    R.drawable.company_notification to R.string.notification_company_updated_title
                pushMessage.isOrder -> R.drawable.ic_shopping_basket to when (pushMessage.action) {
                    Action.AVAILABLE -> R.string.notification_order_available_title
                    Action.BEING_PREPARED -> R.string.notification_order_being_prepared_title
                    Action.PREPARED -> R.string.notification_order_prepared_title
                    else -> R.string.notification_default_title
                }
                pushMessage.isBid -> R.drawable.ic_cash to when (pushMessage.action) {
                    Action.NEW -> R.string.notification_new_bid_title
                    Action.REFUSED -> R.string.notification_bid_refused_title
                    else -> R.string.notification_default_title
                }
                // Unlike the other types, assignments choose the icon by action as well.
                pushMessage.isOrderAssignment -> when (pushMessage.action) {
                    Action.ASSIGNED -> R.drawable.ic_check_circle to R.string.notification_order_assigned_title
                    Action.UNASSIGNED -> R.drawable.ic_close to R.string.notification_order_unassigned_title
                    else -> R.drawable.ic_shopping_basket to R.string.notification_default_title
                }
                // Only an accepted pending action has its own title; any other pending-action
                // message falls through to the default.
                pushMessage.isPendingAction && pushMessage.action == Action.ACCEPTED ->
                    R.drawable.ic_check_circle to R.string.notification_account_accepted_title
                else -> R.drawable.company_notification to R.string.notification_default_title
            }

            // Only the title is resolved to a string; the icon stays a drawable resource id.
            return icon to context.getString(title)
        }
    }
}
