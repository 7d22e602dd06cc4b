/*
 * Contract for order data. Reads return Observable streams of orderables, assignments and orders.
 * Single-returning actions move an order through the working, collected, in-destination and
 * completed steps. Completable methods store and delete orders locally.
 */
package io.weltenia.provider.repository.order

import io.weltenia.provider.model.ProofOfDelivery
import io.weltenia.provider.model.entities.AssignationResponse
import io.weltenia.provider.model.entities.Bid
import io.weltenia.provider.model.entities.Branch
import io.weltenia.provider.model.entities.Order
import io.weltenia.provider.model.entities.OrderAssignment
import io.weltenia.provider.model.entities.Orderable
import io.weltenia.provider.model.entities.PaginatedResponse
import io.weltenia.provider.model.entities.Rate
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlin.Pair

interface OrderDataSource {

    /*

    Getting Information

     */

    fun all(): Observable<List<Orderable>>

    fun activeOrderables(): Observable<List<Orderable>>

    fun completedOrderables(): Observable<List<Orderable>>

    /**
     * When the caller passes no source, the lookup uses Source.REMOTE.
     */
    fun getOrderAssignmentBy(orderableId: Long, source: Source = Source.REMOTE): Observable<OrderAssignment>

    fun getOrderAssignmentByOrder(orderId: Long, source: Source = Source.REMOTE): Observable<OrderAssignment>

    fun getOrderBy(orderId: Long, source: Source = Source.REMOTE): Observable<Order>

    fun historic(page: Int): Single<PaginatedResponse<OrderAssignment>>

    fun getBranch(branchId: Long): Single<Branch>


    /*

    Actions

     */

    fun confirmOrder(bid: Bid, orderedGoodsIdsToAssign: List<Long>): Single<Orderable>

    /**
     * Pairs the AssignationResponse, which is all that OrderRemoteDataSource.assignOrder yields,
     * with an Orderable.
     */
    fun assignOrder(orderId: Long, orderedGoodsIdsToAssign: List<Long>): Single<Pair<AssignationResponse,Orderable>>

    fun markAsWorking(orderId: Long): Single<Orderable>

    /**
     * Returns an Orderable, whereas the remote setCollected yields an OrderAssignment.
     */
    fun setCollected(orderAssignmentId: Long): Single<Orderable>

    fun setInDestination(orderAssignmentId: Long): Single<Orderable>

    /**
     * Proof of delivery is optional and defaults to null; the star projection accepts a proof with
     * any payload type.
     */
    fun completeService(orderId: Long, orderedGoodId: Long, proofOfDelivery: ProofOfDelivery<*>? = null): Single<OrderAssignment>

    /**
     * Keyed by orderProviderId rather than by an order or assignment id, the same key that
     * OrderRemoteDataSource.complete takes.
     */
    fun completeOrder(orderProviderId: Long, proofOfDelivery: ProofOfDelivery<*>? = null): Single<Orderable>

    /**
     * Completable: the call signals only completion or an error and carries no value.
     */
    fun markAsReviewed(orderableId: Long, rate: Rate): Completable

    fun beginOrder(orderAssignmentId: Long): Single<Orderable>

    fun deliverOrder(orderAssignmentId: Long): Single<Orderable>


    /*

    Actions locals

     */

    fun store(order: Order): Completable

    fun deleteOrder(order: Order): Completable

}
