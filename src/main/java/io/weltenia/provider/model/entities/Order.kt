/*
 * Models an order received as JSON, using Gson's SerializedName keys, and derives all of its state
 * flags from one integer bit set held in _status. Each getter reads the current fields on every
 * call, so updateStatus, updateBids and updateClient take effect right away with nothing cached.
 * Bid checks go through bids, which treats a missing list as empty. Location and navigation values
 * are computed from the stored coordinates.
 */
package io.weltenia.provider.model.entities

import android.location.Location
import android.net.Uri

import com.google.gson.annotations.SerializedName

import io.weltenia.provider.extensions.NumberFormat
import io.weltenia.provider.extensions.convert
import io.weltenia.provider.view.adapter.Identifiable

import java.math.BigDecimal
import java.util.Date
import java.util.Locale

/**
 * As a data class, equals, hashCode and copy include the var constructor properties, so calling
 * updateStatus, updateBids or updateClient changes how the object compares and hashes.
 */
data class Order(
    @SerializedName("id") override val id: Long,
    @SerializedName("company_id") val companyId: Long,
    @SerializedName("client_id") val clientId: Long,
    @SerializedName("number") private val _number: Int,
    @SerializedName("status") private var _status: Int,
    @SerializedName("client_latitude_e6") val clientLatitudeE6: Int = 0,
    @SerializedName("client_longitude_e6") val clientLongitudeE6: Int = 0,
    @SerializedName("client_address") var clientAddress: String? = null,
    @SerializedName("scheduled_at") val scheduledAt: Date?,
    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("updated_at") val updatedAt: Date?,
    @SerializedName("deleted_at") val deletedAt: Date?,
    @SerializedName("client") var client: Client,
    @SerializedName("notes") val notes: String?,
    @SerializedName("ordered_goods") var orderedGoods: List<OrderedGood> = emptyList(),
    @SerializedName("branch_id") val branchId: Long,
    @SerializedName("uid") private val uid: String?,
    @SerializedName("total_e2") val totalE2: Int,
    @SerializedName("bids") private var _bids: List<Bid>?
): Identifiable, Orderable {

    /**
     * Defers to the Orderable default getter, which can read the bit set through intStatus.
     */
    override val status: Orderable.Status
        get() = super.status

    override val intStatus: Int
        get() = _status

    /**
     * Uses the uid string when one is present, and otherwise the numeric _number as text.
     */
    val number: String
        get() = uid ?: _number.toString()

    val clientLocation: Location
        get() {
            // Builds a new Location on each access from the stored integer coordinates, converted
            // from the E6 format to the DECIMATE format.
            return Location("").also {
                it.latitude = clientLatitudeE6.convert(NumberFormat.E6, NumberFormat.DECIMATE)
                it.longitude = clientLongitudeE6.convert(NumberFormat.E6, NumberFormat.DECIMATE)
            }
        }

    val addressUri: Uri
        get() {
            // BigDecimal of a double writes out the exact binary value, for example 0.1 becomes
            // 0.1000000000000000055511151231257827021181583404541015625, and toPlainString never
            // uses exponent notation; the comma replace keeps a dot as the separator.
            return Uri.parse(String.format(
                Locale.getDefault(),
                "google.navigation:q=%s,%s&avoid=tf",
                BigDecimal(clientLocation.latitude).toPlainString().replace(',', '.'),
                BigDecimal(clientLocation.longitude).toPlainString().replace(',', '.')
            ))
        }

    val bids: List<Bid>
        get() {
            // Returns a new empty list whenever no bids were set, so callers never receive null.
            return _bids ?: ArrayList()
        }

    fun updateBids(bids: Collection<Bid>) {
        // Copies the input, so later changes to the caller's collection do not reach this order.
        _bids = ArrayList(bids)
    }

    val finishedOrderedGoodsCount: Int
        get() {
            // A good whose relatedAssignment is null counts as unfinished.
            return orderedGoods.count { it.relatedAssignment?.isCompleted == true }
        }

    val deliveryDate: Date
        get() {
            // Falls back to the creation date for orders that have no schedule; dateByStatus uses
            // the same rule.
            return scheduledAt ?: createdAt
        }

    // The status is a bit set; 0x1000 marks a running order, 0x8000 a completed one.
    override val isRunning: Boolean
        get() {
            // Together with isPending and isCompleted, exactly one of the three is true for any
            // status value.
            return _status and Orderable.FLAG_RUNNING != 0 && !isCompleted
        }

    override val isPending: Boolean
        get() {
            return _status and Orderable.FLAG_RUNNING == 0 && !isCompleted
        }

    override val isCompleted: Boolean
        get() {
            return _status and Orderable.FLAG_COMPLETED != 0
        }

    val hasBids: Boolean
        get() {
            return bids.isNotEmpty()
        }

    val hasBidAvailableForMe: Boolean
        get() {
            return bids.any { it.isAvailableForMe }
        }

    val hasRefusedBid: Boolean
        get() {
            return bids.any { it.isRefused }
        }

    val hasAcceptedBid: Boolean
        get() {
            return bids.any { it.isAccepted }
        }

    override val isService: Boolean
        get() {
            return _status and Orderable.FLAG_TYPE_SERVICE != 0
        }

    // Orders without the delivery bit are picked up.
    override val isPickup: Boolean
        get() {
            return _status and Orderable.FLAG_HAS_DELIVERY == 0
        }

    override val isCompletedSuccessfully: Boolean
        get() {
            return isCompleted && !isCanceled
        }

    override val isAbleToBeShownInQueueTab: Boolean
        get() {
            // Queue candidates are delivery orders without the assigned bit.
            return !isPickup && _status and Orderable.FLAG_ASSIGNED == 0
        }

    override val isPaymentAccepted: Boolean
        get() {
            return _status and Orderable.FLAG_ACCEPTED != 0
        }

    override val isDelivered: Boolean
        get() {
            // Delivered reads false once the order is completed.
            return _status and Orderable.FLAG_DELIVERED != 0 && !isCompleted
        }

    // A canceled order has both bits of the 0x18000 mask set.
    override val isCanceled: Boolean
        get() {
            // Compares against the whole mask instead of testing for nonzero, so a status with
            // only part of the mask set is not canceled.
            return _status and Orderable.FLAG_CANCELED == Orderable.FLAG_CANCELED
        }

    override val isWorking: Boolean
        get() {
            return _status and Orderable.FLAG_WORKING != 0
        }

    override val isBeingPrepared: Boolean
        get() {
            return _status and Orderable.FLAG_BEING_PREPARED != 0
        }

    override val isPrepared: Boolean
        get() {
            return _status and Orderable.FLAG_PREPARED != 0
        }

    override fun updateStatus(newStatus: Int) {
        // Replaces the whole bit set, and every flag getter reflects it on its next read.
        _status = newStatus
    }

    override val dateByStatus: Date
        get() {
            return scheduledAt ?: createdAt
        }

    fun updateClient(newClient: Client) {
        client = newClient
    }

    override val order: Order
        get() {
            // An Order is its own order when it is used through Orderable.
            return this
        }

    override val isScheduled: Boolean
        get() {
            return scheduledAt != null
        }

    override val hasPostPayment: Boolean
        get() {
            return _status and Orderable.FLAG_POST_PAYMENT != 0
        }

    override val isUnassigned: Boolean
        get() {
            // The flags from here to the end are constant false for an Order, whatever its status.
            return false
        }

    override val isOrderAssignment: Boolean
        get() {
            return false
        }

    override val isReadyToCollect: Boolean
        get() {
            return false
        }

    override val isCollected: Boolean
        get() {
            return false
        }

}
