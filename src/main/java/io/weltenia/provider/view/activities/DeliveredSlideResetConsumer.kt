/*
 * Takes the service flag from DeliverOrderAction's stream and resets the activity's action slider
 * only when it is true, doing nothing otherwise.
 */
package io.weltenia.provider.view.activities

import com.ncorti.slidetoact.SlideToActView
import io.weltenia.provider.R
import io.reactivex.functions.Consumer

internal class DeliveredSlideResetConsumer(private val action: DeliverOrderAction) : Consumer<Boolean> {
    override fun accept(isService: Boolean) {
        if (isService) {
            action.activity.findViewById<SlideToActView>(R.id.actionButton).resetSlider()
        }
    }
}
