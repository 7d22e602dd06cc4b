/*
 * Shows orders as RecyclerView rows and gives a running assignment at the top of the list a larger
 * card with a map. getItemViewType picks the layout, onCreateViewHolder inflates it and wires
 * click callbacks that look the item up by adapter position when clicked, and onBindViewHolder
 * passes the item to the holder's bind. The running card also subscribes to the provider's
 * location and the order's branch to draw a static map. onViewRecycled clears those subscriptions
 * before the holder is reused for another order.
 */
package io.weltenia.provider.view.adapter

import android.location.Location
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.textview.MaterialTextView
import io.weltenia.provider.LocationProvider
import io.weltenia.provider.R
import io.weltenia.provider.application.AppCompany
import io.weltenia.provider.application.AppMetrics
import io.weltenia.provider.application.GlideApp
import io.weltenia.provider.application.Session
import io.weltenia.provider.extensions.NumberFormat.DECIMATE
import io.weltenia.provider.extensions.NumberFormat.E6
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.extensions.backgroundTintCompat
import io.weltenia.provider.extensions.boldFirstWord
import io.weltenia.provider.extensions.convert
import io.weltenia.provider.extensions.getColorCompat
import io.weltenia.provider.extensions.urlFor
import io.weltenia.provider.model.entities.Branch
import io.weltenia.provider.model.entities.OrderAssignment
import io.weltenia.provider.model.entities.Orderable
import io.weltenia.provider.repository.order.OrderRepository
import io.weltenia.provider.view.maps.StaticMapProvider
import io.weltenia.provider.view.maps.StaticMapProvider.PointMark
import io.weltenia.provider.view.widgets.StatusIndicator
import io.weltenia.provider.viewmodel.OrdersViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * The ListAdapter diffs submitted Orderable lists with OrderableDiffCallback; orderRepository is
 * read only by the running card, to fetch the order's branch.
 */
