/*
 * Lists push messages as a timeline, with rows built from item_notification and told apart by
 * PushMessageDiffCallback. Each bind writes the title from NotificationHelper, a relative time
 * with the clock time, and a read or unread marker. When a row is attached to the window and its
 * message is unread, onNotificationRead is called.
 */
package io.weltenia.provider.view.adapter

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.github.vipulasri.timelineview.TimelineView

import io.weltenia.provider.R
import io.weltenia.provider.extensions.getDrawableCompat
import io.weltenia.provider.model.entities.PushMessage
import io.weltenia.provider.notifications.NotificationHelper

import java.text.DateFormat
import java.util.Date
import java.util.Locale

class NotificationAdapter : ListAdapter<PushMessage, NotificationAdapter.NotificationViewHolder>(
    PushMessageDiffCallback()
) {
    /**
     * Built from the first parent's context and reused for every row.
     */
    private lateinit var layoutInflater: LayoutInflater

    /**
     * Called for each unread message whose row gets attached. It fires again on every new attach
     * while the message in the list stays unread; if null, no one is told.
     */
    var onNotificationRead: ((PushMessage) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }

        return NotificationViewHolder(layoutInflater.inflate(R.layout.item_notification, parent, false))
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onViewAttachedToWindow(holder: NotificationViewHolder) {
        super.onViewAttachedToWindow(holder)
        // A row attached while being removed or diffed has no position to read.
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return
        // Reads the item at the holder's current position, so it matches the list as it is now.
        val pushMessage = getItem(holder.adapterPosition)
        if (!pushMessage.isRead) {
            onNotificationRead?.invoke(pushMessage)
        }
    }

    inner class NotificationViewHolder(itemView: View) : WelteNiaViewHolder<PushMessage>(itemView) {
        private val dateTime: TextView = itemView.findViewById(R.id.dateTime)
        private val text: TextView = itemView.findViewById(R.id.text)
        private val timeLine: TimelineView = itemView.findViewById(R.id.timeLine)

        /**
         * One formatter per holder, using the locale in force when the holder was built.
         */
        private val timeInstance = DateFormat.getTimeInstance(DateFormat.SHORT)

        override fun bind(item: PushMessage) {
            // Only the second part of the resolved info is shown, as the row text.
            val (_, title) = NotificationHelper.resolveNotificationInfo(itemView.context, item)
            // The line type depends on the row's position and itemCount, so rows at the ends of
            // the list can draw their line differently.
            timeLine.initLine(TimelineView.getTimeLineViewType(adapterPosition, itemCount))
            text.text = title
            // The relative part is measured against now at minute resolution and abbreviated. It
            // is only refreshed when the row is bound again.
            dateTime.text = String.format(
                Locale.getDefault(), "%s, %s",
                DateUtils.getRelativeTimeSpanString(
                    item.receivedAt.time,
                    Date().time,
                    DateUtils.MINUTE_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_RELATIVE
                ),
                timeInstance.format(item.receivedAt)
            )
            // Set on every bind so a recycled row never keeps the previous message's marker.
            timeLine.marker = if (item.isRead) {
                itemView.context.getDrawableCompat(R.drawable.marker_notification_read)
            } else {
                itemView.context.getDrawableCompat(R.drawable.marker_notification_unread)
            }
        }
    }
}
