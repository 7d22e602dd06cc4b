package io.weltenia.provider.view.adapter

import androidx.recyclerview.widget.DiffUtil

import io.weltenia.provider.model.entities.Orderable

internal class OrderableDiffCallback : DiffUtil.ItemCallback<Orderable>() {
    /**
     * Rows match by id alone, whatever the concrete type.
     */
    override fun areItemsTheSame(oldItem: Orderable, newItem: Orderable): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Orderable, newItem: Orderable): Boolean {
        // Contents are compared only between two items of the same kind. An Order and an
        // OrderAssignment always count as changed.
        return if (oldItem.isOrderAssignment && newItem.isOrderAssignment)
            oldItem == newItem
        else if (!oldItem.isOrderAssignment && !newItem.isOrderAssignment)
            oldItem == newItem
        else
            false
    }
}
