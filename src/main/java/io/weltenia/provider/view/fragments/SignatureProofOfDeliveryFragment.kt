/*
 * Captures a customer's hand-drawn signature as proof of delivery and shows who is signing and
 * what they are confirming. The view model is created after injection supplies its factory, and it
 * is scoped to the activity, so fragments of the same activity share it. Each finished stroke
 * publishes a Base64 snapshot of the whole pad, and undo publishes an empty string. The summary
 * text, greeting and avatar are redrawn whenever the view model emits a new orderable.
 */
package io.weltenia.provider.view.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxbinding3.view.clicks
import com.simplify.ink.InkView
import io.weltenia.provider.BaseFragment
import io.weltenia.provider.R
import io.weltenia.provider.application.App
import io.weltenia.provider.application.GlideApp
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.extensions.boldAfterFirstWord
import io.weltenia.provider.extensions.getColorCompat
import io.weltenia.provider.extensions.toBase64
import io.weltenia.provider.view.widgets.CustomNestedScrollView
import io.weltenia.provider.viewmodel.ProofOfDeliveryViewModel
import io.weltenia.provider.viewmodel.ProofOfDeliveryViewModelFactory
import javax.inject.Inject

class SignatureProofOfDeliveryFragment : BaseFragment() {
    @Inject
    lateinit var factory: ProofOfDeliveryViewModelFactory
    private lateinit var viewModel: ProofOfDeliveryViewModel

    override val layoutId: Int
        get() = R.layout.fragment_signature_proof_of_delivery
    override val hasOptionsMenu: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the view model lookup below, because the lateinit factory is
        // read there.
        App.getComponent(requireContext()).inject(this)

        viewModel = ViewModelProviders.of(requireActivity(), factory).get(ProofOfDeliveryViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The pen takes the theme's on-background colour so strokes contrast with the pad.
        requireView().findViewById<InkView>(R.id.signatureView).setColor(requireContext().getColorCompat(R.color.color_on_background))
        // Undo wipes the pad and replaces the published signature with an empty string, so the
        // view model no longer keeps the erased drawing.
        requireView().findViewById<MaterialButton>(R.id.undoButton).clicks().subscribe {
            requireView().findViewById<InkView>(R.id.signatureView).clear()
            viewModel.notifyProofOfDeliveryChange("")
        }.addTo(disposeBag)

        // Scrolling is locked while drawing; on release the signature is published as Base64
        requireView().findViewById<InkView>(R.id.signatureView).setOnTouchListener { _, event ->
            requireView().findViewById<CustomNestedScrollView>(R.id.scroller).isScrollable = false
            // Every touch event locks scrolling; only ACTION_UP (or a gesture the system cancels)
            // unlocks it and publishes a new snapshot of the whole pad.
            when (event.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    requireView().findViewById<CustomNestedScrollView>(R.id.scroller).isScrollable = true
                    val signature =
                            requireView().findViewById<InkView>(R.id.signatureView).getBitmap(requireContext().getColorCompat(R.color.color_background)).toBase64()
                    viewModel.notifyProofOfDeliveryChange(signature)
                }
            }
            // Returning false leaves the event unconsumed, so InkView still handles it and draws
            // the stroke.
            false
        }

        viewModel.orderable.subscribe { orderable ->
            if (orderable.isService) {
                // Only services read the ordered good, because their summary names it.
                viewModel.orderedGood.subscribe { good ->
                    requireView().findViewById<MaterialTextView>(R.id.summary).text = SpannableStringBuilder().apply {
                        append(getString(R.string.msg_sign_to_confirm_service))
                        // The start is captured before the name is appended, so the bold span
                        // covers only the name. For example, a 20-character message plus "Lawn"
                        // gives a span of 20 to 24.
                        val startIndex = length
                        append(good.name)
                        setSpan(
                                StyleSpan(Typeface.BOLD),
                                startIndex,
                                length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }.let { SpannedString(it) }
                }.addTo(disposeBag)
            } else {
                requireView().findViewById<MaterialTextView>(R.id.summary).text =
                        getString(R.string.msg_sign_to_confirm_delivery)
            }

            // The greeting is filled with the client's name and passed through boldAfterFirstWord.
            requireView().findViewById<MaterialTextView>(R.id.userName).text =
                    getString(R.string.label_hello, orderable.order.client.name).boldAfterFirstWord()

            GlideApp
                    .with(this)
                    .load(orderable.order.client.avatarUrl)
                    .signature(ObjectKey(orderable.order.client.avatarUrl + orderable.order.client.updatedAt))
                    .apply(RequestOptions.circleCropTransform())
                    .into(requireView().findViewById<AppCompatImageView>(R.id.userAvatar))
        }.addTo(disposeBag)
    }
}
