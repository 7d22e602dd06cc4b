/*
 * Shows a bottom-sheet offer for an order that arrives in a push message, plays an alert sound,
 * and lets the user accept it by sliding a button. onCreate injects dependencies, builds the view
 * model and starts loading the order named by the message's bid. onActivityCreated wires the view
 * model's errors, the slide action, a countdown progress bar and the filling of the views.
 * configureViews emits true on countDownStartObservable, which lets countdown ticks reach the
 * screen. Every subscription goes into disposeBag, which onDestroy clears.
 */
package io.weltenia.provider.view

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxrelay2.BehaviorRelay
import com.ncorti.slidetoact.SlideToActView

import io.weltenia.provider.BaseActivity
import io.weltenia.provider.R
import io.weltenia.provider.application.App
import io.weltenia.provider.application.AppCompany
import io.weltenia.provider.application.AppMetrics
import io.weltenia.provider.application.GlideApp
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.extensions.boldAfterFirstWord
import io.weltenia.provider.extensions.getColorCompat
import io.weltenia.provider.extensions.isVisible
import io.weltenia.provider.model.entities.Bid
import io.weltenia.provider.model.entities.Branch
import io.weltenia.provider.model.entities.Orderable
import io.weltenia.provider.model.entities.OrderedGood
import io.weltenia.provider.model.entities.PushMessage
import io.weltenia.provider.view.activities.OrderableActivityV2
import io.weltenia.provider.view.widgets.OrderDetailInfoPanel
import io.weltenia.provider.viewmodel.OrderableDetailViewModel
import io.weltenia.provider.viewmodel.OrderableDetailViewModelFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction

import java.net.HttpURLConnection
import java.text.DateFormat
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import retrofit2.HttpException

class BidDialogFragment : BottomSheetDialogFragment() {

    @Inject lateinit var factory: OrderableDetailViewModelFactory
    @Inject protected lateinit var appCompany: AppCompany
    @Inject lateinit var disposeBag: CompositeDisposable

    private lateinit var viewModel: OrderableDetailViewModel

    /**
     * Set only from the push message in onCreate; stays null when the arguments hold no message.
     */
    private var bid: Bid? = null
    private var player: MediaPlayer? = null
    /**
     * Short date and short time in the device locale, used for the schedule panel.
     */
    private val dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
    /**
     * Gates the countdown display: ticks are drawn only after configureViews has pushed true.
     */
    private val countDownStartObservable = BehaviorRelay.create<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run first because the factory used on the next line is a lateinit field
        // filled here.
        App.getComponent(requireContext()).inject(this)

        this.viewModel =
            ViewModelProviders.of(this, factory).get(OrderableDetailViewModel::class.java)

        // Without a PushMessage in the arguments the view model is never initialized, so the order
        // views stay empty.
        val pushMessage = arguments?.getSerializable(PUSH_MESSAGE) as? PushMessage
        if (pushMessage != null) {
            bid = pushMessage.bid
            // A missing bid falls back to order id 0.
            viewModel.initializeFor(bid?.orderId ?: 0L, OrderableDetailViewModel.InitializerObjectType.ORDER)
                .subscribe()
                .addTo(disposeBag)
        }

        // play does nothing if a player already exists, so the sound starts at most once per
        // player.
        play()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_bid, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Errors are shown only when the host activity is a BaseActivity; otherwise they are
        // dropped.
        viewModel.errors
            .subscribe { e ->
                (requireActivity() as? BaseActivity<*>)?.showErrorMessageDialog(e)
            }
            .addTo(disposeBag)

