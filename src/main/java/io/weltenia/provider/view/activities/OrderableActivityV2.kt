/*
 * Shows the details of one orderable, either an order or an order assignment, and lets the
 * provider move it forward by sliding an action button. onCreate reads the ids from the intent and
 * starts the view model with one of them. configureObservables then wires the clicks, touches and
 * refreshes to view-model reads. It also re-renders the whole screen through configureViewFor
 * whenever the orderable or branch stream emits. Panels are shown or hidden by status and by the
 * isService, isDelivered, isWorking, isReadyToCollect and isCollected flags. Each slide calls one
 * perform method, which runs a view-model operation, resets the slider and keeps its subscription
 * in disposeBag.
 */
package io.weltenia.provider.view.activities

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.touches
import com.ncorti.slidetoact.SlideToActView

import io.weltenia.provider.BaseActivity
import io.weltenia.provider.LocationProvider
import io.weltenia.provider.R
import io.weltenia.provider.application.AppConfiguration
import io.weltenia.provider.application.AppMetrics
import io.weltenia.provider.application.GlideApp
import io.weltenia.provider.extensions.NumberFormat
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.extensions.addSpacer
import io.weltenia.provider.extensions.appendStatusIndicator
import io.weltenia.provider.extensions.boldAfterFirstWord
import io.weltenia.provider.extensions.convert
import io.weltenia.provider.extensions.getAttrColor
import io.weltenia.provider.extensions.getColorCompat
import androidx.core.view.isVisible
import io.weltenia.provider.extensions.urlFor
import io.weltenia.provider.model.ProofOfDelivery
import io.weltenia.provider.model.entities.Branch
import io.weltenia.provider.model.entities.Order
import io.weltenia.provider.model.entities.OrderAssignment
import io.weltenia.provider.model.entities.Orderable
import io.weltenia.provider.model.entities.Orderable.Status.ACCEPTED
import io.weltenia.provider.model.entities.Orderable.Status.AVAILABLE
import io.weltenia.provider.model.entities.Orderable.Status.CANCELED
import io.weltenia.provider.model.entities.Orderable.Status.COMPLETED
import io.weltenia.provider.model.entities.Orderable.Status.PENDING
import io.weltenia.provider.model.entities.Orderable.Status.QUEUED
import io.weltenia.provider.model.entities.Orderable.Status.REFUSED
import io.weltenia.provider.model.entities.OrderedGood
import io.weltenia.provider.view.adapter.OrderableTasksTimeLineAdapter
import io.weltenia.provider.view.adapter.OrderedGoodsAdapter
import io.weltenia.provider.view.adapter.ProofOfDeliveryAdapter
import io.weltenia.provider.view.adapter.ServingTasksAdapter
import io.weltenia.provider.view.maps.StaticMapProvider
import io.weltenia.provider.view.maps.google.Route
import io.weltenia.provider.viewmodel.OrderableDetailViewModel
import io.weltenia.provider.viewmodel.OrderableDetailViewModel.InitializerObjectType
import io.weltenia.provider.viewmodel.OrderableDetailViewModelFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_order_detail.*

class OrderableActivityV2 : BaseActivity<OrderableDetailViewModel>() {

    // Intent extra keys and the two launch helpers; both helpers put the status extra that
    // onCreate casts without a null check.
    companion object {
        const val PARAM_ORDER_ID = "order_id"
        const val PARAM_ORDERABLE_STATUS = "orderable_status"
        const val PARAM_ORDER_ASSIGNMENT_ID = "order_assignment_id"
        /**
         * Request code used only when startActivityForOrder is called with forResult true;
         * performOrderAssign and performOrderConfirm report RESULT_OK back through it.
         */
        const val RESULT_REQUEST_CODE = 570

        /**
         * Puts no order id extra, so onCreate reads the order id as 0 and initializes the view
         * model from the assignment id.
         */
        fun startActivityForOrderAssignment(context: Context, orderAssignmentId: Long, status: Orderable.Status) {
            val intent = Intent(context, OrderableActivityV2::class.java)
            intent.putExtra(PARAM_ORDER_ASSIGNMENT_ID, orderAssignmentId)
            intent.putExtra(PARAM_ORDERABLE_STATUS, status)
            context.startActivity(intent)
        }

        /**
         * With forResult the activity is started from the fragment, so the fragment receives the
         * result under RESULT_REQUEST_CODE. Otherwise it is a plain start from the fragment's
         * context and no result comes back.
         */
        fun startActivityForOrder(fragment: Fragment, orderId: Long, status: Orderable.Status, forResult: Boolean = false) {
            val context = fragment.requireContext()
            val intent = Intent(context, OrderableActivityV2::class.java)
            intent.putExtra(PARAM_ORDER_ID, orderId)
            intent.putExtra(PARAM_ORDERABLE_STATUS, status)
            if (forResult)
                fragment.startActivityForResult(intent, RESULT_REQUEST_CODE)
            else
                context.startActivity(intent)
        }
    }

