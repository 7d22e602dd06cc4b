/*
 * Matches rates by id and rebinds a row when the rate differs from its earlier version.
 */
package io.weltenia.provider.view.adapter

import androidx.recyclerview.widget.DiffUtil
import io.weltenia.provider.model.entities.Rate

class RateDiffCallback : DiffUtil.ItemCallback<Rate>() {

    override fun areItemsTheSame(oldItem: Rate, newItem: Rate): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Rate, newItem: Rate): Boolean {
        // Depends on Rate's equals to notice which fields changed.
        return oldItem == newItem
    }
}
