/*
 * Shows the company's name and logo. It also has a back button that returns the home screen to the
 * settings menu and a map image that starts navigation to the company address. onCreate injects
 * dependencies and gets the activity-scoped HomeViewModel. onActivityCreated then sets up the Rx
 * subscriptions and puts each of them in disposeBag. Company data comes from appCompany's
 * observable. One subscription redraws the views on every emission, while each map click takes a
 * single value from it.
 */
package io.weltenia.provider.view.fragments

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxbinding3.view.clicks
import io.weltenia.provider.BaseFragment
import io.weltenia.provider.R
import io.weltenia.provider.application.App
import io.weltenia.provider.application.GlideApp
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.model.entities.Company
import io.weltenia.provider.view.Menu
import io.weltenia.provider.view.activities.MapActivity
import io.weltenia.provider.view.maps.StaticMapProvider
import io.weltenia.provider.view.widgets.StatusIndicator
import io.weltenia.provider.viewmodel.HomeViewModel
import io.weltenia.provider.viewmodel.HomeViewModelFactory
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CompanyFragment : BaseFragment() {

  private lateinit var homeViewModel: HomeViewModel

  @Inject lateinit var homeViewModelFactory: HomeViewModelFactory

  @Inject lateinit var staticMapProvider: StaticMapProvider

  override val layoutId: Int
    get() {
      return R.layout.fragment_company
    }

  override val hasOptionsMenu: Boolean
    get() {
      return false
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    App.getComponent(requireContext()).inject(this)
    // The view model is scoped to the activity, so the menu change sent from the back button
    // reaches the same HomeViewModel that the activity and its other fragments use.
    homeViewModel =
      ViewModelProviders.of(requireActivity(), homeViewModelFactory).get(HomeViewModel::class.java)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    val backBtn = requireView().findViewById<FloatingActionButton>(R.id.backButton)
    backBtn.clicks().subscribe {
      // This fragment does not pop itself. It only tells the shared view model to switch to
      // Menu.SETTINGS.
      homeViewModel.notifyMenuChange(Menu.SETTINGS)
    }
      .addTo(disposeBag)

    val map = requireView().findViewById<AppCompatImageView>(R.id.map)
    // throttleFirst passes a click and drops any others in the next 500 ms. For example, taps at 0
    // ms and 300 ms start navigation once, and a tap at 600 ms starts it again.
    map.clicks()
      .throttleFirst(500, TimeUnit.MILLISECONDS)
      .flatMap {
        // take(1) reads the company once per click, so later company updates do not launch
        // navigation again; a company without an address gives no item rather than a null.
        appCompany.asObservable
          .take(1)
          .flatMapIterable {
            // If getAddressUri() returns null, listOfNotNull gives an empty list and nothing is
            // emitted. Otherwise it gives a one-item list.
            listOfNotNull(it.getAddressUri())
          }
      }
      .subscribe {
        // Only a company address reaches here and starts navigation.
        it?.let {
          MapActivity.dispatchMapNavigation(requireContext(), it)
        }
      }.addTo(disposeBag)

    // Each emission refills the screen, so later company changes show up without any further call.
    appCompany.asObservable
      .subscribe {
        fillCompanyInfo(it)
      }
      .addTo(disposeBag)

  }

  private fun fillCompanyInfo(company: Company) {
   // The logo comes from a fixed drawable and does not depend on the company passed in. It skips
   // the disk cache and loads at immediate priority.
   GlideApp.with(requireContext())
      .load(R.drawable.company_logo)
      .diskCacheStrategy(DiskCacheStrategy.NONE)
      .transform(FitCenter())
      .priority(Priority.IMMEDIATE)
      .into(requireView().findViewById<AppCompatImageView>(R.id.companyImage))

    requireView().findViewById<MaterialTextView>(R.id.companyName)
      .apply {
        text = company.name
      }

    requireView().findViewById<StatusIndicator>(R.id.indicator)

  }
}