    // Holds the current initializer subscription so that initializeViewModelWith can dispose it
    // before starting a new one. This happens when an assignment replaces the order being shown.
    internal lateinit var initializationDisposable: Disposable
    // Created once on first use and reused on every render; configureTrackingPanel attaches it and
    // the tasks stream fills it.
    private val trackingAdapter by lazy { OrderableTasksTimeLineAdapter() }
    private lateinit var orderableStatus: Orderable.Status
    // Shared by the completion or cancellation stamp and the scheduled-time panel, using a 24-hour
    // clock.
    private val timeInstance: DateFormat by lazy { SimpleDateFormat("HH:mm", Locale.getDefault()) }
    private val dateInstance: DateFormat by lazy { SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()) }
    // Created on the first render that shows its panel; later renders only submit new lists,
    // guarded by isInitialized.
    internal lateinit var servingTaskAdapter: ServingTasksAdapter
    internal lateinit var orderedGoodsAdapter: OrderedGoodsAdapter

    // These fields are filled by appComponent.inject in inject(); factory must be set before
    // initializeViewModel asks ViewModelProviders for the view model.
    @Inject
    lateinit var factory: OrderableDetailViewModelFactory

    @Inject
    lateinit var staticMapProvider: StaticMapProvider

    @Inject
    lateinit var locationProvider: LocationProvider

    @Inject
    lateinit var appConfiguration: AppConfiguration


    override val layoutId: Int
        get() = R.layout.activity_order_detail

    override fun inject() {
        appComponent.inject(this)
    }

    // The provider scopes the view model to this activity, so the same instance is returned while
    // the activity's view-model store lives.
    override fun initializeViewModel(): OrderableDetailViewModel {
        return ViewModelProviders.of(this, factory).get(OrderableDetailViewModel::class.java)
    }


    // A missing id extra reads as 0, which initializeViewModelWith treats as absent. A missing
    // status extra makes the non-null cast throw.
    override fun onCreate(savedInstanceState: Bundle?) {
        val orderId = intent.getLongExtra(PARAM_ORDER_ID, 0L)
        val orderAssignmentId = intent.getLongExtra(PARAM_ORDER_ASSIGNMENT_ID, 0L)
        orderableStatus = intent.getSerializableExtra(PARAM_ORDERABLE_STATUS) as Orderable.Status

        // The extras are read first; the view model is initialized only after the base onCreate
        // has run.
        super.onCreate(savedInstanceState)

        initializeViewModelWith(orderId, orderAssignmentId)
    }


    // Every subscription goes into disposeBag. Most UI streams use throttleFirst(500 ms), so a
    // second tap within half a second of the first is dropped.
    override fun configureObservables() {
        // Each pull starts viewModel.refresh with errors swallowed. The spinner is switched off
        // again through loaderVisibility, further down.
        swipeRefreshLayout.refreshes()
                .subscribe {
                    viewModel.refresh()
                            .subscribe({}, {})
                            .addTo(disposeBag)
                }
                .addTo(disposeBag)

        backButton.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe { onBackPressed() }
                .addTo(disposeBag)

        // take(1) reads the current orderable once per click and completes. Without it, each click
        // would leave a live inner subscription that reopens the map on every later emission.
        showInMapAddressButton.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .flatMap {
                    viewModel.orderable.take(1)
                }.subscribe {
                    MapActivity.startActivityForOrderAssignment(this, it.id)
                }.addTo(disposeBag)

        showInMapButton.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .flatMap {
                    viewModel.orderable.take(1)
                }.subscribe {
                    MapActivity.startActivityForOrderAssignment(this, it.id)
                }.addTo(disposeBag)

        // The cancel button, visible only while running, just shows a warning dialog and calls
        // nothing on the view model.
        cancelButton.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    MaterialAlertDialogBuilder(this)
                            .setTitle(R.string.title_dialog_warning)
                            .setMessage(R.string.msg_dialog_unavailable_feature)
                            .setPositiveButton(android.R.string.ok, null)
                            .show()
                }.addTo(disposeBag)

        // Reads the client name once, then opens the review dialog; the chosen score and comment
        // go to performRateClient.
        reviewButton.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .flatMap {
                    viewModel.orderable.map { it.order.client.name }.take(1)
                }.subscribe { clientName ->
                    showReviewDialog(clientName) { score, comments ->
                        performRateClient(score, comments)
                    }
                }
                .addTo(disposeBag)

        // Reads the client's phone once per click and hands it to dispatchDialer.
        callButton.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .flatMap {
                    viewModel.orderable.map { it.order.client.phone }.take(1)
                }.subscribe { dispatchDialer(it) }
                .addTo(disposeBag)

        // Only react once the finger is lifted from the card
        clientAddressCard.touches { it.action == MotionEvent.ACTION_UP }
                .delay(100, TimeUnit.MILLISECONDS)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .flatMap { viewModel.orderable.take(1) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // delay runs on a background scheduler, so observeOn moves back to the main
                    // thread before this dialog is built.
                    MaterialAlertDialogBuilder(this)
                            .setTitle(it.order.client.name)
                            .setMessage(it.order.clientAddress)
                            .setPositiveButton(android.R.string.ok, null)
                            .show()
                }
                .addTo(disposeBag)

        // Same touch pipeline as the client card, but it reads one branch and shows the branch
        // dialog.
        branchAddressCard.touches { it.action == MotionEvent.ACTION_UP }
                .delay(100, TimeUnit.MILLISECONDS)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .flatMap { viewModel.branch.take(1) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showBranchDialog(it) }
                .addTo(disposeBag)

        // combineLatest emits only after both the orderable and the branch have emitted once.
        // After that, every emission from either stream re-renders the whole screen with the
        // latest pair.
        Observable.combineLatest(viewModel.orderable, viewModel.branch, BiFunction<Orderable, Branch?, Pair<Orderable, Branch?>> { orderable, branch ->
            orderable to branch
        }).subscribe { (orderable, branch) ->
            configureViewFor(orderable, branch)
        }.addTo(disposeBag)

        viewModel.tasks.subscribe { orderableTasks ->
            trackingAdapter.submitList(orderableTasks)
        }.addTo(disposeBag)

        // Once a rating arrives, the review widget and its label become visible; nothing here
        // hides them again. Errors are swallowed, so a missing rating simply leaves them hidden.
        viewModel.clientRate.subscribe({
            clientReview.review = it
            clientReview.isVisible = true
            clientReviewLabel.isVisible = true
        }, {})
                .addTo(disposeBag)

        // Same as the client rating, for the provider's own rating.
        viewModel.providerRate.subscribe({
            providerReview.review = it
            providerReview.isVisible = true
            providerReviewLabel.isVisible = true
        }, {})
                .addTo(disposeBag)

        // Only View.VISIBLE turns the refresh spinner on; GONE and INVISIBLE both turn it off.
        viewModel.loaderVisibility.subscribe {
            swipeRefreshLayout.isRefreshing = it == View.VISIBLE
        }.addTo(disposeBag)
    }

    // Rebuilds every panel from one orderable and its optional branch. It is called on each
    // combined emission, so each step must set visibility and text for every case rather than
    // assume the previous state.
    private fun configureViewFor(orderable: Orderable, branch: Branch?) {
        val order = orderable.order
        val status = orderable.status

        // Runs first and also sets showInMapAddressButton, which shares the serving-tasks
        // visibility.
        configureServingTaskPanel(orderable, order, status, branch)

        topSpace.isVisible = status != Orderable.Status.RUNNING
        orderNumber.text = getString(R.string.label_order_number, order.number).boldAfterFirstWord()

        // The status indicator is appended to the order number only while running; other statuses
        // pass null and show it on statusLabel instead.
        orderNumber.appendStatusIndicator(if (status == Orderable.Status.RUNNING) status else null)

        orderTypeBadge.orderable = orderable

        addressPanel.summaryString = order.clientAddress

        cashPayment.apply {
            text = if (orderable.hasPostPayment) {
                // The total is converted from its E2 form to a decimal before being formatted with
                // the company's local currency symbol.
                getString(R.string.msg_cash_payment, appCompany.company.localCurrency.symbol, order.totalE2.convert(NumberFormat.E2, NumberFormat.DECIMATE))
            } else
                getString(R.string.msg_cash_payment_ready)

            setCompoundDrawablesRelativeWithIntrinsicBounds(if (orderable.hasPostPayment) R.drawable.ic_cash else R.drawable.ic_check_circle, 0, 0, 0)
        }

        val stateColor = ColorStateList.valueOf(getColorCompat(status.color))

        // Non-running statuses show their own label in the status color. Running shows a sub-phase
        // in the primary text color instead. A working service shows "working in tasks", delivered
        // goods show "delivering", and anything else shows "on the way".
        statusLabel.apply {
            if (status != Orderable.Status.RUNNING) {
                setText(status.labelRes)
                setTextColor(stateColor)
                appendStatusIndicator(status)
            } else {
                text = if (orderable.isService && orderable.isWorking)
                    getString(R.string.label_working_in_tasks)
                else if (!orderable.isService && orderable.isDelivered)
                    getString(R.string.label_status_delivering)
                else getString(R.string.label_on_the_way)
                setTextColor(context.getAttrColor(android.R.attr.textColorPrimary))
                appendStatusIndicator(null)
            }
        }

        // ACCEPTED waits on the admin and AVAILABLE waits on the provider; every other status
        // hides this label.
        waitingConfirmationLabel.apply {
            isVisible = status == Orderable.Status.ACCEPTED || status == Orderable.Status.AVAILABLE
            if (isVisible) {
                text = if (status == Orderable.Status.ACCEPTED) {
                    getString(R.string.msg_waiting_admin_confirmation)
                } else
                    getString(R.string.msg_waiting_your_confirmation)
            }
        }

        // Only completed or canceled assignments have a stamp. A plain Order fails the
        // OrderAssignment cast, gives a null date and hides the view.
        dateTimeStatus.apply {
            if (status == Orderable.Status.COMPLETED || status == Orderable.Status.CANCELED) {
                val date = when (status) {
                    // Canceled uses the unassignment time, completed uses the finish time.
                    Orderable.Status.CANCELED -> (orderable as? OrderAssignment)?.unassignedAt
                    Orderable.Status.COMPLETED -> (orderable as? OrderAssignment)?.finishedAt
                    else -> null
                }
                // Rendered as day/month/year, then hours:minutes, joined by a middle dot; hidden
                // when the orderable has no such date.
                text = date?.let { String.format(Locale.getDefault(), "%s · %s", dateInstance.format(it), timeInstance.format(it)) }
                isVisible = date != null
            } else
                isVisible = false
        }

        configureClientPanel(order, status)

        configureTimePanel(orderable)

        configureBranchPanel(branch)

        configureNotesPanel(order)

        configureMapsPanel(orderable, status, branch)

        configureOrderedGoodsPanel(orderable, order, status)

        configureTrackingPanel(orderable, status)

        // The cancel button is shown only while running.
        cancelButton.isVisible = status == Orderable.Status.RUNNING

        configureActionButtonPanel(orderable, status, branch)
    }

    // Decides whether the slide-to-act button is shown, which label it carries and what a
    // completed slide does. Both the label and the action branch on the same status and flags.
    private fun configureActionButtonPanel(orderable: Orderable, status: Orderable.Status, branch: Branch?) {

        // For anything that is not an OrderAssignment, the safe cast yields null and null == false
        // is false, so the review button stays hidden.
        reviewButton.isVisible = status == Orderable.Status.COMPLETED && (orderable as? OrderAssignment)?.isReviewed == false

        // Because && binds tighter than ||, the panel hides for accepted, completed, canceled and
        // refused. It also hides for a service that is both delivered and working.
        val hideActionButtonPanel = setOf(ACCEPTED, COMPLETED, CANCELED, REFUSED).contains(status)
                && status != Orderable.Status.RUNNING
                || (orderable.isService && orderable.isDelivered && orderable.isWorking)
        actionButton.isVisible = !hideActionButtonPanel
        if (!actionButton.isVisible) return

        // For example, a running goods order that is ready to collect but not yet collected gets
        // the "mark as collected" label. A running delivered service gets "start services".
        val resId = when (status) {
            QUEUED -> R.string.label_swipe_to_accept_order
            AVAILABLE -> R.string.label_swipe_to_accept_order
            PENDING -> R.string.label_swipe_to_start_order
            Orderable.Status.RUNNING -> {
                when {
                    orderable.isService -> {
                        when {
                            orderable.isDelivered -> R.string.label_swipe_to_start_services
                            else -> R.string.label_swipe_to_arrive
                        }
                    }
                    else -> {
                        when {
                            !orderable.isReadyToCollect -> R.string.label_swipe_to_mark_as_ready_to_collect
                            !orderable.isCollected -> R.string.label_swipe_to_mark_as_collected
                            orderable.isDelivered -> R.string.label_swipe_to_deliver
                            else -> R.string.label_swipe_to_arrive
                        }
                    }
                }
            }
            else -> 0
        }

        // Statuses that map to 0 keep whatever text the button already had.
        if (resId != 0)
            actionButton.text = getString(resId)

        // The listener captures this render's orderable and status and is replaced on every
        // render, so a slide always acts on the last rendered state.
        actionButton.onSlideCompleteListener = object : SlideToActView.OnSlideCompleteListener {
            override fun onSlideComplete(view: SlideToActView) {
                when (status) {
                    QUEUED -> performOrderAssign(orderable.order.orderedGoods)
                    AVAILABLE -> performOrderConfirm(orderable.order.orderedGoods)
                    PENDING -> performOrderBegin()
                    // Branch order matters: a delivered service is checked before the generic
                    // service case. Goods move through ready-to-collect, collected and delivered
                    // in that order.
                    Orderable.Status.RUNNING -> when {
                        orderable.isService && orderable.isDelivered -> performMarkOrderAsWorking { view.resetSlider() }
                        orderable.isService -> performSetInDestination()
                        !orderable.isReadyToCollect -> performSetInDestination()
                        !orderable.isCollected -> performOrderCollection()
                        // The slider is reset as soon as the proof dialog opens; picking a proof
                        // type launches ProofOfDeliveryActivity for a result.
                        orderable.isDelivered -> showProofOfDeliveryDialog(appCompany.company.getAvailableProofsOfDeliveryFor(0)) {
                            ProofOfDeliveryActivity.startActivityForResult(this@OrderableActivityV2, orderable.id, it) }.also { view.resetSlider() }
                        else -> performSetInDestination()
                    }
                    else -> view.resetSlider()
                }
            }
        }
    }

    // The timeline is shown for running, pending, completed and canceled. The adapter is given the
    // current orderable and reattached on each render.
    private fun configureTrackingPanel(orderable: Orderable, status: Orderable.Status) {
        trackingPanel.isVisible = status == Orderable.Status.RUNNING ||
                status == Orderable.Status.PENDING ||
                status == Orderable.Status.COMPLETED ||
                status == Orderable.Status.CANCELED

        if (!trackingPanel.isVisible) return

        trackingAdapter.orderable = orderable
        trackingList.adapter = trackingAdapter
    }

    private fun configureOrderedGoodsPanel(orderable: Orderable, order: Order, status: Orderable.Status) {
        // For goods that are not services, this panel and the serving-tasks panel swap exactly
        // while running. The goods list shows until delivery and the serving tasks show after. For
        // services, the list hides once work starts.
        orderedGoodsPanel.isVisible = !(status == Orderable.Status.RUNNING && ((orderable.isService && orderable.isWorking) || (!orderable.isService && orderable.isDelivered)))
        if (!orderedGoodsPanel.isVisible) return

        trackingLabel.text = if (orderable.isService)
            getString(R.string.label_tasks)
        else
            getString(R.string.label_content)


        // The adapter is created and attached once; later renders only submit the new goods list.
        if (!::orderedGoodsAdapter.isInitialized) {
            orderedGoodsAdapter = OrderedGoodsAdapter(this)
            orderedGoodsList.adapter = orderedGoodsAdapter
        }

        orderedGoodsAdapter.submitList(order.orderedGoods)
    }

    private fun configureServingTaskPanel(orderable: Orderable, order: Order, status: Orderable.Status, branch: Branch?) {
        // This reduces to running, delivered, and either a goods order or a service that is
        // working.
        val showServiceTasksPanel = status == Orderable.Status.RUNNING
                && orderable.isDelivered
                && (!orderable.isService || (orderable.isService && orderable.isWorking))
        servingTasksPanel.isVisible = showServiceTasksPanel
        showInMapAddressButton.isVisible = showServiceTasksPanel
        if (!servingTasksPanel.isVisible) return

        if (!::servingTaskAdapter.isInitialized) {
            servingTaskAdapter = ServingTasksAdapter().apply {
                // A proof button in the list opens the proof dialog. The good's id is passed on
                // only for services and is null for goods.
                onRegistryProofButtonPressed = { good: OrderedGood ->
                    showProofOfDeliveryDialog(appCompany.company.getAvailableProofsOfDeliveryFor(0)) {
                        ProofOfDeliveryActivity.startActivityForResult(this@OrderableActivityV2, orderable.id, it, good.id.takeIf { orderable.isService }) }
                }
            }
            // The spacer decoration is added inside the one-time setup, so re-renders do not stack
            // extra spacing.
            servingTasks.addSpacer(R.dimen.dimen_8dp, RecyclerView.VERTICAL, false)
            servingTasks.adapter = servingTaskAdapter
        }

        servingTaskAdapter.submitList(order.orderedGoods)

        // For example, 5 goods with 2 finished give a label built from 2 and 5, and a progress bar
        // with max 5 and progress 2.
        val totalProducts = order.orderedGoods.size
        val totalCompleted = order.finishedOrderedGoodsCount
        tasksCountLabel.text = if (orderable.isService)
            getString(R.string.label_execute_tasks, totalCompleted, totalProducts)
        else
            getString(R.string.label_delivering_goods)

        // INVISIBLE rather than GONE keeps the bar's space in the layout for goods orders.
        tasksCountProgress.visibility = if (orderable.isService) View.VISIBLE else View.INVISIBLE
        if (tasksCountProgress.isVisible) {
            tasksCountProgress.max = totalProducts
            tasksCountProgress.progress = totalCompleted
        }
    }

    // With no proof types it shows a warning and never calls the callback. Otherwise it lists the
    // types, and tapping one calls the callback and then closes the dialog.
    internal fun showProofOfDeliveryDialog(proofTypes: List<ProofOfDelivery.Type>, callback: ((ProofOfDelivery.Type) -> Unit)? = null) {
        if (proofTypes.isEmpty()) {
            MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.title_dialog_warning)
                    .setMessage(R.string.msg_no_available_proof_of_delivery)
                    .setPositiveButton(R.string.action_accept) { dialog, _ -> dialog.dismiss() }
                    .show()
            return
        }
        val proofRootView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_proof_of_delivery, null, false)
        val deliveryProofList = proofRootView.findViewById<RecyclerView>(R.id.deliveryProofsList)
        // Declared before the adapter so its click lambda can dismiss the dialog; it is assigned
        // before show, so taps always find it set.
        var alertDialog: AlertDialog? = null
        deliveryProofList.adapter = ProofOfDeliveryAdapter().apply {
            submitList(proofTypes)
            onItemClick = { proofType ->
                callback?.invoke(proofType)
                alertDialog?.dismiss()
            }
        }
        alertDialog = MaterialAlertDialogBuilder(this)
                .setTitle(R.string.title_dialog_proof_of_delivery_selection)
                .setView(proofRootView)
                .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .create()


        alertDialog.show()
    }

    // Fills the branch layout with name, address, phone and a circle-cropped logo; the positive
    // button dials the branch phone.
    private fun showBranchDialog(branch: Branch) {
        val rootView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_branch_info, null, false)
        rootView.findViewById<TextView>(R.id.companyName).text = branch.name
        rootView.findViewById<TextView>(R.id.companyAddress).text = branch.address
        rootView.findViewById<TextView>(R.id.companyPhone).text = branch.phoneNumber
        GlideApp.with(this).load(branch.logoUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(rootView.findViewById<ImageView>(R.id.companyImage))

        MaterialAlertDialogBuilder(this)
                .setTitle("")
                .setView(rootView)
                .setPositiveButton(R.string.action_call_market) { _, _ ->
                    dispatchDialer(branch.phoneNumber)
                }.show()
    }

    internal fun showUserOfflineAlertDialog() {
        MaterialAlertDialogBuilder(this)
                .setTitle(R.string.title_dialog_alert_offline_user)
                .setMessage(R.string.msg_dialog_alert_offline_user)
                .setPositiveButton(android.R.string.ok, null)
                .show()
    }

    // The avatar is circle-cropped, and the call button appears only while running.
    private fun configureClientPanel(order: Order, status: Orderable.Status) {
        userName.text = order.client.name
        GlideApp.with(this).load(order.client.avatarUrl).apply(RequestOptions.circleCropTransform())
                .into(userAvatar)
        callButton.isVisible = status == Orderable.Status.RUNNING
    }


    // A null branch hides the whole panel; the let only runs for a non-null branch.
    private fun configureBranchPanel(branch: Branch?) {
        branchPanel.isVisible = branch != null
        if (!branchPanel.isVisible) return

        branch?.let {
            companyInfoPanel.findViewById<MaterialTextView>(R.id.branchName).text = it.name
            GlideApp.with(this).load(it.logoUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .into(companyInfoPanel.findViewById<AppCompatImageView>(R.id.companyImage))

            branchAddressPanel.summaryString = it.address
        }

    }

    private fun configureMapsPanel(orderable: Orderable, status: Orderable.Status, branch: Branch?) {

        // The top map shows only while running and either goods are not yet delivered or the
        // service is not yet working. The mid map needs a status other than running, completed or
        // canceled, so the two are never visible together.
        val showFloatingMaps = !(status == Orderable.Status.RUNNING
                && ((!orderable.isService && !orderable.isDelivered)
                || (orderable.isService && !orderable.isWorking)))

        topMapPanel.isVisible = !showFloatingMaps
        showInMapButton.isVisible = !showFloatingMaps

        if (topMapPanel.isVisible) loadMapPreview(topMap, branch)

        midMapPanel.isVisible = status != Orderable.Status.RUNNING &&
                status != Orderable.Status.COMPLETED &&
                status != Orderable.Status.CANCELED

        if (midMapPanel.isVisible) loadMapPreview(midMap, branch)
    }

    // Takes one orderable and one device location, then builds markers for the provider, the
    // client and the branch, with coordinates converted from decimal degrees to the E6 form. It
    // then builds a static map URL sized to the image view and loads it.
    private fun loadMapPreview(view: ImageView, branch: Branch?) {
        viewModel.orderable.take(1)
                .zipWith(locationProvider.location.take(1),
                        BiFunction<Orderable, Location, Pair<Orderable, Location>> { orderable, location ->
                            orderable to location
                        }
                ).flatMap { (orderable, location) ->
                    return@flatMap mutableListOf(
                            StaticMapProvider.PointMark(
                                    latE6 = location.latitude.convert(NumberFormat.DECIMATE, NumberFormat.E6),
                                    lonE6 = location.longitude.convert(NumberFormat.DECIMATE, NumberFormat.E6),
                                    iconUrl = session.info.user.avatarUrl.urlFor(type = "map")
                            ),
                            StaticMapProvider.PointMark(
                                    latE6 = orderable.order.clientLocation.latitude.convert(NumberFormat.DECIMATE, NumberFormat.E6),
                                    lonE6 = orderable.order.clientLocation.longitude.convert(NumberFormat.DECIMATE, NumberFormat.E6),
                                    iconUrl = orderable.order.client.avatarUrl.urlFor(type = "map")
                            )
                    ).also { it.add(
                            StaticMapProvider.PointMark(
                                    latE6 = branch!!.latitudeE6,
                                    lonE6 = branch.longitudeE6,
                                    iconUrl = branch.logoUrl.urlFor(type = "map")
                            )
                    )}.let { markList ->
                        if (appConfiguration.useGoogleMaps)
                            // With Google Maps enabled, the route's overview polyline is drawn
                            // with the markers; otherwise the route is null and only the markers
                            // are drawn.
                            viewModel.googleRoute(
                                    orderId = orderable.order.id,
                                    from = branch?.location ?: location,
                                    to = orderable.order.clientLocation
                            ).toObservable()
                                    .map { route -> Pair<Route?, List<StaticMapProvider.PointMark>>(route.primaryRoute, markList) }
                                    .take(1)
                        else
                            Observable.just(Pair<Route?, List<StaticMapProvider.PointMark>>(null, markList)).take(1)
                    }

                }
                .subscribe { (route, markList) ->
                    staticMapProvider.mapUrlFor(
                            sizeConfig = AppMetrics.Map.StaticMap.Size.DETAILED,
                            points = markList,
                            encodedPolyline = route?.overviewPolyline?.points,
                            imageViewWidth = view.width,
                            imageViewHeight = view.height
                    )?.let {
                        // A null URL from mapUrlFor loads nothing. Disk caching is off, so every
                        // render fetches the image again.
                        GlideApp.with(view)
                                .load(it)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .centerCrop()
                                .into(view)
                    }
                }
                .addTo(disposeBag)
    }

    // Only scheduled orderables show the panel, with the scheduled date and time; otherwise the
    // summary is cleared.
    private fun configureTimePanel(orderable: Orderable) {
        hourPanel.isVisible = orderable.isScheduled
        hourPanel.summaryString = (if (hourPanel.isVisible) {
            String.format(Locale.getDefault(), "%s · %s", dateInstance.format(orderable.order.scheduledAt), timeInstance.format(orderable.order.scheduledAt))
        } else "")
    }

    // Null or empty notes hide the panel and clear its summary.
    private fun configureNotesPanel(order: Order) {
        notesPanel.isVisible = !order.notes.isNullOrEmpty()
        notesPanel.summaryString = if (notesPanel.isVisible) order.notes else ""
    }

    // The rating is truncated to an Int, so 3.5 stars is sent as 3; the comment is sent as typed,
    // possibly empty.
    internal fun showReviewDialog(clientName: String, callBack: (Int, String) -> Unit) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_review, null, false)
        val ratingBar = dialogView.findViewById<RatingBar>(R.id.rating)
        val comments = dialogView.findViewById<TextInputEditText>(R.id.commentsInput)
        val dialog = MaterialAlertDialogBuilder(this)
                .setView(dialogView)
                .setTitle(getString(R.string.title_dialog_review, clientName))
                .setPositiveButton(R.string.action_send) { _, _ ->
                    callBack(ratingBar.rating.toInt(), comments.text.toString())
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
        // The review can only be sent once a rating has been chosen
        dialog.setOnShowListener {
            // The dialog's buttons exist only once it is shown, so the initial enabled state is
            // set in the show listener. The rating listener then keeps it in sync.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = ratingBar.rating > 0
        }
        ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = rating > 0
        }
        dialog.show()
    }

    // A successful rating shows a confirmation snackbar.
    internal fun performRateClient(score: Int, comments: String) {
        viewModel.rateClient(score, comments)
                .subscribe {
                    showSnackbar(R.string.msg_review_send)
                }.addTo(disposeBag)
    }

    // The slider is reset on success and on failure; the snackbar appears only on success.
    internal fun performOrderBegin() {
        viewModel.beginOrder().subscribe(
                {
                    actionButton.resetSlider()
                    showSnackbar(R.string.msg_order_marked_as_started)
                }
        ) {
            actionButton.resetSlider()
        }.addTo(disposeBag)
    }


    // Used for arriving at the destination; the slider is reset whatever the outcome.
    internal fun performSetInDestination() {
        viewModel.markProviderInDestinationToCollectOrder()
                .subscribe(
                        { actionButton.resetSlider() }
                ) { actionButton.resetSlider() }
                .addTo(disposeBag)
    }

    internal fun performOrderCollection() {
        viewModel.markOrderContentAsCollected().subscribe(
                { actionButton.resetSlider() }) {
            actionButton.resetSlider()
        }.addTo(disposeBag)
    }

    internal fun performOrderDeliver() {
        viewModel.deliverOrder()
                .subscribe({
                    actionButton.resetSlider()
                }) {
                    actionButton.resetSlider()
                }.addTo(disposeBag)
    }

    // On success only the caller's callback runs, and the slide handler passes one that resets the
    // slider. On failure the slider is reset here.
    internal fun performMarkOrderAsWorking(callback: (() -> Unit)? = null) {
        viewModel.markOrderAsWorking().subscribe(
                { callback?.invoke() }
        ) {
            actionButton.resetSlider()
        }.addTo(disposeBag)
    }

    // RESULT_OK is set on any successful assignment. If no bid was generated and the result holds
    // an OrderAssignment, the screen re-initializes with order id 0. This makes
    // initializeViewModelWith load that assignment.
    internal fun performOrderAssign(selectedOrderedGoods: List<OrderedGood>) {
        viewModel.assignOrder(selectedOrderedGoods).subscribe({
            setResult(RESULT_OK)
            // When a bid is generated, the snackbar is shown, the slider is reset and the screen
            // keeps the current orderable.
            if (it.first.isBidGenerated()) {
                showSnackbar(R.string.msg_bid_generated)
                actionButton.resetSlider()
            } else (it.second as? OrderAssignment)?.let { orderAssignment ->
                initializeViewModelWith(0, orderAssignment.id)
                actionButton.resetSlider()
            }
        }) {
            actionButton.resetSlider()
        }.addTo(disposeBag)
    }

    // On success the result is set and the activity closes; on failure the error is published
    // through the view model and the slider is reset.
    internal fun performOrderConfirm(selectedOrderedGoods: List<OrderedGood>) {
        viewModel.confirmOrder(selectedOrderedGoods).subscribe({
            setResult(RESULT_OK)
            finish()
        }) { exception ->
            viewModel.publishError(exception)
            actionButton.resetSlider()
        }.addTo(disposeBag)
    }

    private fun clearInitDisposable() {
        // The isInitialized check covers the first call from onCreate, when no initializer has run
        // yet.
        if (::initializationDisposable.isInitialized && !initializationDisposable.isDisposed) {
            initializationDisposable.dispose()
        }
    }

    private fun initializeViewModelWith(orderId: Long, orderAssignmentId: Long) {
        clearInitDisposable()
        // A non-zero order id takes precedence; otherwise the assignment id is used, even if it is
        // also 0.
        val initializer = if (orderId != 0L)
            viewModel.initializeFor(orderId, InitializerObjectType.ORDER)
        else
            viewModel.initializeFor(orderAssignmentId, InitializerObjectType.ORDER_ASSIGNMENT)
        // Errors are swallowed here. The disposable sits in both the field and disposeBag, so it
        // can be cut early on re-initialization or together with the activity.
        initializationDisposable = initializer.subscribe({}, {})
        initializationDisposable.addTo(disposeBag)
    }

    // Defaults to the root container and a long duration.
    internal fun showSnackbar(stringRes: Int, container: View = rootContainer, length: Int = Snackbar.LENGTH_LONG) {
        Snackbar.make(container, stringRes, length).show()
    }


}
