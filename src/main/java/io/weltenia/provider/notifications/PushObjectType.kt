/*
 * Ties each push type tag to an enum constant and to the entity class its payload is parsed into.
 * resolve looks a tag up and ignores case.
 */
package io.weltenia.provider.notifications

import io.weltenia.provider.model.entities.Bid
import io.weltenia.provider.model.entities.Company
import io.weltenia.provider.model.entities.Order
import io.weltenia.provider.model.entities.OrderAssignment
import io.weltenia.provider.model.entities.PendingAction

/**
 * The "type" of a push message (lower case) and the class its "data" JSON is read into.
 */
enum class PushObjectType(val tag: String, val mapClazz: Class<out Any>) {
    ORDER("order", Order::class.java),
    BID("bid", Bid::class.java),
    COMPANY("company", Company::class.java),
    /**
     * The tag differs from the constant name, so a lookup must go through resolve and not valueOf.
     */
    ORDER_ASSIGNMENT("order_provider", OrderAssignment::class.java),
    PENDING_ACTION("pending_action", PendingAction::class.java);

    companion object {
        /**
         * Throws NoSuchElementException for a tag outside the list; callers check
         * AppMetrics.PushNotification.VALID_OBJECT_TYPES first.
         */
        fun resolve(tag: String): PushObjectType {
            // first returns the earliest constant whose tag matches. values() builds a new array
            // on every call.
            return values().first { it.tag.equals(tag, true) }
        }
    }
}
