/*
 * Routes a completed slide on the action button to the activity step that fits the orderable
 * status fixed at construction, while the orderable's collect, delivery and working flags are read
 * only when the slide ends. Every step is a call on OrderableActivityV2, and statuses without a
 * case just reset the slider.
 */
package io.weltenia.provider.view.activities

import com.ncorti.slidetoact.SlideToActView
import io.weltenia.provider.R
import io.weltenia.provider.model.ProofOfDelivery
import io.weltenia.provider.model.entities.Orderable

private class ActionButtonSlideListener(
    private val activity: OrderableActivityV2,
    private val orderableStatus: Orderable.Status,
    private val orderable: Orderable,
) : SlideToActView.OnSlideCompleteListener {
    override fun onSlideComplete(view: SlideToActView) {
        when (orderableStatus) {
            Orderable.Status.AVAILABLE -> activity.performOrderConfirm(activity.orderedGoodsAdapter.selectedOrderedGoods())
            Orderable.Status.PENDING -> {
                val user = activity.session.info.user
                // When the user is offline, the slider is reset after the alert so it can be slid
                // again later.
                if (user.isOnline) activity.performOrderBegin() else {
                    activity.showUserOfflineAlertDialog()
                    activity.findViewById<SlideToActView>(R.id.actionButton).resetSlider()
                }
            }
            Orderable.Status.QUEUED -> activity.performOrderAssign(activity.orderedGoodsAdapter.selectedOrderedGoods())
            Orderable.Status.RUNNING -> {
                // The checks run in order: not ready, ready but not collected, delivered, and
                // anything else delivers.
                if (!orderable.isReadyToCollect)
                    activity.performSetInDestination()
                else if (orderable.isReadyToCollect && !orderable.isCollected)
                    activity.performOrderCollection()
                else if (orderable.isDelivered) {
                    // A delivered service that is not yet working is marked working first;
                    // otherwise a proof type is requested and the slider is reset so it stays
                    // usable after the dialog.
                    if (orderable.isService && !orderable.isWorking)
                        activity.performMarkOrderAsWorking()
                    else {
                        activity.showProofOfDeliveryDialog(activity.appCompany.company.getAvailableProofsOfDeliveryFor(0)) { proof: ProofOfDelivery.Type ->
                            ProofOfDeliveryActivity.startActivityForResult(activity, orderable.id, proof)
                        }
                        activity.findViewById<SlideToActView>(R.id.actionButton).resetSlider()
                    }
                } else activity.performOrderDeliver()
            }
            else -> activity.findViewById<SlideToActView>(R.id.actionButton).resetSlider()
        }
    }
}
