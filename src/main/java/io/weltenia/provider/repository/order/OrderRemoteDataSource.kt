/*
 * Contract for the remote order source. Every call returns a Single, so each call emits one result
 * or an error. It mirrors the reads and actions of OrderDataSource, but some calls take different
 * keys or return different result types.
 */
package io.weltenia.provider.repository.order

import io.weltenia.provider.model.ProofOfDelivery
import io.weltenia.provider.model.entities.AssignationResponse
import io.weltenia.provider.model.entities.Assignment
import io.weltenia.provider.model.entities.Bid
import io.weltenia.provider.model.entities.Branch
import io.weltenia.provider.model.entities.Order
import io.weltenia.provider.model.entities.OrderAssignment
import io.weltenia.provider.model.entities.Orderable
import io.weltenia.provider.model.entities.PaginatedResponse
import io.reactivex.Single

interface OrderRemoteDataSource {

    fun all(): Single<List<Orderable>>

    fun getOrderBy(orderId: Long): Single<Order>

    /**
     * Looks up by assignment id; getOrderAssignmentByOrderId below looks up by order id.
     */
    fun getOrderAssignmentById(id: Long): Single<OrderAssignment>

    fun getOrderAssignmentByOrderId(orderId: Long): Single<OrderAssignment>

    fun assignOrder(orderId: Long, orderedGoodsIdsToAssign: List<Long>): Single<AssignationResponse>

    /**
     * Keyed by order id and returns an Orderable, while setCollected and setInDestination take an
     * assignment id and return an OrderAssignment.
     */
    fun setWorking(orderId: Long): Single<Orderable>

    fun setCollected(orderAssignmentId: Long): Single<OrderAssignment>

    fun setInDestination(orderAssignmentId: Long): Single<OrderAssignment>

    fun confirmOrder(bid: Bid, orderedGoodsIdsToAssign: List<Long>): Single<Bid>

    fun historic(page: Int): Single<PaginatedResponse<OrderAssignment>>

    /**
     * Returns an Assignment, not the OrderAssignment that OrderDataSource.completeService returns.
     */
    fun completeService(orderId: Long, orderedGoodId: Long, proofOfDelivery: ProofOfDelivery<*>? = null): Single<Assignment>

    fun complete(orderProviderId: Long, proofOfDelivery: ProofOfDelivery<*>? = null): Single<Orderable>

    fun getBranch(branchId: Long): Single<Branch>

    fun begin(orderAssignmentId: Long): Single<Orderable>

    fun deliver(orderProviderId: Long): Single<Orderable>

}
