/*
 * Shows the provider's balance screen: a list of historic orders that reloads on a swipe and loads
 * further pages as the list scrolls. The view model comes from the injected factory.
 * configureObservables sends emitted order lists to the adapter, ties the loader stream to the
 * refresh spinner, and turns swipe and scroll events into view model calls. Every subscription
 * goes into disposeBag.
 */
package io.weltenia.provider.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProviders

import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes

import io.weltenia.provider.BaseActivity
import io.weltenia.provider.R
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.extensions.shouldAdvancePage
import io.weltenia.provider.view.adapter.HistoricOrdersAdapter
import io.weltenia.provider.viewmodel.BalanceViewModel
import io.weltenia.provider.viewmodel.BalanceViewModelFactory

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_balance.*

class BalanceActivity : BaseActivity<BalanceViewModel>() {
  // Read by initializeViewModel; as a lateinit property it throws if read before inject() has
  // filled it.
  @Inject
  lateinit var factory: BalanceViewModelFactory

  private lateinit var historicAdapter: HistoricOrdersAdapter

  override fun inject() {
    appComponent.inject(this)
  }

  override val layoutId: Int get() {
    return R.layout.activity_balance
  }

  override fun initializeViewModel(): BalanceViewModel {
    return ViewModelProviders.of(this, factory)[BalanceViewModel::class.java]
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (!::historicAdapter.isInitialized) {
      historicAdapter = HistoricOrdersAdapter(settings, appCompany)
    }
    setSupportActionBar(toolbar)
    supportActionBar?.setTitle(R.string.provider_balance_title)

    ordersList.let { list ->
      list.adapter = historicAdapter
      list.setHasFixedSize(true)
    }
  }

  override fun configureObservables() {
    // Initialize the view model observables
    viewModel.bind().subscribe().addTo(disposeBag)

    // Lists emitted before onCreate has created the adapter are dropped, not kept for later.
    viewModel.historyItems.subscribe { orders ->
      if (::historicAdapter.isInitialized) {
        historicAdapter.submitList(orders)
      }
    }.addTo(disposeBag)
    // Only VISIBLE shows the spinner; INVISIBLE and GONE both stop it. Errors from this stream
    // reach the empty handler and are ignored.
    viewModel.loaderVisibility.subscribe({ visibility ->
      swipeRefreshLayout.isRefreshing = visibility == View.VISIBLE
    }, {}).addTo(disposeBag)

    swipeRefreshLayout.refreshes()
      .subscribe { performBalanceRefresh() }
      .addTo(disposeBag)

    // The check runs again on each scroll event, so each event that passes it asks for another
    // page.
    ordersList.scrollEvents()
      .subscribe { event ->
        if (event.view.shouldAdvancePage()) {
          performAdvancePage()
        }
      }.addTo(disposeBag)
  }

  private fun performBalanceRefresh() {
    // Only subscribed for its effect; nothing it emits is read here.
    viewModel.refresh().subscribe().addTo(disposeBag)
  }

  private fun performAdvancePage() {
    viewModel.advancePage().subscribe().addTo(disposeBag)
  }

  companion object {
    fun startActivity(context: Context) {
      Intent(context, BalanceActivity::class.java).apply { context.startActivity(this) }
    }
  }
}
