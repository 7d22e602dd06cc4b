/*
 * Lists the proof-of-delivery types as rows with an icon and a label, and hands the tapped type to
 * onItemClick. The owner submits lists through ListAdapter, and ProofOfDeliveryDiffCallback
 * matches rows by type id. Each holder sets its click listener once when created and reads its
 * current item at tap time.
 */
package io.weltenia.provider.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import io.weltenia.provider.R
import io.weltenia.provider.model.ProofOfDelivery

class ProofOfDeliveryAdapter :
    ListAdapter<ProofOfDelivery.Type, ProofOfDeliveryAdapter.ProofOfDeliveryViewHolder>(
        ProofOfDeliveryDiffCallback()
    ) {

    /**
     * Filled from the first parent's context and shared by all rows after that.
     */
    lateinit var layoutInflater: LayoutInflater

    /**
     * While null, taps do nothing.
     */
    var onItemClick: ((ProofOfDelivery.Type) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProofOfDeliveryViewHolder {
        if (!this::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }

        return ProofOfDeliveryViewHolder(
            layoutInflater.inflate(LAYOUT_ID, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ProofOfDeliveryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ProofOfDeliveryViewHolder(
        itemView: View
    ) : WelteNiaViewHolder<ProofOfDelivery.Type>(itemView) {

        private val button: MaterialButton = itemView.findViewById(R.id.button)
        private val name: TextView = itemView.findViewById(R.id.name)

        init {
            // The whole row is clickable; the item is looked up at tap time so that a recycled
            // holder reports its current type.
            itemView.setOnClickListener {
                // A row that is being removed has no position, so the tap is ignored.
                if (adapterPosition != RecyclerView.NO_POSITION)
                    onItemClick?.invoke(getItem(adapterPosition))
            }
        }

        /**
         * Icon and label both come from resource ids on the type.
         */
        override fun bind(item: ProofOfDelivery.Type) {
            button.setIconResource(item.iconRes)
            name.setText(item.labelRes)
        }
    }

    companion object {
        private const val LAYOUT_ID = R.layout.item_proof_of_delivery
    }
}
