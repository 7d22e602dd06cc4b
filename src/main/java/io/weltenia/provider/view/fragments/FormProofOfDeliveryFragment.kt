/*
 * Hosts the form version of the proof-of-delivery screen. It only supplies its layout and turns
 * off the options menu. After injection in onCreate, it gets the activity-scoped
 * ProofOfDeliveryViewModel, which is the same instance the code version gets inside the same
 * activity. No view wiring happens here.
 */
package io.weltenia.provider.view.fragments

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import io.weltenia.provider.BaseFragment
import io.weltenia.provider.R
import io.weltenia.provider.application.App
import io.weltenia.provider.viewmodel.ProofOfDeliveryViewModel
import io.weltenia.provider.viewmodel.ProofOfDeliveryViewModelFactory
import javax.inject.Inject

class FormProofOfDeliveryFragment : BaseFragment() {

  override val layoutId: Int get() = R.layout.fragment_form_proof_of_delivery

  override val hasOptionsMenu: Boolean get() = false

  @Inject
  lateinit var factory: ProofOfDeliveryViewModelFactory

  private lateinit var viewModel: ProofOfDeliveryViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    App.getComponent(requireContext()).inject(this)

    viewModel = ViewModelProviders.of(requireActivity(), factory).get(ProofOfDeliveryViewModel::class.java)
  }

}
