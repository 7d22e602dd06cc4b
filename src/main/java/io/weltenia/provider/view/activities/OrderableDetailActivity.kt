/*
 * Shows one order or order assignment, lets the provider move it through its statuses, and picks
 * its screen layout from the status passed in the launch intent. onCreate reads the intent extras,
 * then asks the view model to load the item by id. configureObservables wires the buttons and
 * subscribes to the view model's streams. Each emitted orderable resets the swipe-slider handlers
 * and refills every panel through fillOrderInfo and its configure helpers. The perform methods
 * call one view model action each; on success most of them close the screen, and on error they
 * reset the slider that started them.
 */
package io.weltenia.provider.view.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.RequestOptions
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxbinding3.view.clicks
import com.ncorti.slidetoact.SlideToActView

import io.weltenia.provider.BaseActivity
import io.weltenia.provider.R
import io.weltenia.provider.application.GlideApp
import io.weltenia.provider.extensions.addSpacer
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.extensions.boldAfterFirstWord
import io.weltenia.provider.extensions.getColorCompat
import io.weltenia.provider.extensions.isVisible
import io.weltenia.provider.model.ProofOfDelivery
import io.weltenia.provider.model.entities.Order
import io.weltenia.provider.model.entities.OrderAssignment
import io.weltenia.provider.model.entities.Orderable
import io.weltenia.provider.model.entities.OrderedGood
import io.weltenia.provider.view.adapter.OrderableTasksTimeLineAdapter
import io.weltenia.provider.view.adapter.OrderedGoodsAdapter
import io.weltenia.provider.view.adapter.ProofOfDeliveryAdapter
import io.weltenia.provider.view.adapter.ServingTasksAdapter
import io.weltenia.provider.view.maps.StaticMapProvider
import io.weltenia.provider.view.widgets.OrderDetailInfoPanel
import io.weltenia.provider.view.widgets.ReviewPanel
import io.weltenia.provider.view.widgets.StatusIndicator
import io.weltenia.provider.viewmodel.OrderableDetailViewModel
import io.weltenia.provider.viewmodel.OrderableDetailViewModel.InitializerObjectType
import io.weltenia.provider.viewmodel.OrderableDetailViewModelFactory

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.math.roundToInt

private class MarkAsWorkingAction(private val callback: Function0<Unit>) : Action {
        override fun run() {
            callback.invoke()
        }
    }

private object ServiceFilter : Function<Orderable, Boolean> {
        override fun apply(orderable: Orderable) = orderable.isService
    }

private object OnCreateNoOpAction : Action {
        override fun run() {}
    }

private object OnCreateErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Errors are ignored
        }
    }

class OrderableDetailActivity : BaseActivity<OrderableDetailViewModel>() {

    @Inject
    lateinit var factory: OrderableDetailViewModelFactory

    @Inject
    lateinit var staticMapProvider: StaticMapProvider

    /**
     * Status from the launch intent, fixed for the life of the screen. It picks the layout, gates
     * the tasks timeline and colours the status label, while most other view logic uses the status
     * of each emitted orderable instead. Reading it before it is assigned throws, because it is
     * lateinit.
     */
    private lateinit var orderableStatus: Orderable.Status
    /**
     * Short locale-dependent formatters, used in pairs to build "date · time" strings from one
     * Date.
     */
    private val timeInstance: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
    private val dateInstance: DateFormat = DateFormat.getDateInstance(DateFormat.SHORT)

    /**
     * Builds the view model with the injected factory, so factory must already be set by inject.
     * ViewModelProviders hands back the same instance for this activity across configuration
     * changes.
     */
    override fun initializeViewModel(): OrderableDetailViewModel {
        return ViewModelProviders.of(this, factory).get(OrderableDetailViewModel::class.java)
    }


    override fun inject() {
        appComponent.inject(this)
    }

