/*
 * Diffs photo entries for a list adapter: the same id means the same row, and data equality
 * decides whether it is rebound.
 */
package io.weltenia.provider.view.adapter

import androidx.recyclerview.widget.DiffUtil

import io.weltenia.provider.model.PhotoProofOfDelivery.PhotoEntry

internal class PhotoEntryDiffCallback : DiffUtil.ItemCallback<PhotoEntry>() {

    override fun areItemsTheSame(oldItem: PhotoEntry, newItem: PhotoEntry) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: PhotoEntry, newItem: PhotoEntry) =
        oldItem == newItem
}
