/*
 * Lists ordered goods by name, using OrderedGoodDiffCallback to diff each submitted list. The
 * inflater comes from the constructor's context, and each row's item_serving_ordered_good layout
 * holds one TextView.
 */
package io.weltenia.provider.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import io.weltenia.provider.R
import io.weltenia.provider.model.entities.OrderedGood

class ServingOrderedGoodsAdapter(context: Context) : ListAdapter<OrderedGood, ServingOrderedGoodsAdapter.OrderedGoodViewHolder>(OrderedGoodDiffCallback()) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private val layoutResId = R.layout.item_serving_ordered_good

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderedGoodViewHolder {
        val view = inflater.inflate(layoutResId, parent, false)
        return OrderedGoodViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderedGoodViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class OrderedGoodViewHolder(itemView: View) : WelteNiaViewHolder<OrderedGood>(itemView) {
        var name: TextView = itemView.findViewById(R.id.task)

        override fun bind(item: OrderedGood) {
            name.text = item.name
            // Any non-service good shows enabled. A service shows enabled only once its related
            // assignment exists and is completed, so a null assignment leaves it disabled.
            name.isEnabled = item.relatedAssignment?.isCompleted == true || !item.good.isService
        }
    }
}