    /**
     * Maps PENDING, ACCEPTED, AVAILABLE and QUEUED to the pending layout and RUNNING to the
     * running layout; any other status, such as COMPLETED or CANCELED, gets the finished layout.
     */
    override val layoutId: Int get() {
        return when (orderableStatus) {
            Orderable.Status.PENDING -> R.layout.activity_order_detail_pending
            Orderable.Status.ACCEPTED -> R.layout.activity_order_detail_pending
            Orderable.Status.AVAILABLE -> R.layout.activity_order_detail_pending

            Orderable.Status.QUEUED -> R.layout.activity_order_detail_pending
            Orderable.Status.RUNNING -> R.layout.activity_order_detail_running
            else -> R.layout.activity_order_detail_finished
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // A missing extra reads as 0L, and the branch below uses that value to tell which kind of
        // id was passed.
        val orderId = intent.getLongExtra(PARAM_ORDER_ID, 0L)
        val orderAssignmentId = intent.getLongExtra(PARAM_ORDER_ASSIGNMENT_ID, 0L)
        // The status extra is required: a missing extra gives null, and casting null to the
        // non-null type throws. It is assigned before super.onCreate so that layoutId can read it.
        orderableStatus = intent.getSerializableExtra(PARAM_ORDERABLE_STATUS) as Orderable.Status

        super.onCreate(savedInstanceState)

        // An order id wins when it is non-zero. startActivityForOrderAssignment puts only the
        // assignment id, so orderId stays 0 and the assignment branch runs. Errors from
        // initialization are dropped.
        when {
            orderId != 0L -> viewModel.initializeFor(orderId, InitializerObjectType.ORDER)
            else -> viewModel.initializeFor(orderAssignmentId, InitializerObjectType.ORDER_ASSIGNMENT)
        }
            .subscribe({}, {})
            .addTo(disposeBag)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Results for ProofOfDeliveryActivity.COMPLETE_ORDER_ACTIVITY_CODE are consumed here and never reach super.
            ProofOfDeliveryActivity.COMPLETE_ORDER_ACTIVITY_CODE -> return
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun configureObservables() {

        // The back button is looked up without a null check, so every layout must contain it. The
        // buttons below use safe calls because only some layouts have them.
        findViewById<FloatingActionButton>(R.id.backButton).clicks().subscribe {
            onBackPressed()
        }.addTo(disposeBag)

        // throttleFirst keeps the first tap and drops any further taps within 500 ms. take(1)
        // reads the current orderable once per tap, so one tap dials at most once.
        findViewById<MaterialButton>(R.id.callButton)?.clicks()
            ?.throttleFirst(500L, TimeUnit.MILLISECONDS)
            ?.flatMap {
                return@flatMap viewModel.orderable
                    .map { it.order.client.phone }
                    .take(1)
            }?.subscribe { dispatchDialer(it) }
            ?.addTo(disposeBag)

        // Opens the map using the id of the current orderable, whichever kind of item this screen
        // shows.
        findViewById<ExtendedFloatingActionButton>(R.id.showInMapButton)?.clicks()
            ?.throttleFirst(500L, TimeUnit.MILLISECONDS)
            ?.flatMap {
                return@flatMap viewModel.orderable.take(1)
            }
            ?.subscribe {
                MapActivity.startActivityForOrderAssignment(this, it.id)
            }
            ?.addTo(disposeBag)

        findViewById<MaterialButton>(R.id.showInMapAddressButton)?.clicks()
            ?.throttleFirst(500L, TimeUnit.MILLISECONDS)
            ?.flatMap { viewModel.orderable.take(1) }
            ?.subscribe { MapActivity.startActivityForOrderAssignment(this, it.id) }
            ?.addTo(disposeBag)

        // Asks for the client's name once, then opens the rating dialog. A confirmed rating is
        // sent through performRateClient.
        findViewById<MaterialButton>(R.id.reviewButton)?.clicks()
            ?.throttleFirst(500L, TimeUnit.MILLISECONDS)
            ?.flatMap { viewModel.orderable.map { it.order.client.name }.take(1) }
            ?.subscribe { clientName ->
                showReviewDialog(clientName) { score, comments ->
                    performRateClient(score, comments)
                }
            }
            ?.addTo(disposeBag)

        // The cancel button only shows a warning that the feature is unavailable; nothing is sent
        // to the view model.
        findViewById<MaterialButton>(R.id.cancelButton)?.clicks()
            ?.throttleFirst(500L, TimeUnit.MILLISECONDS)
            ?.subscribe {
                MaterialAlertDialogBuilder(this).setTitle(R.string.title_dialog_warning)
                    .setMessage(R.string.msg_dialog_unavailable_feature)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
            ?.addTo(disposeBag)

        // Default slide handler, which always delivers. OrderableConsumer replaces it whenever a
        // RUNNING orderable arrives.
        findViewById<SlideToActView>(R.id.runningSlideActionsButton)?.onSlideCompleteListener =
            object : SlideToActView.OnSlideCompleteListener {
                override fun onSlideComplete(view: SlideToActView) {
                    performOrderDeliver()
                }
            }

        // Every emission rebuilds the slider handlers and refills all panels.
        viewModel.orderable.subscribe(OrderableConsumer()).addTo(disposeBag)

        // The tracking timeline exists only for the RUNNING, COMPLETED and CANCELED launch
        // statuses. The adapter is created and attached once, and later emissions only submit new
        // lists.
        viewModel.tasks.subscribe {

            when {
                orderableStatus == Orderable.Status.RUNNING
                        || orderableStatus == Orderable.Status.COMPLETED
                        || orderableStatus == Orderable.Status.CANCELED -> {

                    when {
                        tasksAdapter == null -> {

                            tasksAdapter = OrderableTasksTimeLineAdapter()
                            findViewById<RecyclerView>(R.id.trackingList).adapter = tasksAdapter
                        }
                        else -> {

                        }
                    }
                    tasksAdapter?.submitList(it)
                }
                else -> {

                }
            }
        }.addTo(disposeBag)


        // Each rating emission fills the client review panel and reveals it and its label; errors
        // are dropped. The provider rating below does the same for the provider panel.
        viewModel.clientRate.subscribe(
            {
                print(it)
                val clientReview = findViewById<ReviewPanel>(R.id.clientReview)
                clientReview.review = it
                clientReview.visibility = View.VISIBLE
                findViewById<MaterialTextView>(R.id.clientReviewLabel).visibility = View.VISIBLE
            }, {}
        ).addTo(disposeBag)

        viewModel.providerRate.subscribe(
            {
                print(it)
                val providerReview = findViewById<ReviewPanel>(R.id.providerReview)
                providerReview.review = it
                providerReview.visibility = View.VISIBLE
                findViewById<MaterialTextView>(R.id.providerReviewLabel).visibility = View.VISIBLE
            }, {}
        ).addTo(disposeBag)
    }

    /**
     * Called when a PENDING order is swiped to start while the user is marked offline.
     */
    fun showUserOfflineAlertDialog() {
        MaterialAlertDialogBuilder(this).setTitle(R.string.title_dialog_alert_offline_user)
            .setMessage(R.string.msg_dialog_alert_offline_user)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Lists the given proof types. Tapping one dismisses the dialog and then hands that type to
     * the callback. Cancel only dismisses.
     */
    private fun showProofOfDeliveryDialog(
        proofTypes: List<ProofOfDelivery.Type>,
        callback: ((ProofOfDelivery.Type) -> Unit)? = null
    ) {
        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.dialog_proof_of_delivery, null, false)
        val list = dialogView.findViewById<RecyclerView>(R.id.deliveryProofsList)
        // Declared before the adapter so the item-click closure can reach the dialog. It is
        // assigned before show, so any tap sees the built dialog.
        var dialog: AlertDialog? = null
        list.adapter = ProofOfDeliveryAdapter().apply {
            submitList(proofTypes)
            onItemClick = { proofType ->
                dialog?.dismiss()
                callback?.invoke(proofType)
            }
        }

        dialog = MaterialAlertDialogBuilder(this)
            .setTitle(R.string.title_dialog_proof_of_delivery_selection)
            .setView(dialogView)
            .setNegativeButton(android.R.string.cancel) { cancelledDialog, _ -> cancelledDialog.dismiss() }
            .create()

        dialog.show()
    }

    /**
     * The chosen rating is rounded to an Int before it is passed on, e.g. 3.5 stars becomes 4 and
     * 2.4 becomes 2. The comment text may be empty.
     */
    private fun showReviewDialog(clientName: String, callBack: (rating: Int, comments: String) -> Unit) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_review, null, false)
        val rating = dialogView.findViewById<RatingBar>(R.id.rating)
        val comments = dialogView.findViewById<TextInputEditText>(R.id.commentsInput)

        val dialog = MaterialAlertDialogBuilder(this)
            .setView(dialogView)
            .setTitle(getString(R.string.title_dialog_review, clientName))
            .setPositiveButton(R.string.action_send) { _, _ ->
                callBack(rating.rating.roundToInt(), comments.text.toString())
            }
            .setNegativeButton(android.R.string.cancel, null).create()

        // Sending stays disabled until a rating is chosen
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
        }
        // Re-enables Send whenever the rating is above 0, and disables it again if the rating
        // returns to 0.
        rating.setOnRatingBarChangeListener { _, value, _ ->
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = value > 0
        }
        dialog.show()
    }
    
