/*
 * Tells ListAdapter which proof-of-delivery types are the same row and whether a row must be
 * redrawn.
 */
package io.weltenia.provider.view.adapter

import androidx.recyclerview.widget.DiffUtil
import io.weltenia.provider.model.ProofOfDelivery

class ProofOfDeliveryDiffCallback : DiffUtil.ItemCallback<ProofOfDelivery.Type>() {

    override fun areItemsTheSame(oldItem: ProofOfDelivery.Type, newItem: ProofOfDelivery.Type): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ProofOfDelivery.Type, newItem: ProofOfDelivery.Type): Boolean {
        // Identity check: a new instance with an equal id still counts as changed and is bound
        // again.
        return oldItem === newItem
    }
}
