/*
 * Matches push messages by id and redraws a row when the message no longer equals its earlier
 * version.
 */
package io.weltenia.provider.view.adapter

import androidx.recyclerview.widget.DiffUtil
import io.weltenia.provider.model.entities.PushMessage

class PushMessageDiffCallback : DiffUtil.ItemCallback<PushMessage>() {

    override fun areItemsTheSame(oldItem: PushMessage, newItem: PushMessage): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: PushMessage, newItem: PushMessage): Boolean {
        // Relies on PushMessage's equals, so it only sees changes in the fields that equals
        // compares.
        return oldItem == newItem
    }
}