    /**
     * Created on the first tasks emission and then reused for later lists.
     */
    private var tasksAdapter : OrderableTasksTimeLineAdapter? = null

    /**
     * The finished-dialog watch from the latest RUNNING emission, kept so the next RUNNING
     * emission can remove it from disposeBag.
     */
    private var finishedDialogSubscription : Disposable? = null
    
    /**
     * Created the first time a pre-start status is shown. It holds the goods the provider selects
     * when accepting a QUEUED or AVAILABLE item.
     */
    private var orderedGoodsAdapter : OrderedGoodsAdapter? = null

    private inner class ReviewRequestConsumer : Consumer<String> {
        override fun accept(clientName: String) {
            showReviewDialog(clientName) { rating: Int, comments: String ->
                performRateClient(rating, comments)
            }
        }
    }

    /**
     * For RUNNING, the running slider gets a handler bound to this emission's orderable, and a
     * watch for full completion is started. For any other status, the start slider gets a handler
     * chosen by status. Both paths then refill the views.
     */
    private inner class OrderableConsumer : Consumer<Orderable> {
            override fun accept(orderable: Orderable) {
                val status = orderable.status
                if (status == Orderable.Status.RUNNING) {
                    findViewById<SlideToActView>(R.id.runningSlideActionsButton)?.also {
                        it.onSlideCompleteListener = object : SlideToActView.OnSlideCompleteListener {
                            override fun onSlideComplete(view: SlideToActView) {
                                // Goods not yet delivered are delivered. A delivered service that
                                // is not yet working is marked as working. A slide in any other
                                // state triggers neither action.
                                if(status == Orderable.Status.RUNNING && !orderable.isDelivered) {
                                    performOrderDeliver()
                                } else if(orderable.isDelivered && orderable.isService && !orderable.isWorking) {
                                    performMarkOrderAsWorking { }
                                }
                            }
                        }
                    }

                    // One watch at a time: the one of an earlier RUNNING emission is dropped.
                    finishedDialogSubscription?.let { disposeBag.remove(it) }
                    // distinctUntilChanged plus the filter show the dialog only when the flag
                    // changes to true, not on repeats. "Go home" closes the screen, while the
                    // neutral button only dismisses the dialog.
                    finishedDialogSubscription = viewModel.isOrderableFinishedCompletely
                            .distinctUntilChanged()
                            .filter { it }
                            .subscribe({
                                MaterialAlertDialogBuilder(this@OrderableDetailActivity)
                                        .setTitle(R.string.title_dialog_finished_order)
                                        .setMessage(R.string.msg_dialog_finished_order)
                                        .setPositiveButton(R.string.action_go_home) { _, _ ->
                                            finish()
                                        }
                                        .setNeutralButton(R.string.action_show_order, null)
                                        .show()
                            }, { })
                            .addTo(disposeBag)

                } else {
                    // Start-slider handler for the statuses before RUNNING. Each action resets the
                    // slider itself when it fails.
                    findViewById<SlideToActView>(R.id.markAsStartedButton)?.also { slider ->
                        slider.onSlideCompleteListener = object : SlideToActView.OnSlideCompleteListener {
                            override fun onSlideComplete(view: SlideToActView) {
                                when (status) {
                                    Orderable.Status.PENDING -> {
                                        // Starting requires the session user to be online.
                                        // Otherwise an alert is shown and the slider is pushed
                                        // back so it can be swiped again.
                                        if (session.info.user.isOnline) {
                                            performOrderBegin()
                                        } else {
                                            showUserOfflineAlertDialog()
                                            findViewById<SlideToActView>(R.id.markAsStartedButton)?.resetSlider()
                                        }
                                    }
                                    // When no goods adapter exists yet, an empty selection is
                                    // sent.
                                    Orderable.Status.QUEUED -> performOrderAssign(orderedGoodsAdapter?.selectedOrderedGoods().orEmpty())
                                    Orderable.Status.AVAILABLE -> performOrderConfirm(orderedGoodsAdapter?.selectedOrderedGoods().orEmpty())
                                    else -> {
                                        findViewById<SlideToActView>(R.id.markAsStartedButton)?.resetSlider()
                                    }
                                }
                            }
                        }
                    }
                }

                // Runs for every status, after the slider handlers are in place.
                fillOrderInfo(orderable)
            }
        }

