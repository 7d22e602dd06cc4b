/*
 * Pairs a task step with its last update time and optional goods for list display.
 */
package io.weltenia.provider.view.helpers

import io.weltenia.provider.model.entities.OrderedGood
import io.weltenia.provider.view.adapter.Identifiable
import java.util.Date

data class OrderableTask(
        val task: Tasks,
        val lastUpdate: Date?,
        val orderedGoodsForTask: List<OrderedGood>? = null
) : Identifiable {
    /**
     * Each Tasks value has a distinct order, so the ids are unique per step.
     */
    override val id: Long
        get() = task.order.toLong()

    /**
     * A step counts as completed once it has any update time.
     */
    val status: TaskStatus
        get() = if (lastUpdate != null) TaskStatus.COMPLETED else TaskStatus.PENDING
}
