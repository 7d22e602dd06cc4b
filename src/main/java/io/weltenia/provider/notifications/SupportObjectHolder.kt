/*
 * Holds an order id and an order assignment id, both defaulting to 0.
 */
package io.weltenia.provider.notifications

data class SupportObjectHolder(
    val orderId: Long = 0L,
    val orderAssignmentId: Long = 0L
) {
}
