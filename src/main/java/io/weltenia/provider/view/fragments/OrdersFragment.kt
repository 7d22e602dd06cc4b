/*
 * Shows the orders screen: a pager with one page per OrdersViewModel.Section, a tab bar whose
 * badges and colors follow view-model streams, a collapsible search field and a filter button.
 * onCreate injects dependencies, gets the view model and builds the adapter. onActivityCreated
 * then wires the views to Rx subscriptions, all collected in disposeBag. Search input, tab
 * selection and indicator flags pass through the shared OrdersViewModel. isSearchViewExpanded is
 * the only local UI state, and only the expand and collapse methods change it.
 */
package io.weltenia.provider.view.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxbinding3.material.selections
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import io.weltenia.provider.BaseFragment
import io.weltenia.provider.R
import io.weltenia.provider.application.App
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.extensions.boldAfterFirstWord
import io.weltenia.provider.extensions.centerHorizontalInTab
import io.weltenia.provider.extensions.getColorCompat
import io.weltenia.provider.extensions.hideKeyboard
import io.weltenia.provider.model.entities.PushMessage
import io.weltenia.provider.notifications.NotificationsTunnel
import io.weltenia.provider.view.FilterDialogFragment
import io.weltenia.provider.view.adapter.OrdersPagerAdapter
import io.weltenia.provider.viewmodel.OrdersViewModel
import io.weltenia.provider.viewmodel.OrdersViewModelFactory
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class OrdersFragment : BaseFragment() {

	/**
	 * Filled by the inject call in onCreate, which must run before the view model lookup that
	 * reads it.
	 */
	@Inject
	lateinit var factory: OrdersViewModelFactory

	private lateinit var viewModel: OrdersViewModel
	private lateinit var ordersPagerAdapter: OrdersPagerAdapter
	/**
	 * Read by the search button handler to choose between expanding and collapsing.
	 */
	private var isSearchViewExpanded = false

	override val hasOptionsMenu: Boolean get() = false

	override val layoutId: Int
		get() = R.layout.fragment_orders

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		App.getComponent(requireContext()).inject(this)
		// Scoped to requireActivity(), so the same instance outlives this fragment's recreation
		// and is shared with anything else asking the activity for OrdersViewModel.
		viewModel = ViewModelProviders.of(requireActivity(), factory)[OrdersViewModel::class.java]
		// Pages follow Section declaration order, so each tab position is expected to match
		// Section.index, which the later getTabAt(section.index) calls rely on.
		ordersPagerAdapter = OrdersPagerAdapter(requireContext(), childFragmentManager,
			OrdersViewModel.Section.values().toList())
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		requireView().findViewById<MaterialTextView>(R.id.screenTitle)!!.text =
			getString(R.string.title_orders).boldAfterFirstWord()
		requireView().findViewById<ViewPager>(R.id.pager)!!.apply {
			adapter = ordersPagerAdapter
			// Setting the limit to the page count keeps every page alive instead of destroying
			// pages far from the current one.
			offscreenPageLimit = ordersPagerAdapter.count
		}

		// Tabs colors
		requireView().findViewById<TabLayout>(R.id.tabs)!!.selections()
			.subscribe {
				// Runs on each tab selection change so the badge colors follow the selected tab.
				updateTabsColor()
			}.addTo(disposeBag)

		// Creates the tabs from the adapter. Badge subscriptions below look tabs up by index, and
		// a missing tab yields null, which the let blocks skip.
		requireView().findViewById<TabLayout>(R.id.tabs)!!
			.setupWithViewPager(requireView().findViewById(R.id.pager))
		viewModel.showAssignedOrdersIndicator
			.subscribe { showIndicator ->
				requireView().findViewById<TabLayout>(R.id.tabs)!!
					.getTabAt(OrdersViewModel.Section.ASSIGNED.index)?.let {
						// A newly shown badge starts in the unselected color, so updateTabsColor
						// runs next to turn it red2 if this tab is selected.
						configureTabBadge(it, showIndicator)
						updateTabsColor()
					}
			}
			.addTo(disposeBag)
		viewModel.showWaitingOrdersIndicator
			.subscribe { showIndicator ->
				requireView().findViewById<TabLayout>(R.id.tabs)!!
					.getTabAt(OrdersViewModel.Section.WAITING.index)?.let {
						configureTabBadge(it, showIndicator)
						updateTabsColor()
					}
			}
			.addTo(disposeBag)

		// Selecting the tab also moves the pager, through the setupWithViewPager link.
		viewModel.selectedSection
			.subscribe { section ->
				requireView().findViewById<TabLayout>(R.id.tabs)!!.getTabAt(section.index)?.select()
			}
			.addTo(disposeBag)
		configureSearchBar()

		// throttleFirst drops taps within 500 ms of an accepted one, so a double tap opens only
		// one dialog.
		requireView().findViewById<AppCompatImageButton>(R.id.filterButton)!!.clicks()
			.throttleFirst(500, TimeUnit.MILLISECONDS)
			.subscribe {
				FilterDialogFragment().show(
					requireFragmentManager(),
					FilterDialogFragment.TAG
				)
			}
			.addTo(disposeBag)

		// Listener to remote messages
		NotificationsTunnel
			.asObservable
			.subscribe(
				{ pushMessage -> handlePushMessage(pushMessage) },
				{ error -> dispatchError(error) }
			)
			.addTo(disposeBag)
		viewModel.errors.subscribe { error -> dispatchError(error) }.addTo(disposeBag)
	}

	/**
	 * Only recolors an existing badge; tabs without a badge are left unchanged.
	 */
	private fun updateTabBadgeColorIfNeeded(tab: TabLayout.Tab, newColor: Int) {
		tab.badge?.backgroundColor = newColor
	}

	@SuppressLint("RestrictedApi")
	private fun configureTabBadge(tab: TabLayout.Tab, mustShow: Boolean) {
		// orCreateBadge reuses an existing badge, so repeated true emissions never stack badges.
		if (mustShow) {
			tab.orCreateBadge.apply {
				centerHorizontalInTab(tab)
				backgroundColor = requireContext().getColorCompat(R.color.color_on_surface)
			}
		} else {
			tab.removeBadge()
		}
	}

	/**
	 * Example: with the second tab selected, its badge turns red2 and every other tab's badge gets
	 * color_on_surface.
	 */
	private fun updateTabsColor() {
		val selectedTab = requireView().findViewById<TabLayout>(R.id.tabs)!!
			.getTabAt(requireView().findViewById<TabLayout>(R.id.tabs)!!.selectedTabPosition)
		for (i in 0 until requireView().findViewById<TabLayout>(R.id.tabs)!!.tabCount) {
			requireView().findViewById<TabLayout>(R.id.tabs)!!.getTabAt(i)?.let { tab ->
				if (tab == selectedTab) {
					updateTabBadgeColorIfNeeded(tab, requireContext().getColorCompat(R.color.red2))
				} else {
					updateTabBadgeColorIfNeeded(
						tab,
						requireContext().getColorCompat(R.color.color_on_surface)
					)
				}
			}
		}
	}

	private fun configureSearchBar() {
		requireView().findViewById<AppCompatImageButton>(R.id.searchButton)!!.clicks()
			.subscribe {
				if (isSearchViewExpanded) {
					collapseSearchView()
				} else {
					expandSearchView()
				}
			}.addTo(disposeBag)

		// Every text change is forwarded, including the initial value RxBinding emits on subscribe
		// and the empty text set on collapse, so collapsing also clears the query in the view
		// model.
		requireView().findViewById<TextInputEditText>(R.id.searchInput)!!.textChanges()
			.subscribe { query ->
				viewModel.notifySearchQueryChange(query.toString())
			}
			.addTo(disposeBag)
	}

	private fun collapseSearchView() {
		with(requireView().findViewById<TextInputLayout>(R.id.searchInputLayout)!!) {
			visibility = View.GONE
		}
		// This empty text reaches notifySearchQueryChange through the textChanges subscription.
		requireView().findViewById<TextInputEditText>(R.id.searchInput)!!.setText("")
		requireView().findViewById<TextInputEditText>(R.id.searchInput)!!.clearFocus()
		requireView().findViewById<MaterialTextView>(R.id.screenTitle)!!.visibility = View.VISIBLE
		requireView().findViewById<AppCompatImageButton>(R.id.searchButton)!!
			.setImageResource(R.drawable.ic_search)
		// Undoes the focus-down target that expandSearchView points at the input itself.
		requireView().findViewById<TextInputEditText>(R.id.searchInput)!!.nextFocusDownId = 0
		requireView().findViewById<TextInputEditText>(R.id.searchInput)!!.hideKeyboard()
		requireView().findViewById<TextInputEditText>(R.id.searchInput)!!.visibility = View.VISIBLE
		isSearchViewExpanded = false
	}

	private fun expandSearchView() {
		requireView().findViewById<TextInputLayout>(R.id.searchInputLayout)!!.visibility = View.VISIBLE
		// INVISIBLE rather than GONE, so the title keeps its space while the search field shows.
		requireView().findViewById<MaterialTextView>(R.id.screenTitle)!!.visibility = View.INVISIBLE
		requireView().findViewById<AppCompatImageButton>(R.id.searchButton)!!
			.setImageResource(R.drawable.ic_close)
		requireView().findViewById<TextInputEditText>(R.id.searchInput)!!.nextFocusDownId = R.id.searchInput
		isSearchViewExpanded = true
	}

	private fun handlePushMessage(pushMessage: PushMessage) {
	}
}
