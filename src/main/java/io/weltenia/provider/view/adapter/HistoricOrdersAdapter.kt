/*
 * Shows past order assignments as rows in a RecyclerView list, with a ListAdapter and
 * HistoricDiffCallback working out which rows changed. Each row comes from item_historic, and one
 * inflater is built on the first create call and kept for all later rows. On bind, the holder
 * writes the order number and the finish date and time. It also writes the distance in the unit
 * system from settings and the earnings with the company's local currency symbol.
 */
package io.weltenia.provider.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter

import io.weltenia.provider.R
import io.weltenia.provider.application.AppCompany
import io.weltenia.provider.application.Settings
import io.weltenia.provider.extensions.NumberFormat
import io.weltenia.provider.extensions.convert
import io.weltenia.provider.model.entities.OrderAssignment
import io.weltenia.provider.model.entities.Orderable

import java.util.Locale

class HistoricOrdersAdapter(
    private val settings: Settings,
    private val company: AppCompany
) : ListAdapter<OrderAssignment, HistoricOrdersAdapter.HistoricViewHolder>(HistoricDiffCallback()) {
    /**
     * Built from the first parent's context, then reused for every later row.
     */
    private lateinit var layoutInflater: LayoutInflater

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoricViewHolder {
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }

        return HistoricViewHolder(layoutInflater.inflate(R.layout.item_historic, parent, false))
    }

    override fun onBindViewHolder(holder: HistoricViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class HistoricViewHolder(itemView: View) : WelteNiaViewHolder<OrderAssignment>(itemView) {
        private val number: TextView = itemView.findViewById(R.id.number)
        private val dateTime: TextView = itemView.findViewById(R.id.dateTime)
        private val distance: TextView = itemView.findViewById(R.id.distance)
        private val earnings: TextView = itemView.findViewById(R.id.earnings)

        /**
         * Read once when the holder is built, not on every bind.
         */
        private val orderNumberTemplate = itemView.context.getString(R.string.label_order_number_just_number)

        override fun bind(item: OrderAssignment) {
            val order = item.order
            val status = item.status

            number.text = String.format(Locale.getDefault(), orderNumberTemplate, order.number)
            // Only COMPLETED rows show the finish date and time, joined with a middle dot. Every
            // other status writes an empty string so a recycled row never keeps an earlier date.
            dateTime.text = when (status) {
                Orderable.Status.COMPLETED -> item.let {
                    String.format(
                        Locale.getDefault(),
                        "%s · %s",
                        OrderAdapter.dateInstance.format(it.finishedAt),
                        OrderAdapter.timeInstance.format(it.finishedAt)
                    )
                }
                else      -> ""
            }
            // Returns a pair: the distance in the unit system from settings, and that unit's
            // label, printed as value and label.
            val distanceCompat = Settings.UnitSystem.toUnitSystem(
                itemView.context,
                item.branchOrderDistance.toFloat(),
                settings.unitSystem
            )
            distance.text = String.format(Locale.getDefault(), "%.2f %s", distanceCompat.first, distanceCompat.second)
            // A null currency symbol prints nothing before the amount. A null providerFeeE2 prints
            // 0.00; otherwise convert changes the fee from its E2 form first.
            earnings.text = String.format(
                Locale.getDefault(), "%s %.2f",
                company.company.localCurrency.symbol ?: "",
                item.providerFeeE2?.convert(NumberFormat.E2, NumberFormat.DECIMATE) ?: 0f
            )
        }
    }
}
