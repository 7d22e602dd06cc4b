/*
 * Tells DiffUtil that OrderableTask rows with the same id are the same row, unchanged only while
 * the two tasks are equal.
 */
package io.weltenia.provider.view.adapter

import androidx.recyclerview.widget.DiffUtil

import io.weltenia.provider.view.helpers.OrderableTask

internal class OrderableTaskDiffCallback : DiffUtil.ItemCallback<OrderableTask>() {
    override fun areItemsTheSame(oldItem: OrderableTask, newItem: OrderableTask) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: OrderableTask, newItem: OrderableTask) =
        oldItem == newItem
}
