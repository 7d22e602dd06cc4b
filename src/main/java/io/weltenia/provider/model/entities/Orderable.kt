/*
 * Defines the shared contract for order-like entities: boolean state accessors, a raw integer
 * status with an updater, and a derived display Status. The status getter chooses between two rule
 * sets. Assignments map their own running, pending, canceled and completed flags. Other orderables
 * map the bid state of their underlying order. The FLAGS companion holds single-bit values and a
 * mask for a numeric status, and Status ties each outcome to an id, a label and a color resource.
 */
package io.weltenia.provider.model.entities

import io.weltenia.provider.R
import io.weltenia.provider.view.adapter.Identifiable
import java.io.Serializable
import java.util.Date

interface Orderable : Identifiable, Serializable {

    val isAbleToBeShownInQueueTab: Boolean

    val isOrderAssignment: Boolean

    val isUnassigned: Boolean

    val isPending: Boolean

    val isRunning:Boolean

    val isCompleted:Boolean

    val isCanceled:Boolean

    val isService: Boolean

    val isScheduled: Boolean

    val isPickup: Boolean

    val isPaymentAccepted: Boolean

    val hasPostPayment: Boolean

    val isWorking: Boolean

    val order: Order

    val dateByStatus: Date?

    val isCollected: Boolean

    val isPrepared: Boolean

    val isBeingPrepared: Boolean

    val isReadyToCollect: Boolean

    val isDelivered: Boolean

    val isCompletedSuccessfully: Boolean

    val intStatus: Int
    fun updateStatus(newStatus: Int)

    // Assignments derive the status from their own state, other orders from their bids
    val status: Status
        get() {
            // The getter holds no state, so status is recomputed from the accessors and the order
            // on every read.
            val order = order
            // The first matching case wins. Pickup assignments never become RUNNING or PENDING. A
            // pending assignment that is unassigned falls through to the canceled and completed
            // checks, and otherwise becomes UNKNOWN.
            return if(isOrderAssignment) {
                when {
                    isRunning && !isPickup -> Status.RUNNING
                    isPending && !isPickup && !isUnassigned -> Status.PENDING
                    isCanceled -> Status.CANCELED
                    isCompleted -> Status.COMPLETED
                    else -> Status.UNKNOWN
                }
            } else {
                when {
                    // Precedence runs available, then refused, then accepted. An order whose bids
                    // report both a refused and an accepted bid yields REFUSED. An order with bids
                    // that match none of the three yields UNKNOWN.
                    order.hasBids && order.hasBidAvailableForMe -> Status.AVAILABLE
                    order.hasBids && order.hasRefusedBid -> Status.REFUSED
                    order.hasBids && order.hasAcceptedBid -> Status.ACCEPTED
                    !order.hasBids -> Status.QUEUED
                    else -> Status.UNKNOWN
                }
            }
        }

    companion object FLAGS {
        const val FLAG_TYPE_SERVICE = 1
        const val FLAG_MODE_PICKUP = 2
        const val FLAG_HAS_DELIVERY = 8

        const val FLAG_WAITING_ADMIN = 32
        const val FLAG_WAITING_PROVIDER = 64
        /**
         * MASK_WAITING is 32 or 64, which gives 96. A value and-ed with it is nonzero when either
         * waiting bit is set.
         */
        const val MASK_WAITING = FLAG_WAITING_ADMIN or FLAG_WAITING_PROVIDER

        const val FLAG_PENDING = 128
        const val FLAG_UNCONFIRMED = 256
        const val FLAG_QUEUED = 512
        const val FLAG_ACCEPTED = 1024
        const val FLAG_ASSIGNED = 2048

        const val FLAG_RUNNING = 4096
        const val FLAG_WORKING = 16384
        const val FLAG_DELIVERED = 8192

        const val FLAG_COMPLETED = 32768
        /**
         * 98304 is 32768 + 65536, so this value also carries the FLAG_COMPLETED bit. A test for
         * FLAG_COMPLETED alone also matches a value holding FLAG_CANCELED.
         */
        const val FLAG_CANCELED = 98304

        const val FLAG_POST_PAYMENT = 1048576

        const val FLAG_BEING_PREPARED = 2097152
        const val FLAG_PREPARED = 4194304
        const val FLAG_READY_TO_COLLECT = 8388608
        const val FLAG_COLLECTED = 16777216
    }

    /**
     * id fulfils Identifiable. color defaults to status_unknown, which only UNKNOWN relies on
     * because it passes no color.
     */
    enum class Status(override val id: Long, val labelRes: Int, val color: Int = R.color.status_unknown) : Identifiable {
        RUNNING(1L, R.string.running_status_name, R.color.status_order_running),
        PENDING(2L, R.string.pending_status_name, R.color.status_pending),
        COMPLETED(3L, R.string.completed_status_name, R.color.status_completed_successfully),
        QUEUED(4L, R.string.queued_status_name, R.color.status_queued),
        AVAILABLE(5L, R.string.available_status_name, R.color.status_available),
        REFUSED(6L, R.string.refused_status_name, R.color.status_refused),
        ACCEPTED(7L, R.string.accepted_status_name, R.color.status_accepted),
        CANCELED(8L, R.string.canceled_status_name, R.color.status_order_canceled),
        UNKNOWN(9L, R.string.unknown_status_name),
    }

}
