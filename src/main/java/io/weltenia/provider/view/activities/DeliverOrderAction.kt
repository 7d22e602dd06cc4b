/*
 * On run, takes one orderable from the view model, maps it to its service flag and hands it to
 * DeliveredSlideResetConsumer, with the subscription held by the dispose bag; it then shows a
 * delivered snackbar and resets the slider.
 */
package io.weltenia.provider.view.activities

import com.ncorti.slidetoact.SlideToActView
import io.weltenia.provider.R
import io.weltenia.provider.extensions.addTo
import io.reactivex.functions.Action

internal class DeliverOrderAction(val activity: OrderableActivityV2) : Action {
    override fun run() {
        //Order delivered: notify the user and reset the slider
        activity.viewModel
            .orderable
            .take(1)
            .map(ServiceOrderableSelector)
            .subscribe(DeliveredSlideResetConsumer(this))
            .addTo(activity.disposeBag)
        activity.showSnackbar(R.string.msg_order_marked_as_delivered)
        activity.findViewById<SlideToActView>(R.id.actionButton).resetSlider()
    }
}
