package io.weltenia.provider.view.activities

import com.ncorti.slidetoact.SlideToActView
import io.weltenia.provider.R
import io.reactivex.functions.Consumer

/**
 * Resets the running slide button when the mapped order value is true.
 */
internal class DeliverResetConsumer(
    private val action: DeliverAction
) : Consumer<Boolean> {


    override fun accept(isService: Boolean) {
        // A false result leaves the slider as it is; the null-safe call skips a layout without
        // this button.
        if(isService) {
            action.activity.findViewById<SlideToActView>(R.id.runningSlideActionsButton)?.resetSlider()
        }
    }

}
