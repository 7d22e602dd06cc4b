/*
 * Hosts one proof-of-delivery step for an order assignment. It reads the assignment id, an
 * optional ordered good id and the proof type from the launching intent, shows the matching proof
 * fragment and has the view model load that assignment. The view model's streams set the photo
 * button's visibility and enablement, the send button's enablement and label, and the toolbar
 * title. Pressing send either finishes the screen, when the work is already complete, or shows a
 * progress dialog and completes the order or service. On success it sets RESULT_OK, removes the
 * proof fragment and reveals the sent panel; on error it only hides the dialog.
 */
package io.weltenia.provider.view.activities

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.appbar.MaterialToolbar
import com.jakewharton.rxbinding3.view.clicks
import io.weltenia.provider.BaseActivity
import io.weltenia.provider.R
import io.weltenia.provider.application.AppMetrics
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.extensions.boldAfterFirstWord
import io.weltenia.provider.extensions.getColorCompat
import io.weltenia.provider.model.ProofOfDelivery
import io.weltenia.provider.view.DialogFactory
import io.weltenia.provider.view.DialogType
import io.weltenia.provider.view.fragments.CodeProofOfDeliveryFragment
import io.weltenia.provider.view.fragments.FormProofOfDeliveryFragment
import io.weltenia.provider.view.fragments.PhotoProofOfDeliveryFragment
import io.weltenia.provider.view.fragments.SignatureProofOfDeliveryFragment
import io.weltenia.provider.viewmodel.OrderableDetailViewModel
import io.weltenia.provider.viewmodel.ProofOfDeliveryViewModel
import io.weltenia.provider.viewmodel.ProofOfDeliveryViewModelFactory
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_proof_of_delivery.*
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ProofOfDeliveryActivity : BaseActivity<ProofOfDeliveryViewModel>() {

    private var enabledColor: Int = 0
    private var disabledColor: Int = 0

    @Inject
    lateinit var factory: ProofOfDeliveryViewModelFactory

    lateinit var progressDialog: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        // getLongExtra falls back to 0 when the extra is absent, which is what orderedGoodId
        // becomes when the caller passed null.
        val orderAssignmentId = intent.getLongExtra(PARAM_ORDER_ASSIGNMENT_ID, 0)
        val orderedGoodId = intent.getLongExtra(PARAM_ORDERED_GOOD_ID, 0)

        // The proof type extra must be present: the cast to the non-null type throws if it is
        // missing.
        val proofType = intent.getSerializableExtra(PARAM_PROOF_TYPE) as ProofOfDelivery.Type

        super.onCreate(savedInstanceState)
        val toolbar: MaterialToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        enabledColor = getColorCompat(R.color.slide_to_act_view_color)
        disabledColor = getColorCompat(R.color.black, 0.12f)

        // Builds the non-cancelable progress dialog once per activity instance, before any send
        // tap can show it.
        if (!(::progressDialog.isInitialized)) {

            progressDialog = DialogFactory.create(this@ProofOfDeliveryActivity,
                DialogType.PROGRESS,
                R.string.title_dialog_sending_proofs,
                R.string.msg_dialog_sending_proofs
            )
                .setCancelable(false)
                .create()
        }

        // The when covers all four proof types. A fragment is built on every create but only
        // committed below on a fresh start.
        val fragment: Fragment = when (proofType) {
            ProofOfDelivery.Type.CODE -> CodeProofOfDeliveryFragment()
            ProofOfDelivery.Type.FORM -> FormProofOfDeliveryFragment()
            ProofOfDelivery.Type.PHOTO -> PhotoProofOfDeliveryFragment()
            ProofOfDelivery.Type.SIGNATURE -> SignatureProofOfDeliveryFragment()
        }

        // The tag lets showSuccessScreen find and remove this fragment after the proof is sent. A
        // screen made again keeps its restored fragment, which may await the camera's answer.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment, PROOF_FRAGMENT_TAG)
            .commit()
        // Loads the assignment and proof type into the view model. Both handlers are empty, so an
        // initialization error is ignored here and the screen just keeps the view model's current
        // stream values.
        viewModel.initializeFor(orderAssignmentId,
            OrderableDetailViewModel.InitializerObjectType.ORDER_ASSIGNMENT,
            proofType, orderedGoodId)
            .subscribe({ }, {})
            .addTo(disposeBag)

        // The camera button is only shown for photo proofs and is hidden for code, form and
        // signature.
        viewModel.proofType.subscribe { type ->
            takePhotoButton.visibility = when (type) {
                ProofOfDelivery.Type.PHOTO -> View.VISIBLE
                else -> View.GONE
            }
        }.addTo(disposeBag)

        // The button stays enabled while fewer photos than MAX_PHOTO_COUNT exist. With a limit of
        // 3, for example, two photos leave it enabled and three disable it.
        viewModel.photoEntries.subscribe { photos ->
            takePhotoButton.isEnabled = photos.isEmpty() || photos.size < AppMetrics.ProofOfDelivery.Photo.MAX_PHOTO_COUNT
        }.addTo(disposeBag)

        // distinctUntilChanged skips repeated values, so the button is only touched when validity
        // actually flips.
        viewModel.isValidProofOfDelivery
            .distinctUntilChanged()
            .subscribe { isFormValid ->
                sendProofButton.isEnabled = isFormValid
            }
            .addTo(disposeBag)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    override fun inject() {
        appComponent.inject(this)
    }

    override fun initializeViewModel(): ProofOfDeliveryViewModel {
        return ViewModelProviders.of(this, factory).get(ProofOfDeliveryViewModel::class.java)
    }

    override fun configureObservables() {


        // throttleFirst lets one tap through and drops the rest for 500 ms. Taps at 0, 200 and 600
        // ms give two sends, at 0 and 600. flatMap with take(1) on each stream takes one snapshot
        // of the orderable and the completion flag per accepted tap.
        sendProofButton.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .flatMap {
                Observable.zip(viewModel.orderable.take(1), viewModel.isDeliveryOrServiceCompleted.take(1),
                    { orderable, completed ->
                        Pair(orderable, completed)
                    }
                ).take(1)
            }
            .subscribe { (orderable, completed) ->
                if (completed) {
                    // Once the work is complete the button reads "continue", and a tap just closes
                    // the screen.
                    finish()
                } else {
                    // The isShowing check keeps a second accepted tap from calling show on a
                    // dialog that is already up.
                    if (::progressDialog.isInitialized && !progressDialog.isShowing) {
                        progressDialog.show()
                    }
                    val callBack = fun() { showSuccessScreen() }
                    // Services and orders go to different completion calls, but both hand on the
                    // same success callback.
                    if (orderable.isService) {
                        performServiceCompletion(callBack)
                    } else {
                        performOrderCompletion(callBack)
                    }
                }
            }
            .addTo(disposeBag)

        // Keeps the button label in step with the completion flag that the send handler above
        // reads.
        viewModel.isDeliveryOrServiceCompleted.subscribe {
            if (it) {
                sendProofButton.setText(R.string.action_continue)
            } else {
                sendProofButton.setText(R.string.action_send_proof)
            }
        }.addTo(disposeBag)

        // Each orderable emitted retitles the toolbar with its order number, bolded after the
        // first word.
        viewModel.orderable
                .subscribe {
                    supportActionBar?.let { actionBar ->
                        actionBar.title = getString(R.string.label_order_number, it.order.number).boldAfterFirstWord()
                    }
                }
                .addTo(disposeBag)
    }

    /**
     * Finds the proof fragment by the tag given in onCreate. If no fragment has that tag, nothing
     * happens: the panel stays hidden and the progress dialog stays up.
     */
    fun showSuccessScreen() {
        supportFragmentManager.fragments.firstOrNull {
            it.tag == PROOF_FRAGMENT_TAG
        }?.let {
            // The fragment swap, panel and dialog changes run on the main thread, whichever thread
            // calls this.
            runOnUiThread {
                // commitAllowingStateLoss lets the removal go through even if the activity's state
                // has already been saved.
                supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                proofOfDeliverySentPanel.visibility = View.VISIBLE
                takePhotoButton.visibility = View.GONE

                if (::progressDialog.isInitialized && progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
            }
        }
    }

    /**
     * On success it marks the result RESULT_OK for the caller and then runs callBack. On error it
     * only dismisses the dialog, so no result is set and the send button stays usable for another
     * try.
     */
    public fun performOrderCompletion(callBack: () -> Unit) {
        viewModel.completeOrder().subscribe({
            setResult(RESULT_OK)
            callBack()
        
        }, {
            if (::progressDialog.isInitialized && progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }).addTo(disposeBag)
    }

    /**
     * Works like performOrderCompletion, but through the view model's service completion.
     */
    public fun performServiceCompletion(callBack: () -> Unit) {
        viewModel.completeService().subscribe({
            setResult(RESULT_OK)
            callBack()
        }, {
            if (::progressDialog.isInitialized && progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }).addTo(disposeBag)
    }


    private fun animateSendProofButton(view: View, startColor: Int, endColor: Int, vararg propertyNames: String) {

        val interpolator = LinearInterpolator()
        val evaluator = ArgbEvaluator()

        val animators = propertyNames.map {
            ObjectAnimator.ofInt(view, it, startColor, endColor).apply {
                this.interpolator = interpolator
                duration = 300
                setEvaluator(evaluator)
            }
        }

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animators)
        animatorSet.start()
    }

    override val layoutId: Int get() {
        return R.layout.activity_proof_of_delivery
    }

    companion object {
        const val PARAM_ORDER_ASSIGNMENT_ID = "order_assignment_id"
        const val PARAM_PROOF_TYPE = "orderable_status"
        const val PARAM_ORDERED_GOOD_ID = "ordered_good_id"
        private const val PROOF_FRAGMENT_TAG = "proof_of_Delivery_fragment"

        /**
         * The caller gets this request code back in onActivityResult, along with RESULT_OK once
         * completion succeeds.
         */
        const val COMPLETE_ORDER_ACTIVITY_CODE = 23

        /**
         * When orderedGoodId is null the extra is left out, and onCreate then reads it as 0.
         */
        fun startActivityForResult(
            context: BaseActivity<*>,
            orderAssignmentId: Long,
            proofType: ProofOfDelivery.Type,
            orderedGoodId: Long? = null
        ) {
            val intent = Intent(context, ProofOfDeliveryActivity::class.java)
            intent.apply {
                putExtra(PARAM_ORDER_ASSIGNMENT_ID, orderAssignmentId)
                putExtra(PARAM_PROOF_TYPE, proofType)
                orderedGoodId?.let {
                    putExtra(PARAM_ORDERED_GOOD_ID, it)
                }
            }

            context.startActivityForResult(intent, COMPLETE_ORDER_ACTIVITY_CODE)
        }
    }
}
