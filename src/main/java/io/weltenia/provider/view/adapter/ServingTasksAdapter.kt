/*
 * Lists ordered goods as task rows, each with a check box and a completion time, diffed by
 * OrderedGoodDiffCallback. A tap on a row passes that row's OrderedGood to
 * onRegistryProofButtonPressed. If that callback is null, taps do nothing.
 */
package io.weltenia.provider.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import io.weltenia.provider.R
import io.weltenia.provider.model.entities.OrderedGood
import java.text.DateFormat
import java.util.Locale

class ServingTasksAdapter : ListAdapter<OrderedGood, ServingTasksAdapter.OrderedGoodWorkingViewHolder>(OrderedGoodDiffCallback()) {
    companion object {
        /**
         * One short time format in the default locale, shared by every row for completion times.
         */
        private val timeInstance: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
    }

    private lateinit var layoutInflater: LayoutInflater

    var onRegistryProofButtonPressed: ((OrderedGood) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderedGoodWorkingViewHolder {
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }

        val view = layoutInflater.inflate(R.layout.item_serving_task, parent, false)
        return OrderedGoodWorkingViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderedGoodWorkingViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class OrderedGoodWorkingViewHolder(itemView: View) : WelteNiaViewHolder<OrderedGood>(itemView) {
        var name: CheckBox = itemView.findViewById(R.id.name)
        var dateTime: TextView = itemView.findViewById(R.id.dateTime)

        init {
            // The no-op listener replaces any check-change listener set before.
            name.setOnCheckedChangeListener { _, _ -> }

            itemView.setOnClickListener {
                // adapterPosition is read at click time, so the callback gets the item now at that
                // row's position.
                onRegistryProofButtonPressed?.invoke(getItem(adapterPosition))
            }
        }

        override fun bind(item: OrderedGood) {
            // Services show only the name, while other goods add the quantity, e.g. name Soap with
            // quantity 3 gives "Soap x3".
            name.text = if (item.good.isService) {
                item.name
            } else {
                String.format(Locale.getDefault(), "%s x%d", item.name, item.quantity)
            }

            // Non-service goods always appear checked. A service is checked only when its
            // assignment exists and is completed.
            name.isChecked = if (item.good.isService) {
                item.relatedAssignment?.isCompleted == true
            } else {
                true
            }
            // The check box is not clickable, so the user cannot toggle it, and taps reach the
            // row's click handler.
            name.isClickable = false

            // The time line shows only for a completed assignment, with completedAt in the short
            // format. Otherwise it is taken out of the layout.
            dateTime.visibility = if (item.relatedAssignment?.isCompleted == true) {
                dateTime.text = dateTime.context.getString(
                    R.string.msg_completed_at,
                    timeInstance.format(item.relatedAssignment?.completedAt)
                )

                View.VISIBLE
            } else {
                View.GONE
            }

            item.relatedAssignment?.let { assignment ->
                dateTime.visibility = if (assignment.isCompleted) {
                    dateTime.text = dateTime.context.getString(
                        R.string.msg_completed_at,
                        timeInstance.format(assignment.completedAt)
                    )

                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }
}
