/*
 * Shows a list of Rate items in a RecyclerView. ListAdapter diffs each submitted list with
 * RateDiffCallback. onCreateViewHolder inflates item_rate, and each bind assigns the Rate to the
 * root view's review property.
 */
package io.weltenia.provider.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import io.weltenia.provider.R
import io.weltenia.provider.model.entities.Rate
import io.weltenia.provider.view.widgets.ReviewPanel

class RatesAdapter : ListAdapter<Rate, RatesAdapter.RateViewHolder>(RateDiffCallback()) {
    private lateinit var layoutInflater: LayoutInflater

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RateViewHolder {
        // The inflater is built once from the first parent's context and reused for every later
        // view holder.
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }

        val view = layoutInflater.inflate(R.layout.item_rate, parent, false)
        return RateViewHolder(view)
    }

    override fun onBindViewHolder(holder: RateViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class RateViewHolder(itemView: View) : WelteNiaViewHolder<Rate>(itemView) {
        /**
         * The cast throws if the root view of item_rate is not a ReviewPanel.
         */
        private val reviewPanel: ReviewPanel = itemView as ReviewPanel

        override fun bind(item: Rate) {
            reviewPanel.review = item
        }
    }
}
