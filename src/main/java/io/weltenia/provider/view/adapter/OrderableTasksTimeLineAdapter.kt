/*
 * Shows an orderable's tasks as a vertical timeline, one row per OrderableTask, with ListAdapter
 * diffing each submitted list through OrderableTaskDiffCallback. Each row's view type is its
 * task's order number, and every type inflates the same layout. The holder picks the line shape
 * from the row's position and the list size, the label from whether the assigned orderable is a
 * service, and the text color and marker from the task status. While orderable is null, bind
 * leaves the task label unchanged, so it must be set before rows are bound.
 */
package io.weltenia.provider.view.adapter

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter

import com.github.vipulasri.timelineview.TimelineView

import io.weltenia.provider.R
import io.weltenia.provider.extensions.getAttrColor
import io.weltenia.provider.extensions.getDrawableCompat
import io.weltenia.provider.model.entities.Orderable
import io.weltenia.provider.view.helpers.OrderableTask
import io.weltenia.provider.view.helpers.TaskStatus
import io.weltenia.provider.view.helpers.Tasks

import java.text.DateFormat
import java.util.Date
import java.util.Locale

class OrderableTasksTimeLineAdapter :
        ListAdapter<OrderableTask, OrderableTasksTimeLineAdapter.TimeLineViewHolder>(OrderableTaskDiffCallback()) {

    companion object {
        /**
         * Shared by every adapter instance and built once, so it keeps the default locale in force
         * when it was first created.
         */
        private val timeInstance = DateFormat.getTimeInstance(DateFormat.SHORT)
    }

    /**
     * Taken from the first parent's context in onCreateViewHolder and reused for all later rows.
     */
    private lateinit var layoutInflater: LayoutInflater
    var orderable: Orderable? = null

    /**
     * onCreateViewHolder needs a Tasks entry with this order value, so every task must carry one.
     */
    override fun getItemViewType(position: Int) = getItem(position).task.order

    // The former last row drew the line's end; rows added after it bind it again as a middle row.
    override fun onCurrentListChanged(previousList: MutableList<OrderableTask>, currentList: MutableList<OrderableTask>) {
        // Example: growing from 3 to 5 rows rebinds row 2; shrinking, keeping the size, or
        // starting from empty notifies nothing extra.
        if (previousList.isNotEmpty() && currentList.size > previousList.size) notifyItemChanged(previousList.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Tasks.values().first { it.order == viewType }.let {
                if (!::layoutInflater.isInitialized) {
                    layoutInflater = LayoutInflater.from(parent.context)
                }
                TimeLineViewHolder(
                        layoutInflater.inflate(
                                R.layout.item_task_timeline,
                                parent,
                                false
                        )
                )
            }

    override fun onBindViewHolder(holder: TimeLineViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class TimeLineViewHolder(itemView: View) : WelteNiaViewHolder<OrderableTask>(itemView) {

        private val task: TextView = itemView.findViewById(R.id.task)
        private val dateTime: TextView = itemView.findViewById(R.id.dateTime)
        private val timeLine: TimelineView = itemView.findViewById(R.id.timeLine)

        override fun bind(item: OrderableTask) {
            // The line shape (start, end, middle or single) comes from adapterPosition and
            // itemCount, which is why the former last row is rebound when rows are added.
            timeLine.initLine(
                    TimelineView.getTimeLineViewType(
                            adapterPosition, itemCount
                    )
            )
            orderable?.let {
                task.text = if (!it.isService) {
                    itemView.context.getString(item.task.deliveryLabel)
                } else {
                    itemView.context.getString(item.task.serviceLabel)
                }
            }
            // Relative span against now at minute resolution, abbreviated, then the short clock
            // time, joined by " - "; empty when the task has no update.
            dateTime.text = if (item.lastUpdate != null) {
                String.format(
                        Locale.getDefault(), "%s - %s",
                        DateUtils.getRelativeTimeSpanString(
                                item.lastUpdate.time,
                                Date().time, DateUtils.MINUTE_IN_MILLIS,
                                DateUtils.FORMAT_ABBREV_RELATIVE
                        ),
                        timeInstance.format(item.lastUpdate)
                )
            } else {
                ""
            }
            // Completed tasks use the theme's primary text color and all other statuses the
            // secondary one.
            if (item.status == TaskStatus.COMPLETED) {
                task.setTextColor(
                        itemView.context.getAttrColor(android.R.attr.textColorPrimary)
                )
            } else {
                task.setTextColor(
                        itemView.context.getAttrColor(android.R.attr.textColorSecondary)
                )
            }
            // Each status supplies its own marker drawable.
            timeLine.setMarker(itemView.context.getDrawableCompat(item.status.marker))
        }
    }

}
