/*
 * Shows the proof-of-delivery code entry screen and forwards each edit of the code field to a view
 * model that it shares with the hosting activity. onCreate must run before onActivityCreated
 * because it injects the factory and resolves the view model that the text subscription uses. The
 * subscription is added to disposeBag.
 */
package io.weltenia.provider.view.fragments

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding3.widget.textChanges
import io.weltenia.provider.BaseFragment
import io.weltenia.provider.R
import io.weltenia.provider.application.App
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.view.widgets.OnDemandPinEditText
import io.weltenia.provider.viewmodel.ProofOfDeliveryViewModel
import io.weltenia.provider.viewmodel.ProofOfDeliveryViewModelFactory
import javax.inject.Inject

class CodeProofOfDeliveryFragment : BaseFragment() {

  override val layoutId: Int get() = R.layout.fragment_code_proof_of_delivery

  override val hasOptionsMenu: Boolean get() = false

  @Inject
  lateinit var factory: ProofOfDeliveryViewModelFactory

  private lateinit var viewModel: ProofOfDeliveryViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    App.getComponent(requireContext()).inject(this)

    // Because the view model is scoped to requireActivity() and not to this fragment, other
    // fragments in the same activity that ask for ProofOfDeliveryViewModel get this same instance.
    viewModel = ViewModelProviders.of(requireActivity(), factory).get(ProofOfDeliveryViewModel::class.java)

  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    val codeInput = requireView().findViewById<OnDemandPinEditText>(R.id.inputCode)

    // Skip the initial emission so only user edits are reported
    codeInput.textChanges()
      .skip(1)
      .subscribe {
        // Each edit sends the field's whole current text, not just the change, so clearing the
        // field reports an empty string.
        viewModel.notifyProofOfDeliveryChange(it.toString())
      }.addTo(disposeBag)
  }
}
