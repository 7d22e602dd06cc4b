/*
 * Represents a provider's assignment to an order, read from snake_case JSON through Gson's
 * SerializedName keys. It answers Orderable's state queries mostly by masking the single
 * providerStatus bitmask with Orderable's flag constants. Some answers also use timestamps: a set
 * unassignedAt counts as canceled, and the lifecycle dates feed dateByStatus. Every property
 * recomputes from current fields, so a call to updateStatus shows up in all of them at once.
 */
package io.weltenia.provider.model.entities

import com.google.gson.annotations.SerializedName
import io.weltenia.provider.view.adapter.Identifiable
import java.io.Serializable
import java.util.Date

data class OrderAssignment(
    @SerializedName("id") override val id: Long,
    /* Bit flags describing the provider-side state of the order */
    @SerializedName("provider_status") private var providerStatus: Int,
    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("updated_at") val updatedAt: Date?,
    @SerializedName("scheduled_at") val scheduledAt: Date?,
    @SerializedName("assigned_at") val assignedAt: Date?,
    @SerializedName("unassigned_at") val unassignedAt: Date?,
    @SerializedName("started_at") val startedAt: Date?,
    @SerializedName("picked_up_at") val pickedUpAt: Date?,
    @SerializedName("arrived_at") val arrivedAt: Date?,
    @SerializedName("working_at") val workingAt: Date?,
    @SerializedName("finished_at") val finishedAt: Date?,
    @SerializedName("provider_fee_e2") val providerFeeE2: Int? = 0,
    @SerializedName("order_id") val orderId: Long,
    @SerializedName("provider_id") val providerId: Long?,
    @SerializedName("client_id") val clientId: Long,
    @SerializedName("client_rating_id") var clientRatingId: Long?,
    @SerializedName("provider_rating_id") val providerRatingId: Long?,
    @SerializedName("company_id") val companyId: Long,
    @SerializedName("order") var relatedOrder: Order,
    @SerializedName("assignments") var assignments: List<Assignment>,
    @SerializedName("in_destination_at") val inDestinationAt: Date?,
    @SerializedName("tracking_statistics") val trackingStatistics: Map<String, String>? = null
) : Serializable, Identifiable, Orderable {
  override val status: Orderable.Status
    get() = super.status

  override val intStatus: Int
    get() = providerStatus

  /**
   * Running needs the running bit without the completed bit, and not canceled, so an order with
   * unassignedAt set is never running even if its running bit is on.
   */
  override val isRunning: Boolean
    get() = providerStatus and Orderable.FLAG_RUNNING != 0 &&
        providerStatus and Orderable.FLAG_COMPLETED == 0 && !isCanceled

  /**
   * Pending only checks that neither running nor completed is set; cancel bits and unassignedAt
   * are not consulted here.
   */
  override val isPending: Boolean
    get() = providerStatus and Orderable.FLAG_RUNNING == 0 &&
        providerStatus and Orderable.FLAG_COMPLETED == 0

  override val isService: Boolean
    get() = providerStatus and Orderable.FLAG_TYPE_SERVICE != 0

  /**
   * A pickup is any status whose delivery bit is clear; for example, a status of 0 counts as a
   * pickup.
   */
  override val isPickup: Boolean
    get() = providerStatus and Orderable.FLAG_HAS_DELIVERY == 0

  override val isCompleted: Boolean
    get() = providerStatus and Orderable.FLAG_COMPLETED != 0

  /**
   * Requires every bit of FLAG_CANCELED to be set before it counts as canceled; unassignedAt is
   * not checked here, unlike isCanceled.
   */
  override val isCompletedSuccessfully: Boolean
    get() = isCompleted && providerStatus and Orderable.FLAG_CANCELED != Orderable.FLAG_CANCELED

  /**
   * Queue listing needs a service order or accepted payment, no provider yet, and the delivery bit
   * set.
   */
  override val isAbleToBeShownInQueueTab
    get() = (isService || isPaymentAccepted) && providerId == null && !isPickup

  override val isPaymentAccepted: Boolean
    get() = providerStatus and Orderable.FLAG_ACCEPTED != 0

  override val isDelivered: Boolean
    get() = providerStatus and Orderable.FLAG_DELIVERED != 0 && !isCompleted

  /**
   * Either all FLAG_CANCELED bits are present or the assignment has an unassign time.
   */
  override val isCanceled: Boolean
    get() = providerStatus and Orderable.FLAG_CANCELED == Orderable.FLAG_CANCELED ||
        unassignedAt != null

  override val isWorking: Boolean
    get() = providerStatus and Orderable.FLAG_WORKING != 0

  override val isBeingPrepared: Boolean
    get() = providerStatus and Orderable.FLAG_BEING_PREPARED != 0

  override val isPrepared: Boolean
    get() = providerStatus and Orderable.FLAG_PREPARED != 0

  /**
   * Replaces the whole bitmask rather than merging bits, so flags not present in newStatus are
   * cleared.
   */
  override fun updateStatus(newStatus: Int) {
    providerStatus = newStatus
  }

  override val order: Order
    get() = relatedOrder

  /**
   * Completed and canceled orders may yield null when their timestamp is absent; every other
   * status falls back from scheduledAt to the non-null createdAt.
   */
  override val dateByStatus: Date?
    get() = when (status) {
      Orderable.Status.COMPLETED -> finishedAt
      Orderable.Status.CANCELED -> unassignedAt
      else -> scheduledAt ?: createdAt
    }

  /**
   * A null rating id and an id of 0 both mean not reviewed.
   */
  val isReviewed: Boolean
    get() = (clientRatingId ?: 0L) != 0L

  /**
   * A missing map or key gives 0; present values are parsed with toInt.
   */
  val branchOrderDistance: Int
    get() = trackingStatistics?.get("branch_order_distance")?.toInt() ?: 0

  override val isUnassigned: Boolean
    get() = unassignedAt != null

  override val isScheduled: Boolean
    get() = scheduledAt != null

  override val isReadyToCollect: Boolean
    get() = providerStatus and Orderable.FLAG_READY_TO_COLLECT != 0

  override val isCollected: Boolean
    get() = providerStatus and Orderable.FLAG_COLLECTED != 0

  override val hasPostPayment: Boolean
    get() = providerStatus and Orderable.FLAG_POST_PAYMENT != 0

  override val isOrderAssignment: Boolean
    get() = true

}