class OrderAdapter(
    private val staticMapProvider: StaticMapProvider,
    private val locationProvider: LocationProvider,
    private val appCompany: AppCompany,
    private val session: Session,
    private val orderRepository: OrderRepository? = null
) : ListAdapter<Orderable, WelteNiaViewHolder<Orderable>>(OrderableDiffCallback()) {

    companion object {
        /**
         * View-type ids returned by getItemViewType and switched on in onCreateViewHolder to pick
         * the layout and holder class.
         */
        private const val ORDERABLE_VIEW_TYPE = 0
        private const val FIRST_RUNNING_ORDERABLE_VIEW_TYPE = 1
        private const val HEADER_VIEW_TYPE = 2

        /**
         * Built once from the default locale when the companion is initialised, so a later locale
         * change does not reach these shared formatters.
         */
        val timeInstance: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
        val dateInstance: DateFormat = DateFormat.getDateInstance(DateFormat.SHORT)
    }

    /**
     * Created from the first parent's context in onCreateViewHolder and reused for every later
     * inflation.
     */
    private lateinit var layoutInflater: LayoutInflater

    /**
     * Both callbacks are invoked with ?., so while one is null its clicks do nothing.
     */
    var onOrderableItemClicked: ((Orderable) -> Unit)? = null
    var onCallButtonPressed: ((Orderable) -> Unit)? = null

    /**
     * Only the first row can get the large card. For example, a RUNNING OrderAssignment at
     * position 0 gets type 1, but the same item at position 1 gets type 0, as does a
     * non-assignment at position 0.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item.isOrderAssignment
                    && item.status === Orderable.Status.RUNNING
                    && position == 0
            -> FIRST_RUNNING_ORDERABLE_VIEW_TYPE
            else -> ORDERABLE_VIEW_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WelteNiaViewHolder<Orderable> {

        val layoutId =
            when (viewType) {
                ORDERABLE_VIEW_TYPE -> R.layout.item_order
                FIRST_RUNNING_ORDERABLE_VIEW_TYPE -> R.layout.item_current_order
                else -> R.layout.item_order_section
            }

        // Caches the inflater so each new holder does not call LayoutInflater.from again.
        if (!::layoutInflater.isInitialized) layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            ORDERABLE_VIEW_TYPE -> {
                val viewHolder = OrderableViewHolder(layoutInflater.inflate(layoutId, parent, false))
                viewHolder.rootContainer.setOnClickListener {
                    // adapterPosition is NO_POSITION while the holder's item is removed or an
                    // update is pending, and getItem would fail on it.
                    if (viewHolder.adapterPosition != RecyclerView.NO_POSITION) {
                        // The item is looked up when the click happens, not captured here, because
                        // one holder is rebound to many positions.
                        onOrderableItemClicked?.invoke(getItem(viewHolder.adapterPosition))
                    }
                }
                // rateButton exists only in layouts that declare it, and it fires the same item
                // callback as tapping the row.
                viewHolder.rateButton?.setOnClickListener {
                    if (viewHolder.adapterPosition != RecyclerView.NO_POSITION) {
                        onOrderableItemClicked?.invoke(getItem(viewHolder.adapterPosition))
                    }
                }
                viewHolder
            }
            // The row click is wired here, and the call button is wired in the holder's init.
            FIRST_RUNNING_ORDERABLE_VIEW_TYPE -> RunningOrderableViewHolder(layoutInflater.inflate(layoutId, parent, false), staticMapProvider).apply {
                rootContainer.setOnClickListener {
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        onOrderableItemClicked?.invoke(getItem(adapterPosition))
                    }
                }
            }
            else -> {
                OrderableViewHolder(layoutInflater.inflate(layoutId, parent, false))
            }
        }
    }

    /**
     * Each holder fills its own views from the item, and the running card's bind also starts its
     * map request.
     */
    override fun onBindViewHolder(holder: WelteNiaViewHolder<Orderable>, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Clears the map subscription so a late result cannot load an earlier order's map into the
     * reused view.
     */
    override fun onViewRecycled(holder: WelteNiaViewHolder<Orderable>) {
        if (holder is RunningOrderableViewHolder) {
            holder.clearSubscriptions()
        }
        super.onViewRecycled(holder)
    }

    /**
     * findViewById returns null for ids the inflated layout lacks, so the optional views are typed
     * nullable and used with ?..
     */
    open inner class OrderableViewHolder(itemView: View) : WelteNiaViewHolder<Orderable>(itemView) {
        private val userAvatar: ImageView = itemView.findViewById(R.id.userAvatar)
        private val number: TextView = itemView.findViewById(R.id.number)
        private val dateTime: TextView = itemView.findViewById(R.id.dateTime)
        private val address: TextView = itemView.findViewById(R.id.address)
        private val indicator = itemView.findViewById<StatusIndicator?>(R.id.indicator)
        private val indicatorLabel = itemView.findViewById<TextView?>(R.id.indicatorLabel)
        val rateButton = itemView.findViewById<Button?>(R.id.rateButton)
        private val orderTypeBadge = itemView.findViewById<MaterialTextView?>(R.id.orderTypeBadge)

        val rootContainer: View = itemView.findViewById(R.id.rootContainer)

        /**
         * Strings are read once per holder, not on every bind.
         */
        private val orderNumberTemplate: String = itemView.context.getString(R.string.label_order_number_just_number)
        private val asapLabel: String = itemView.context.getString(R.string.label_asap)

        override fun bind(item: Orderable) {
            val order = item.order
            val status = item.status

            number.text = String.format(Locale.getDefault(), orderNumberTemplate, order.number)
            address.text = order.clientAddress

            // COMPLETED is tested first, so a completed scheduled order shows when it finished. A
            // completed item that is not an OrderAssignment gets null text, which shows as empty.
            // Other unscheduled orders show the ASAP label and an abbreviated minute-level span
            // since createdAt, with the first word bolded.
            dateTime.text =
                when {
                    status == Orderable.Status.COMPLETED -> (item as? OrderAssignment)?.let {
                        String.format(
                            Locale.getDefault(),
                            "%s · %s",
                            dateInstance.format(it.finishedAt),
                            timeInstance.format(it.finishedAt)
                        )
                    }
                    item.isScheduled -> String.format(
                        Locale.getDefault(),
                        "%s · %s",
                        dateInstance.format(order.scheduledAt),
                        timeInstance.format(order.scheduledAt)
                    )
                    else -> String.format(
                        Locale.getDefault(),
                        "%s %s",
                        asapLabel,
                        DateUtils.getRelativeTimeSpanString(order.createdAt.time, Date().time, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE)
                    ).boldFirstWord()
                }


            // The tint and drawables are set on every bind because a reused holder still carries
            // the previous order's badge.
            orderTypeBadge?.backgroundTintCompat(itemView.context.getColorCompat(R.color.badge_default_color))

            if (item.isService) {
                orderTypeBadge?.setText(R.string.label_service_type_order)
                orderTypeBadge?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_pan_tool_two_tone_12dp,
                    0,
                    0,
                    0
                )
            } else {
                orderTypeBadge?.setText(R.string.label_delivery_type_order)
                orderTypeBadge?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_shopping_basket, 0, 0, 0)
            }

            (dateTime as? MaterialTextView)?.apply {
                // Passing 0 removes the clock drawable, so only scheduled, not-completed orders
                // keep it after reuse.
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (item.isScheduled && status != Orderable.Status.COMPLETED)
                        R.drawable.ic_access_time
                    else 0, 0, 0, 0)
            }

            val assignment = item as? OrderAssignment
            // Visible only for a completed OrderAssignment not yet reviewed; any other item,
            // including a non-assignment, hides it with GONE.
            rateButton?.visibility = if (status == Orderable.Status.COMPLETED && assignment != null && !assignment.isReviewed) {
                View.VISIBLE
            } else View.GONE

            // Statuses in the WAITING section's set hide the indicator, and any other status is
            // drawn by it. The label below is set for every status.
            if (OrdersViewModel.Section.WAITING.status.contains(status)) {
                indicator?.run {
                    visibility = View.GONE
                }
            } else {
                indicator?.run {
                    this.status = status
                    visibility = View.VISIBLE
                }
            }

            indicatorLabel?.setText(status.labelRes)
            indicatorLabel?.setTextColor(itemView.context.getColorCompat(status.color))

            // The signature is tied to the client's updatedAt, so a new avatar at the same URL
            // misses Glide's cache and reloads.
            GlideApp.with(userAvatar)
                .load(order.client.avatarUrl)
                .signature(ObjectKey(order.client.updatedAt.toString()))
                .apply(RequestOptions.circleCropTransform())
                .into(userAvatar)
        }
    }

    /**
     * Adds the client's name, a working or on-the-way label, a call button and a static map to the
     * base row.
     */
    inner class RunningOrderableViewHolder(
        itemView: View,
        private val staticMapProvider: StaticMapProvider
    ) : OrderableViewHolder(itemView) {

        /**
         * Holds the map subscriptions started in bind, and is cleared through clearSubscriptions
         * when the adapter recycles the holder.
         */
        private val disposeBag = CompositeDisposable()

        private val userName: TextView = itemView.findViewById(R.id.userName)
        private val map: ImageView = itemView.findViewById(R.id.map)
        private val statusLabel: TextView = itemView.findViewById(R.id.statusLabel)
        private val callButton: Button = itemView.findViewById(R.id.callButton)

        init {
            // Wired once per holder, resolving the item at click time like the row clicks.
            callButton.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onCallButtonPressed?.invoke(getItem(adapterPosition))
                }
            }
        }

        override fun bind(item: Orderable) {
            super.bind(item)
            userName.text = item.order.client.name
            statusLabel.text =
                if (item.isWorking)
                    itemView.context.getString(R.string.label_working_in_tasks)
                else
                    itemView.context.getString(R.string.label_on_the_way)

            // combineLatest emits only after both sources emit. With take(1) on the location and a
            // single branch, each bind yields at most one marker list. If either source never
            // emits, no map is loaded, and if mapUrlFor returns null, the ImageView is left
            // unchanged.
            val clientLocation = item.order.clientLocation

            // Markers for the provider, the client and the branch on the static map
            Observable.combineLatest(
                locationProvider.location.take(1),
                orderRepository!!.getBranch(item.order.branchId).toObservable(),
                BiFunction { t1: Location, t2: Branch -> t1 to t2 })
                .map { pair ->
                    val location = pair.first
                    val branch = pair.second
                    // Marks are added as provider, then client, then branch. The provider and
                    // client coordinates go through convert(DECIMATE, E6), while the branch
                    // already supplies latitudeE6 and longitudeE6.
                    val markers = mutableListOf(
                        PointMark(
                            location.latitude.convert(DECIMATE, E6),
                            location.longitude.convert(DECIMATE, E6),
                            session.info.user.avatarUrl.urlFor("map")
                        ),
                        PointMark(
                            clientLocation.latitude.convert(DECIMATE, E6),
                            clientLocation.longitude.convert(DECIMATE, E6),
                            item.order.client.avatarUrl.urlFor("map")
                        )
                    )
                    markers.add(
                        PointMark(
                            branch.latitudeE6,
                            branch.longitudeE6,
                            branch.logoUrl.urlFor("map")
                        )
                    )
                    markers
                }
                // The branch arrives on the network's thread; Glide loads into views on the main one.
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ markers ->
                    staticMapProvider.mapUrlFor(
                        AppMetrics.Map.StaticMap.Size.CELL,
                        markers
                    )?.also { url ->
                        GlideApp.with(map)
                            .load(url)
                            .into(map)
                    }
                }, {})
                .addTo(disposeBag)
        }

        /**
         * clear() disposes the subscriptions but leaves the bag open, so the next bind can add a
         * new one.
         */
        fun clearSubscriptions() {
            if (disposeBag.size() > 0) disposeBag.clear()
        }
    }

}
