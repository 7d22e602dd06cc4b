/*
 * Lists the steps of an order in sequence, each with a position and label resources for delivery
 * and service orders.
 */
package io.weltenia.provider.view.helpers

import androidx.annotation.StringRes
import io.weltenia.provider.R

/**
 * A service label of 0 is left only on IN_PLACE_TO_COLLECT and COLLECTED_ORDER, which pass none.
 */
enum class Tasks(val order: Int, @StringRes val deliveryLabel: Int, @StringRes val serviceLabel: Int = 0) {
    ACCEPT(0, R.string.label_task_accept, R.string.label_task_accept),
    IN_PLACE_TO_COLLECT(1, R.string.label_task_in_place_to_collect),
    COLLECTED_ORDER(2, R.string.label_task_collected_order),
    GOING(3, R.string.label_task_going, R.string.label_task_going),
    ARRIVE(4, R.string.label_task_arrive, R.string.label_task_arrive),
    /**
     * WORKING is the only step whose delivery and service labels differ.
     */
    WORKING(5, R.string.label_task_delivering, R.string.label_task_working),
    COMPLETE(6, R.string.label_task_complete, R.string.label_task_complete),
}
