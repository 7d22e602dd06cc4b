/*
 * Lists ordered goods as checkboxes whose label is the name and quantity in bold primary color,
 * followed by one line per property. Goods that are not services are always shown checked and
 * locked, while services can be toggled unless they are mandatory or their related assignment is
 * completed. A toggle writes isCheckedToServe straight onto the list item, and
 * selectedOrderedGoods reads that flag back.
 */
package io.weltenia.provider.view.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.ListAdapter

import io.weltenia.provider.R
import io.weltenia.provider.extensions.getColorCompat
import io.weltenia.provider.model.entities.OrderedGood

class OrderedGoodsAdapter(context: Context) :
        ListAdapter<OrderedGood, OrderedGoodsAdapter.OrderedGoodViewHolder>(OrderedGoodDiffCallback()) {

    /**
     * Inflater comes from the constructor's context, not from the parent passed to
     * onCreateViewHolder.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val layoutResId = R.layout.item_ordered_good

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderedGoodViewHolder =
            OrderedGoodViewHolder(
                    inflater.inflate(
                            layoutResId,
                            parent,
                            false
                    )
            )

    override fun onBindViewHolder(holder: OrderedGoodViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Walks the current list in order, e.g. a plain good, an unchecked service and a checked
     * service yield the plain good and the checked service.
     */
    fun selectedOrderedGoods() = (0 until itemCount).map { getItem(it) }.filter {
        if (!it.good.isService) {
            true
        } else {
            it.isCheckedToServe
        }
    }

    inner class OrderedGoodViewHolder(itemView: View) :
            WelteNiaViewHolder<OrderedGood>(itemView) {

        var name: CheckBox = itemView.findViewById(R.id.name)

        init {
            // Set once per holder, it writes to whichever item is at adapterPosition when it
            // fires, which can also happen when bind changes isChecked.
            name.setOnCheckedChangeListener { _, isChecked ->
                getItem(adapterPosition).isCheckedToServe = isChecked
            }
        }

        override fun bind(item: OrderedGood) {
            val ssb = SpannableStringBuilder()
            val colorPrimary = itemView.context.getColorCompat(R.color.textColorPrimary)
            val colorSpan = ForegroundColorSpan(colorPrimary)
            // Both spans start at 0 of the fresh builder and cover only the name and quantity;
            // INCLUSIVE_EXCLUSIVE keeps the property text appended later unstyled.
            val spanStart = ssb.length
            val styleSpan = StyleSpan(Typeface.BOLD)
            val styleSpanStart = ssb.length
            ssb.append("${item.name} x${item.quantity}")
            ssb.setSpan(styleSpan, styleSpanStart, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            ssb.setSpan(colorSpan, spanStart, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            if (item.hasProperties) {
                // Each property becomes a tab-indented "name: value" line, the lines joined by
                // newlines.
                val propertiesString = item.properties?.joinToString("\n") {
                    "\t${it.name}: ${it.value}"
                }
                ssb.append("\n").append(propertiesString)
            }
            name.text = ssb
            if (item.good.isService) {
                // && binds tighter than ||, so the box is checked when flagged to serve or when an
                // assignment exists and is completed.
                name.isChecked = item.isCheckedToServe
                        || item.relatedAssignment != null
                        && item.relatedAssignment!!.isCompleted
                // Editable only when not mandatory and the assignment is absent or not completed.
                name.isEnabled = !item.isMandatory
                        && (item.relatedAssignment == null || !item.relatedAssignment!!.isCompleted)
            } else {
                name.isChecked = true
                name.isEnabled = false
            }
        }
    }
}
