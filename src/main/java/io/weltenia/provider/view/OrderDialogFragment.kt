/*
 * Shows a bottom sheet for an order assignment that arrives as a push message. It plays an alert
 * sound when created, asks the view model to load the assignment, and fills the sheet once both
 * the orderable and its branch have been emitted. create stores the message in the arguments, and
 * onCreate injects dependencies, reads the message back and starts loading. onActivityCreated then
 * wires the action button and the combined data stream to configureViews. Every subscription goes
 * into the injected disposeBag, which onDestroy clears.
 */
package io.weltenia.provider.view

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxbinding3.view.clicks

import io.weltenia.provider.R
import io.weltenia.provider.application.App
import io.weltenia.provider.application.AppCompany
import io.weltenia.provider.application.GlideApp
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.extensions.boldAfterFirstWord
import io.weltenia.provider.extensions.isVisible
import io.weltenia.provider.model.entities.Branch
import io.weltenia.provider.model.entities.Orderable
import io.weltenia.provider.model.entities.PushMessage
import io.weltenia.provider.view.activities.OrderableActivityV2
import io.weltenia.provider.view.widgets.OrderDetailInfoPanel
import io.weltenia.provider.viewmodel.OrderableDetailViewModel
import io.weltenia.provider.viewmodel.OrderableDetailViewModelFactory
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction

import java.text.DateFormat
import java.util.concurrent.TimeUnit

import javax.inject.Inject

class OrderDialogFragment: BottomSheetDialogFragment() {

    companion object {
        /**
         * Argument key written by create and read back in onCreate.
         */
        private const val PUSH_MESSAGE = "push_message"
        const val TAG = "OrderDialogFragment"

        /**
         * Arguments are kept by the framework when the fragment is recreated, so the message is
         * available again in onCreate.
         */
        fun create(pushMessage: PushMessage): OrderDialogFragment {
            val fragment = OrderDialogFragment()
            val args = Bundle()
            args.putSerializable(PUSH_MESSAGE, pushMessage)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Collects the subscriptions made in onCreate and onActivityCreated so that onDestroy can drop
     * them together.
     */
    @Inject lateinit var disposeBag: CompositeDisposable
    @Inject lateinit var factory: OrderableDetailViewModelFactory
    @Inject protected lateinit var appCompany: AppCompany

    private lateinit var viewModel: OrderableDetailViewModel
    /**
     * Short date plus short time in the default locale, used only for the scheduled time.
     */
    private val dateFormat: DateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
    /**
     * Non-null only while the alert sound is playing, which lets play and stop use it as a guard.
     */
    private var player: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before the ViewModelProviders call, because that call uses the
        // injected factory.
        App.getComponent(requireContext()).inject(this)

        viewModel = ViewModelProviders.of(this, factory).get(OrderableDetailViewModel::class.java)
        // The safe cast gives null when the arguments are missing or hold another type, and then
        // no loading starts.
        val pushMessage = arguments?.getSerializable(PUSH_MESSAGE) as? PushMessage
        if (pushMessage != null) {
            // An assignment without an id is passed as 0L.
            viewModel.initializeFor(
                pushMessage.orderAssignment?.id ?: 0L,
                OrderableDetailViewModel.InitializerObjectType.ORDER_ASSIGNMENT
            )
                .subscribe()
                .addTo(disposeBag)
        }

        // Starts the sound as soon as the fragment is created, before any view exists.
        play()
    }

    private fun play() {
        // The null check stops a second call from starting overlapping playback.
        if (player == null) {
            player = MediaPlayer.create(requireContext(), R.raw.assigned_order)
            // Releasing and nulling the player on completion lets a later play call create a new
            // one.
            player?.setOnCompletionListener {
                stop()
            }
            player?.start()
        }
    }

    private fun stop() {
        player?.release()
        player = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_order, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // throttleFirst keeps only the first tap in each 500 ms window. Each kept tap is then
        // mapped to the view model's orderable, and only order assignments open the activity and
        // close the sheet.
        requireView().findViewById<MaterialButton>(R.id.actionButton).apply {
            clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .flatMap { viewModel.orderable }
                .subscribe { orderable ->
                    if (orderable.isOrderAssignment) {
                        OrderableActivityV2.startActivityForOrderAssignment(requireActivity(), orderable.id, orderable.status)
                        dismiss()
                    }
                }
                .addTo(disposeBag)
        }

        // combineLatest waits until both streams have emitted at least once, then calls
        // configureViews again on every later emission of either stream. An error ends the stream
        // without touching the views.
        Observable.combineLatest(
            viewModel.orderable,
            viewModel.branch,
            BiFunction<Orderable, Branch, Pair<Orderable, Branch>> { t1, t2 -> t1 to t2 }
        )
            .subscribe(
                { configureViews(it.first, it.second) },
                { }
            )
            .addTo(disposeBag)
    }

    override fun onDestroy() {
        // The isInitialized check avoids touching the lateinit field if injection never ran.
        if (this::disposeBag.isInitialized && disposeBag.size() > 0) {
            disposeBag.clear()
        }
        super.onDestroy()
    }

    private fun configureViews(orderable: Orderable, branch: Branch) {
        val order = orderable.order
        // Loads the branch logo circle-cropped into its image view.
        GlideApp.with(this)
            .load(branch.logoUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(requireView().findViewById<AppCompatImageView>(R.id.branchLogo))
        requireView().findViewById<MaterialTextView>(R.id.orderNumber).text = getString(R.string.label_order_number, order.number).boldAfterFirstWord()

        requireView().findViewById<OrderDetailInfoPanel>(R.id.branchAddressPanel).summaryString = branch.address
        requireView().findViewById<OrderDetailInfoPanel>(R.id.deliveryAddressPanel).summaryString = order.clientAddress

        // The visibility set here decides whether the scheduled time is formatted at all.
        requireView().findViewById<OrderDetailInfoPanel>(R.id.schedulePanel).visibility = if (!orderable.isScheduled) View.GONE else View.VISIBLE
        if (requireView().findViewById<OrderDetailInfoPanel>(R.id.schedulePanel).isVisible()) {
            requireView().findViewById<OrderDetailInfoPanel>(R.id.schedulePanel).summaryString = dateFormat.format(orderable.order.scheduledAt)
        }

    }
}
