package io.weltenia.provider.view.activities

import io.weltenia.provider.extensions.addTo
import io.reactivex.functions.Action

/**
 * File: DeliverAction.kt
 * Description: A [Action] to be performed when the current order's slide action
 * is completed using the delivery action.
 */
internal class DeliverAction(internal val activity: OrderableDetailActivity) : Action {


    override fun run() {
        // take(1) reads only the current order value, so later emissions of the orderable stream
        // never reach the mapper or the consumer.
        activity.viewModel.orderable
            .take(1)
            .map(ServiceOrderableSelector)
            .subscribe(DeliverResetConsumer(this))
            .addTo(activity.disposeBag)
    }

}
