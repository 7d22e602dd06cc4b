package io.weltenia.provider.view.activities

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ncorti.slidetoact.SlideToActView
import io.weltenia.provider.BaseActivity
import io.weltenia.provider.R
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.model.ProofOfDelivery
import io.weltenia.provider.model.entities.Order
import io.weltenia.provider.model.entities.Orderable
import io.weltenia.provider.model.entities.OrderedGood
import io.weltenia.provider.view.adapter.OrderableTasksTimeLineAdapter
import io.weltenia.provider.view.adapter.OrderedGoodsAdapter
import io.weltenia.provider.viewmodel.OrderableDetailViewModel
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

private object ErrorIgnorerA : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Errors are ignored
        }
    }

private object ErrorIgnorerB : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Errors are ignored
        }
    }

/**
 * Adapts a Kotlin callback to an Rx Action.
 */
private class MarkAsWorkingAction(private val callback: Function0<Unit>) : Action {
        override fun run() {
            callback.invoke()
        }
    }

private object ServiceFilter : Function<Orderable, Boolean> {
        override fun apply(it: Orderable) = it.isService
    }

private object ClientPhoneMapper : Function<Orderable, String> {
        override fun apply(it: Orderable) = it.order.client.phone
    }

private object ClientNameMapper : Function<Orderable, String> {
        override fun apply(it: Orderable) = it.order.client.name
    }

private object OnCreateNoOpAction : Action {
        override fun run() {}
    }

private object OnCreateErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Errors are ignored
        }
    }

class OrderableDetailActivity : BaseActivity() {

    private lateinit var tasksAdapter: OrderableTasksTimeLineAdapter

    private lateinit var orderedGoodsAdapter: OrderedGoodsAdapter

    /**
     * The received string opens the review dialog, and the rating and comments it returns go to
     * performRateClient.
     */
    private inner class ReviewRequestConsumer : Consumer<String> {
        override fun accept(it: String) {
            showReviewDialog(it) { rating: Int, comments: String ->
                performRateClient(rating, comments)
            }
        }
    }

    private inner class OrderableConsumer : Consumer<Orderable> {
            override fun accept(orderable: Orderable) {
                val status = orderable.status
                if (status == Orderable.Status.RUNNING) {
                    findViewById<SlideToActView>(R.id.runningSlideActionsButton)?.also {
                        // Each RUNNING emission replaces this listener, so a slide acts on the
                        // orderable from the latest emission.
                        it.onSlideCompleteListener = object : SlideToActView.OnSlideCompleteListener {
                            override fun onSlideComplete(view: SlideToActView) {
                                // Status is read once per emission, so here it is always RUNNING
                                // and only isDelivered decides whether the slide delivers.
                                if(status == Orderable.Status.RUNNING && !orderable.isDelivered) {
                                    performOrderDeliver()
                                } else if(orderable.isDelivered && orderable.isService && !orderable.isWorking) {
                                    performMarkOrderAsWorking { }
                                }
                            }
                        }
                    }

                    (viewModel as OrderableDetailViewModel).isOrderableFinishedCompletely()
                            .distinctUntilChanged()
                            .filter { it }
                            .subscribe({
                                // distinctUntilChanged with the filter shows this dialog only when
                                // the stream turns true, not on repeated true values. The neutral
                                // button has no listener, so it only closes the dialog and the
                                // user stays on the order.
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
                    findViewById<SlideToActView>(R.id.markAsStartedButton)?.also { slider ->
                        slider.onSlideCompleteListener = object : SlideToActView.OnSlideCompleteListener {
                            override fun onSlideComplete(view: SlideToActView) {
                                when (status) {
                                    Orderable.Status.PENDING -> {
                                        if (session.info.user.isOnline) {
                                            performOrderBegin()
                                        } else {
                                            showUserOfflineAlertDialog()
                                            // Reset the slider after the offline alert so the user
                                            // can slide again once back online.
                                            findViewById<SlideToActView>(R.id.markAsStartedButton)?.resetSlider()
                                        }
                                    }
                                    // QUEUED and AVAILABLE send the goods currently selected in
                                    // the adapter, which may be an empty list.
                                    Orderable.Status.QUEUED -> performOrderAssign(orderedGoodsAdapter.selectedOrderedGoods())
                                    Orderable.Status.AVAILABLE -> performOrderConfirm(orderedGoodsAdapter.selectedOrderedGoods())
                                    else -> {
                                        // Other statuses send nothing and only reset the slider.
                                        findViewById<SlideToActView>(R.id.markAsStartedButton)?.resetSlider()
                                    }
                                }
                            }
                        }
                    }
                }

                // Order info is refilled for every status, after the listeners are set.
                fillOrderInfo(orderable)
            }
        }

    private inner class OrderedGoodHandler(private val order: Order, private val orderable: Orderable) : Function1<OrderedGood, Unit> {
        override fun invoke(orderedGood: OrderedGood) {
            // Only the proof types the company allows are offered, and the chosen type is sent
            // with the orderable and good ids.
            showProofOfDeliveryDialog(appCompany.company.getAvailableProofsOfDeliveryFor()) { type: ProofOfDelivery.Type ->
                ProofOfDeliveryActivity.startActivityForResult(
                    this@OrderableDetailActivity,
                    orderable.id, type, orderedGood.id
                )
            }
        }
    }
}