    /**
     * Handles the proof button of one ordered good. It offers the company's available proof types,
     * then opens ProofOfDeliveryActivity for a result with the orderable id, the chosen type and
     * that good's id.
     */
    private inner class OrderedGoodHandler(private val order: Order, private val orderable: Orderable) : Function1<OrderedGood, Unit> {
        override fun invoke(orderedGood: OrderedGood) {
            showProofOfDeliveryDialog(appCompany.company.getAvailableProofsOfDeliveryFor()) { type: ProofOfDelivery.Type ->
                ProofOfDeliveryActivity.startActivityForResult(
                    this@OrderableDetailActivity,
                    orderable.id, type, orderedGood.id
                )
            }
        }
    }

    /**
     * Refreshes every panel from one orderable, using its own status rather than the launch
     * status. The configure helpers run first; the slider, cancel, goods and review controls are
     * set afterwards.
     */
    private fun fillOrderInfo(orderable: Orderable) {
        val order = orderable.order
        val status = orderable.status

        configureServingTasksPanel(orderable, order, status)

        fillCommonViews(orderable, order, status)

        configureClientPanel(order)

        configureMap(orderable, status)

        configureTimePanel(orderable)

        configureNotesPanel(order)

        // Only RUNNING can show the running slider. Goods show it until they are delivered. A
        // service shows it until it is delivered and also working, so a delivered service that is
        // not yet working still shows it, to start the work.
        val isRunningLayoutVisible = when {
            status == Orderable.Status.RUNNING -> {
                val localIsDelivered = orderable.isDelivered
                (!orderable.isService && !localIsDelivered) || (orderable.isService && (!localIsDelivered || !orderable.isWorking))
            }
            else -> false
        }

        val runningSlideActionsButtonPanel = findViewById<FrameLayout>(R.id.runningSlideActionsButtonPanel)
        runningSlideActionsButtonPanel?.visibility =
            when {
                isRunningLayoutVisible -> View.VISIBLE
                else -> View.GONE
            }

        // Reads the panel's visibility back, so a layout without the panel counts as hidden.
        val shouldShowRunningLayout = runningSlideActionsButtonPanel?.isVisible() == true
        when {
            shouldShowRunningLayout -> {
                findViewById<SlideToActView>(R.id.runningSlideActionsButton)?.apply {
                    // The panel is shown only while RUNNING, so this picks the "arrive" label
                    // before delivery and the "start services" label after it, which matches the
                    // two slide actions.
                    val buttonLabelResId: Int = when {
                        !(status == Orderable.Status.RUNNING && !orderable.isDelivered) -> R.string.label_swipe_to_start_services
                        else -> R.string.label_swipe_to_arrive
                    }

                    text = getString(buttonLabelResId)
                }
            }
            else -> {

            }
        }

        findViewById<SlideToActView>(R.id.markAsStartedButton)?.apply {

            // A resource id of 0 means no label, so the text is blanked rather than passed to getString. The
            // visibility below is set on the result of apply, and it is skipped when the view is
            // absent.
            val buttonLabelResId: Int = when (status) {
                Orderable.Status.PENDING -> R.string.label_swipe_to_start_order
                Orderable.Status.QUEUED -> R.string.label_swipe_to_accept_order
                Orderable.Status.AVAILABLE -> R.string.label_swipe_to_accept_order
                else -> 0
            }

            text = when {
                buttonLabelResId != 0 -> getString(buttonLabelResId)
                else -> ""
            }
        }?.visibility = when {
            status == Orderable.Status.ACCEPTED -> View.GONE
            else -> View.VISIBLE
        }

        // Shown only while RUNNING; layouts without the button are skipped.
        findViewById<MaterialButton>(R.id.cancelButton)?.apply {
            visibility = when {
                status == Orderable.Status.RUNNING -> View.VISIBLE
                else -> View.GONE
            }
        }

        when {

            // The goods list is filled for the statuses before RUNNING. The RecyclerView lookup
            // has no null check, so the layout in use must contain orderedGoodsList for these
            // statuses.
            status == Orderable.Status.PENDING ||
                    status == Orderable.Status.QUEUED ||
                    status == Orderable.Status.AVAILABLE ||
                    status == Orderable.Status.ACCEPTED -> {

                when {

                    orderedGoodsAdapter == null -> {

                        orderedGoodsAdapter = OrderedGoodsAdapter(this)
                        findViewById<RecyclerView>(R.id.orderedGoodsList).adapter = orderedGoodsAdapter
                    }
                }
                orderedGoodsAdapter?.submitList(order.orderedGoods)
            }
        }

        // Shown only for a completed assignment that has not been reviewed yet; orders never show
        // it.
        findViewById<MaterialButton>(R.id.reviewButton)?.visibility = when {
            status == Orderable.Status.COMPLETED && orderable is OrderAssignment && !orderable.isReviewed -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * The map is hidden for COMPLETED and CANCELED, and while RUNNING once the provider is on
     * site: goods delivered, or a service delivered and working. For example, a RUNNING service
     * that is delivered but not yet working still shows the map.
     */
    private fun configureMap(orderable: Orderable, status: Orderable.Status) {
        val mapsVisible =
            status != Orderable.Status.COMPLETED && status != Orderable.Status.CANCELED
                    && !(!orderable.isService && status == Orderable.Status.RUNNING && orderable.isDelivered)
                    && !(orderable.isService && status == Orderable.Status.RUNNING && orderable.isDelivered && orderable.isWorking)

        findViewById<AppCompatImageView>(R.id.map).visibility = when {
            !mapsVisible -> View.GONE
            else -> View.VISIBLE
        }

        findViewById<ExtendedFloatingActionButton>(R.id.showInMapButton)?.apply {
            visibility = when {
                !mapsVisible -> View.GONE
                else -> View.VISIBLE
            }
        }
    }

    /**
     * For scheduled items, shows the scheduled time as "date · time", using short formats in the
     * default locale; otherwise the panel is hidden.
     */
    private fun configureTimePanel(orderable: Orderable) {
        val hourPanel = findViewById<OrderDetailInfoPanel>(R.id.hourPanel)
        when {
            orderable.isScheduled -> {
                hourPanel.summaryString = (
                    String.format(
                        Locale.getDefault(), "%s · %s",
                        dateInstance.format(orderable.order.scheduledAt),
                        timeInstance.format(orderable.order.scheduledAt)
                    )
                )
                hourPanel.visibility = View.VISIBLE
            }
            else -> hourPanel.visibility = View.GONE
        }
    }

    /**
     * A null or empty note hides the panel instead of showing an empty summary.
     */
    private fun configureNotesPanel(order: Order) {
        val notesPanel = findViewById<OrderDetailInfoPanel>(R.id.notesPanel)
        when {
            order.notes.isNullOrEmpty() -> notesPanel.visibility = View.GONE
            else -> {
                notesPanel.summaryString = order.notes
                notesPanel.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Loads the client avatar through Glide, cropped to a circle.
     */
    private fun configureClientPanel(order: Order) {
        findViewById<MaterialTextView>(R.id.userName).text = order.client.name

        GlideApp.with(this)
            .load(order.client.avatarUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(findViewById<AppCompatImageView>(R.id.userAvatar))
    }

    /**
     * The panel exists only in some layouts, so a null lookup skips it entirely. The map-address
     * button follows the panel's visibility.
     */
    private fun configureServingTasksPanel(
        orderable: Orderable,
        order: Order,
        status: Orderable.Status
    ) {
        val servingTasksPanel = findViewById<LinearLayout>(R.id.servingTasksPanel)
        when {
            servingTasksPanel != null -> {

                // Shown only while RUNNING and delivered: goods right away, services only once
                // they are working.
                val showServingTasksPanel = status == Orderable.Status.RUNNING
                        && orderable.isDelivered && (!orderable.isService || (orderable.isService && orderable.isWorking))

                val panelVisibility: Int = when {
                    !showServingTasksPanel -> View.GONE
                    else -> View.VISIBLE
                }

                servingTasksPanel.visibility = panelVisibility
                findViewById<MaterialButton>(R.id.showInMapAddressButton)?.visibility = panelVisibility

                // A new adapter is built and attached on every emission while the panel is
                // visible. Each adapter lists the order's goods and sends proof presses to
                // OrderedGoodHandler.
                if (servingTasksPanel.isVisible()) {
                    val adapter = ServingTasksAdapter().apply {
                        submitList(order.orderedGoods)
                        onRegistryProofButtonPressed = OrderedGoodHandler(order, orderable)
                    }

                    val servingTasks = findViewById<RecyclerView>(R.id.servingTasks)
                    servingTasks.addSpacer(R.dimen.dimen_8dp, RecyclerView.VERTICAL, false)
                    servingTasks.adapter = adapter

                    // Example: 5 goods with 2 finished gives a label built from (2, 5) and a bar
                    // with max 5 at progress 2.
                    val totalTasks = order.orderedGoods.size
                    val totalDeliveredTasks = order.finishedOrderedGoodsCount

                    findViewById<MaterialTextView>(R.id.tasksCountLabel).text =
                        getString(R.string.tasks_count_label, totalDeliveredTasks, totalTasks)
                    val tasksCountProgress = findViewById<ProgressBar>(R.id.tasksCountProgress)
                    tasksCountProgress.max = totalTasks
                    tasksCountProgress.progress = totalDeliveredTasks
                }
            }
            else -> {

            }
        }
    }

    /**
     * Fills the order number, the address, the status indicator and label, and, for finished
     * launch statuses, the time of the final event.
     */
    private fun fillCommonViews(orderable: Orderable, order: Order, status: Orderable.Status) {
        findViewById<MaterialTextView>(R.id.orderNumber).text =
            getString(R.string.label_order_number, order.number).boldAfterFirstWord()
        findViewById<OrderDetailInfoPanel>(R.id.addressPanel).summaryString = order.clientAddress

        findViewById<StatusIndicator>(R.id.indicator).status = status

        // The colour comes from the launch status, not from the emitted one.
        val statusColor = ColorStateList.valueOf(getColorCompat(orderableStatus.color))

        val statusLabel = findViewById<MaterialTextView>(R.id.statusLabel)
        // While RUNNING, the label shows whether work has begun, and its colour is left unchanged.
        // Other statuses use their own label text with the launch-status colour.
        when {
            orderableStatus == Orderable.Status.RUNNING -> {

                if (orderable.isWorking) {
                    statusLabel.text = getString(R.string.label_working_in_tasks)
                } else {
                    statusLabel.text = getString(R.string.label_on_the_way)
                }
            }
            else -> {
                statusLabel.setText(status.labelRes)
                statusLabel.setTextColor(statusColor)
            }
        }

        when {
            // For finished launch statuses the orderable must be an OrderAssignment, or the cast
            // throws. The emitted status picks the date: unassignedAt for CANCELED, finishedAt for
            // COMPLETED.
            orderableStatus == Orderable.Status.COMPLETED || orderableStatus == Orderable.Status.CANCELED -> {
                val date: Date? = when (status) {
                    Orderable.Status.CANCELED -> (orderable as OrderAssignment).unassignedAt
                    Orderable.Status.COMPLETED -> (orderable as OrderAssignment).finishedAt
                    else -> null
                }
                findViewById<MaterialTextView>(R.id.dateTimeStatus).text = String.format(
                    Locale.getDefault(), "%s · %s",
                    dateInstance.format(date),
                    timeInstance.format(date)
                )
            }
            else -> {
            }
        }
    }

    /**
     * Closes the screen on success. On failure the start slider is reset so the swipe can be
     * retried.
     */
    fun performOrderBegin() {
        viewModel
            .beginOrder()
            .subscribe({
                finish()
            }, {
                findViewById<SlideToActView>(R.id.markAsStartedButton)?.resetSlider()
            })
            .addTo(disposeBag)
    }

    /**
     * Closes the screen on success. On failure the running slider is reset.
     */
    fun performOrderDeliver() {
        viewModel
            .deliverOrder()
            .subscribe({
                finish()
            }, {
                findViewById<SlideToActView>(R.id.runningSlideActionsButton)?.resetSlider()
            })
            .addTo(disposeBag)
    }

    /**
     * Unlike the other actions, this one does not close the screen; it runs the callback, and the
     * refreshed views come from later emissions.
     */
    fun performMarkOrderAsWorking(callback: () -> Unit) {
        viewModel
            .markOrderAsWorking()
            .subscribe({
                callback()
            }, {
                findViewById<SlideToActView>(R.id.runningSlideActionsButton)?.resetSlider()
            })
            .addTo(disposeBag)
    }

    /**
     * Sets RESULT_OK before finishing, so a caller that used startActivityForOrder with forResult
     * sees success.
     */
    fun performOrderAssign(selectedOrderedGoods: List<OrderedGood>) {
        viewModel
            .assignOrder(selectedOrderedGoods)
            .subscribe({
                setResult(Activity.RESULT_OK)
                finish()
            }, {
                findViewById<SlideToActView>(R.id.markAsStartedButton)?.resetSlider()
            })
            .addTo(disposeBag)
    }

    /**
     * Closes the screen on success without setting a result. On failure the start slider is reset.
     */
    fun performOrderConfirm(selectedOrderedGoods: List<OrderedGood>) {
        viewModel
            .confirmOrder(selectedOrderedGoods)
            .subscribe({
                finish()
            }, {
                findViewById<SlideToActView>(R.id.markAsStartedButton)?.resetSlider()
            })
            .addTo(disposeBag)
    }

    /**
     * Sends the rating and gives no feedback on screen in either outcome.
     */
    fun performRateClient(score: Int, comments: String) {
        viewModel.rateClient(score, comments).subscribe().addTo(disposeBag)
    }

    companion object {
        /**
         * With forResult the fragment starts the screen, so the result under RESULT_REQUEST_CODE
         * returns to that fragment. Otherwise the fragment's context starts it and no result comes
         * back.
         */
        fun startActivityForOrder(
            fragment: Fragment,
            orderId: Long,
            status: Orderable.Status,
            forResult: Boolean = false
        ) {
            val context = fragment.requireContext()
            Intent(context, OrderableDetailActivity::class.java)
                .apply {
                    putExtra(PARAM_ORDER_ID, orderId)
                    putExtra(PARAM_ORDERABLE_STATUS, status)
                }
                .also { intent ->
                    when {
                        forResult -> fragment.startActivityForResult(
                            intent,
                            RESULT_REQUEST_CODE
                        )
                        else -> {
                            context.startActivity(intent)
                        }
                    }
                }
        }

        /**
         * Puts only the assignment id and the status, which sends onCreate down the assignment
         * branch.
         */
        fun startActivityForOrderAssignment(
            context: Context,
            orderAssignmentId: Long,
            status: Orderable.Status
        ) {
            Intent(context, OrderableDetailActivity::class.java)
                .apply {
                    putExtra(PARAM_ORDER_ASSIGNMENT_ID, orderAssignmentId)
                    putExtra(PARAM_ORDERABLE_STATUS, status)
                }
                .also { intent ->
                    context.startActivity(intent)
                }
        }

        /**
         * Intent extra keys read in onCreate. Both ids are Longs, and 0 means absent.
         */
        const val PARAM_ORDER_ID = "order_id"
        const val PARAM_ORDER_ASSIGNMENT_ID = "order_assignment_id"

        const val PARAM_ORDERABLE_STATUS = "orderable_status"

        /**
         * Request code passed to the fragment when a result is wanted.
         */
        const val RESULT_REQUEST_CODE = 570
    }
}
