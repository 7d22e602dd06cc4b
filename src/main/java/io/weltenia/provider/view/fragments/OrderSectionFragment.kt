/*
 * Shows the orders for one section in a list, with the view model shared across the host activity.
 * onCreate injects dependencies, builds the adapter and gets the view model. onActivityCreated
 * then connects the list, the empty-list message and item-click navigation, and subscribes to the
 * view model's streams, collecting each subscription in disposeBag. Pulling to refresh, or
 * returning from the orderable screen with RESULT_OK, calls retrieveOrders. The section is read
 * from the arguments that create stores.
 */
package io.weltenia.provider.view.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import io.weltenia.provider.BaseFragment
import io.weltenia.provider.LocationProvider
import io.weltenia.provider.R
import io.weltenia.provider.application.App
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.extensions.dimenResToPixels
import io.weltenia.provider.view.activities.OrderableActivityV2
import io.weltenia.provider.view.adapter.OrderAdapter
import io.weltenia.provider.view.maps.StaticMapProvider
import io.weltenia.provider.view.widgets.WelteNiaDivider
import io.weltenia.provider.viewmodel.OrdersViewModel
import io.weltenia.provider.viewmodel.OrdersViewModelFactory
import kotlinx.android.synthetic.main.fragment_order_section.view.*
import java.util.Locale
import javax.inject.Inject

class OrderSectionFragment : BaseFragment() {

    @Inject lateinit var factory: OrdersViewModelFactory
    @Inject lateinit var staticMapProvider: StaticMapProvider
    @Inject lateinit var locationProvider: LocationProvider

    private lateinit var viewModel: OrdersViewModel
    private lateinit var orderAdapter: OrderAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before the next line, because the adapter reads the injected
        // lateinit providers.
        App.getComponent(requireContext()).inject(this)
        orderAdapter = OrderAdapter(staticMapProvider, locationProvider, appCompany, session)
        // Scoping to the activity means every section fragment in that activity gets the same view
        // model instance.
        viewModel = ViewModelProviders.of(requireActivity(), factory).get(OrdersViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val divider = WelteNiaDivider.Builder(requireContext())
            .orientation(LinearLayout.VERTICAL)
            .drawDividerAfterLastElement(false)
            .padding(requireContext().dimenResToPixels(R.dimen.list_item_padding).toInt())
            .build()
        view!!.ordersList.adapter = orderAdapter
        view!!.ordersList.addItemDecoration(divider)
        // This cast throws if the arguments lack a "section" entry, so the fragment should be
        // built through create.
        val section = arguments!!.getSerializable("section") as OrdersViewModel.Section
        view!!.emptyListMessage.setText(getString(R.string.msg_no_orders,
            getString(section.labelRes).toLowerCase(Locale.getDefault())))

        // Assignments are started from the activity, while orders are started from this fragment,
        // so that order screens report back to this fragment's onActivityResult.
        orderAdapter.onOrderableItemClicked = {
            if (it.isOrderAssignment) {
                OrderableActivityV2.startActivityForOrderAssignment(requireActivity(), it.id, it.status)
            } else {
                OrderableActivityV2.startActivityForOrder(this, it.order.id, it.status, true)
            }
        }

        viewModel.ordersBy(section).subscribe { orderAdapter.submitList(it) }.addTo(disposeBag)
        // The refresh spinner follows the view model's loading state and is written only when it
        // differs from what is shown.
        viewModel.isLoadingStream.subscribe {
            if (view!!.swipeRefreshLayout.isRefreshing != it) {
                view!!.swipeRefreshLayout.isRefreshing = it
            }
        }.addTo(disposeBag)
        viewModel.emptyListMessageVisibilityBy(section)
            .subscribe{ view!!.emptyListPanel.visibility = it }
            .addTo(disposeBag)

        // A swipe only starts a reload, and its loading state comes back through isLoadingStream
        // above.
        view!!.swipeRefreshLayout.refreshes()
            .subscribe { retrieveOrders() }
            .addTo(disposeBag)
    }

    /**
     * The subscription passes no handlers, so the new orders reach the list only through the
     * ordersBy stream.
     */
    private fun retrieveOrders() {
        viewModel.retrieveOrders()
            .subscribe()
            .addTo(disposeBag)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A reload happens only for RESULT_REQUEST_CODE with RESULT_OK; anything else goes to the
        // base class.
        if (requestCode == OrderableActivityV2.RESULT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            retrieveOrders()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override val hasOptionsMenu = false

    override val layoutId = R.layout.fragment_order_section

    companion object {
        /**
         * The "section" key must match the one read in onActivityCreated.
         */
        fun create(section: OrdersViewModel.Section): OrderSectionFragment {
            val fragment = OrderSectionFragment()
            val args = Bundle()
            args.putSerializable("section", section)
            fragment.arguments = args
            return fragment
        }
    }
}
