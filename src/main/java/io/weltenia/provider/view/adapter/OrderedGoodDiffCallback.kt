package io.weltenia.provider.view.adapter

import androidx.recyclerview.widget.DiffUtil

import io.weltenia.provider.model.entities.OrderedGood

class OrderedGoodDiffCallback : DiffUtil.ItemCallback<OrderedGood>() {

    /**
     * Same id means the same row; any other field change counts as changed content through equals.
     * The related assignment, outside equals, counts too (e.g. once it is completed).
     */
    override fun areItemsTheSame(oldItem: OrderedGood, newItem: OrderedGood) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: OrderedGood, newItem: OrderedGood) =
        oldItem == newItem && oldItem.relatedAssignment == newItem.relatedAssignment

}