        view!!.findViewById<SlideToActView>(R.id.actionButton)
            .onSlideCompleteListener = object : SlideToActView.OnSlideCompleteListener {
            override fun onSlideComplete(view: SlideToActView) {
                // take(1) handles a single orderable value, so each completed slide leads to at
                // most one confirm or one toast.
                viewModel.orderable
                    .take(1)
                    .subscribe { orderable ->
                        if (orderable.status == Orderable.Status.AVAILABLE) {
                            performOrderConfirm(orderable.order.orderedGoods)
                        } else {
                            Toast.makeText(
                                requireContext(),
                                R.string.msg_order_not_available,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                    .addTo(disposeBag)
            }
        }

        // 30 second countdown; once it reaches -1 the action button is greyed out and disabled
        Observable.combineLatest(
            countDownStartObservable.distinctUntilChanged(),
            Observable.interval(1000L, TimeUnit.MILLISECONDS)
                .map<Long> { AppMetrics.Bids.COUNT_DOWN_TOTAL_SECS - it }
                .filter { it >= -1 },
            BiFunction<Boolean, Long, Pair<Boolean, Long>> { t1, t2 -> Pair(t1, t2) }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (isActive, time) ->
                if (isActive) {
                    // The filter lets only -1 reach the else branch, so the button is greyed out
                    // and disabled once.
                    if (time.toInt() >= 0) {
                        // The animated setProgress overload exists only from API 24 (N); older
                        // devices jump straight to the value.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            view!!.findViewById<ProgressBar>(R.id.progress)
                                .setProgress(time.toInt(), true)
                        } else {
                            view!!.findViewById<ProgressBar>(R.id.progress).progress = time.toInt()
                        }
                    } else {
                        // ArgbEvaluator in animateActionButton blends colour channels; plain
                        // int interpolation of packed ARGB values would pass through unrelated
                        // hues.
                        animateActionButton(
                            view!!.findViewById<SlideToActView>(R.id.actionButton),
                            view!!.findViewById<SlideToActView>(R.id.actionButton).outerColor,
                            requireContext().getColorCompat(R.color.black, 0.12F),
                            "outerColor", "iconColor"
                        )
                        // Disabling the button stops a late slide from confirming an offer whose
                        // time has run out.
                        view!!.findViewById<SlideToActView>(R.id.actionButton).isEnabled = false
                    }
                }
            }
            .addTo(disposeBag)

        // combineLatest waits until both the orderable and the branch have emitted, then reruns
        // configureViews each time either one changes.
        Observable.combineLatest(
            viewModel.orderable,
            viewModel.branch,
            BiFunction<Orderable, Branch, Pair<Orderable, Branch>> { t1, t2 -> Pair(t1, t2) }
        )
            .subscribe(
                { (orderable, branch) ->
                    configureViews(orderable, branch)
                },
                { })
            .addTo(disposeBag)
    }

    override fun onDestroy() {
        // The isInitialized check keeps onDestroy from reading an uninjected lateinit field. clear
        // disposes the current subscriptions.
        if (::disposeBag.isInitialized && disposeBag.size() > 0) {
            disposeBag.clear()
        }

        super.onDestroy()
    }

    /**
     * The completion listener releases the player when the sound ends, so nothing stays held after
     * playback.
     */
    private fun play() {
        if (player == null) {
            player = MediaPlayer.create(requireContext(), R.raw.assigned_order)
            player?.setOnCompletionListener { stop() }
            player?.start()
        }
    }

    private fun stop() {
        // Clearing the reference lets a later play call create a new player.
        player?.release()
        player = null
    }

    /**
     * Success opens the assignment screen only for order assignments, but the dialog is dismissed
     * either way.
     */
    internal fun performOrderConfirm(selectedOrderedGoods: List<OrderedGood>) {
        viewModel.confirmOrder(selectedOrderedGoods)
            .subscribe({ orderable: Orderable ->
                if (orderable.isOrderAssignment) {
                    OrderableActivityV2.startActivityForOrderAssignment(
                        requireActivity(),
                        orderable.id,
                        orderable.status
                    )
                }
                dismiss()
            },
                { e ->
                    if (e is HttpException && e.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                        Toast.makeText(
                            requireContext(),
                            R.string.msg_order_already_taken,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    // Every failure resets the slider so the user can slide again.
                    view!!.findViewById<SlideToActView>(R.id.actionButton).resetSlider()
                }
            )
            .addTo(disposeBag)
    }

    /**
     * Animates each named int property of target from currentColor to newColor. All of them run
     * together over 300 ms, using linear timing and one shared ArgbEvaluator.
     */
    private fun animateActionButton(
            target: View,
            currentColor: Int,
            newColor: Int,
            vararg properties: String
    ) {
        target.let {
            val interpolator = LinearInterpolator()
            val evaluator = ArgbEvaluator()
            AnimatorSet()
                .apply {
                    playTogether(
                        properties.map {
                            // ObjectAnimator finds the setter by name, so "outerColor" calls
                            // setOuterColor on the target.
                            ObjectAnimator.ofInt(target, it, currentColor, newColor)
                                .apply {
                                    this.interpolator = interpolator
                                    duration = 300
                                    setEvaluator(evaluator)
                                }
                        }
                    )
                    start()
                }
        }
    }

    /**
     * Fills the logo, number, addresses and schedule, then resets the progress bar to full and
     * starts showing countdown ticks.
     */
    private fun configureViews(orderable: Orderable, branch: Branch) {
        val order = orderable.order

        GlideApp.with(this)
            .load(branch.logoUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(view!!.findViewById<AppCompatImageView>(R.id.branchLogo))

        view!!.findViewById<MaterialTextView>(R.id.orderNumber).text =
                getString(R.string.label_order_number, order.number).boldAfterFirstWord()

        view!!.findViewById<OrderDetailInfoPanel>(R.id.branchAddressPanel)
            .summaryString = branch.address
        view!!.findViewById<OrderDetailInfoPanel>(R.id.deliveryAddressPanel)
            .summaryString = order.clientAddress
        // Max and progress both equal the total, so the bar starts full and the ticks count it
        // down.
        view!!.findViewById<ProgressBar>(R.id.progress).max = AppMetrics.Bids.COUNT_DOWN_TOTAL_SECS
        view!!.findViewById<ProgressBar>(R.id.progress).progress = AppMetrics.Bids.COUNT_DOWN_TOTAL_SECS

        view!!.findViewById<OrderDetailInfoPanel>(R.id.schedulePanel).visibility =
                if (!orderable.isScheduled) View.GONE else View.VISIBLE
        // This reads the visibility set just above, so the date is formatted only when the order
        // is scheduled.
        if (view!!.findViewById<OrderDetailInfoPanel>(R.id.schedulePanel).isVisible()) {
            view!!.findViewById<OrderDetailInfoPanel>(R.id.schedulePanel)
                .summaryString = dateFormat.format(orderable.order.scheduledAt)
        }

        // The relay is read through distinctUntilChanged, so repeated calls do not restart the
        // display. The tick clock itself started when onActivityCreated subscribed, not here. With
        // a total of 30, the first tick after one second shows 30, and 0 comes at 31 seconds. At
        // 32 seconds, -1 disables the button.
        countDownStartObservable.accept(true)
    }

    companion object {

        /**
         * Bundle key under which create stores the push message and onCreate reads it back.
         */
        private const val PUSH_MESSAGE = "push_message"
        const val TAG = "BidDialogFragment"

        /**
         * Putting the message in the arguments bundle keeps it available when the framework
         * recreates the fragment.
         */
        fun create(pushMessage: PushMessage): BidDialogFragment {
            return BidDialogFragment()
                .apply {
                    arguments = Bundle()
                        .apply { putSerializable(PUSH_MESSAGE, pushMessage) }
                }
        }
    }
}
