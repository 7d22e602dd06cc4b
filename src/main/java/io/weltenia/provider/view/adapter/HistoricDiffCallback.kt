/*
 * Tells DiffUtil that two assignments are the same item when their ids match, and that their
 * contents are unchanged only when the objects are equal.
 */
package io.weltenia.provider.view.adapter

import androidx.recyclerview.widget.DiffUtil
import io.weltenia.provider.model.entities.OrderAssignment

class HistoricDiffCallback : DiffUtil.ItemCallback<OrderAssignment>() {

    override fun areItemsTheSame(oldItem: OrderAssignment, newItem: OrderAssignment): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: OrderAssignment, newItem: OrderAssignment): Boolean =
        oldItem == newItem

}
