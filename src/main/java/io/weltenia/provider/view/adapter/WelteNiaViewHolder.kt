/*
 * Base holder that each list row type extends to fill its view from one item.
 */
package io.weltenia.provider.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class WelteNiaViewHolder<T : Identifiable>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T)
}
