/*
 * Coordinates orders between a remote data source and a local one. Most writes call the remote
 * first, store the returned entity locally, and only then emit it, so subscribers never see a
 * result that was not saved. Reads either come from local storage only or are picked by a Source
 * value, which can also merge a remote fetch with the local stream. A few methods patch cached
 * entities with server results, rebuilding nested lists and back-references before storing. Branch
 * lookups use an in-memory cache and fall back to the remote.
 */
package io.weltenia.provider.repository.order

import android.util.Log
import io.weltenia.provider.BranchCache
import io.weltenia.provider.extensions.TAG
import io.weltenia.provider.model.ProofOfDelivery
import io.weltenia.provider.model.entities.AssignationResponse
import io.weltenia.provider.model.entities.Bid
import io.weltenia.provider.model.entities.Branch
import io.weltenia.provider.model.entities.Order
import io.weltenia.provider.model.entities.OrderAssignment
import io.weltenia.provider.model.entities.Orderable
import io.weltenia.provider.model.entities.PaginatedResponse
import io.weltenia.provider.model.entities.Rate
import io.weltenia.provider.repository.order.Source.BOTH
import io.weltenia.provider.repository.order.Source.LOCAL
import io.weltenia.provider.repository.order.Source.REMOTE
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class OrderRepository(private val remote: OrderRemoteDataSource, private val local: OrderLocalDataSource) : OrderDataSource {

    override fun all(): Observable<List<Orderable>> {

        // Merge subscribes to both streams at once, so local emissions can arrive before the
        // remote list, and the refreshed data comes in later through whatever local.refresh emits.
        return Observable.merge(
                remote
                        .all()
                        .toObservable()
                        .flatMap { local.refresh(it).toObservable() },
                local.all()
        )
    }

    override fun activeOrderables(): Observable<List<Orderable>> = local.activeOrderables()

    override fun completedOrderables(): Observable<List<Orderable>> = local.completedOrderables()

    override fun getOrderBy(orderId: Long, source: Source): Observable<Order> {

        // LOCAL returns early, so the remote chain below is built only for REMOTE or BOTH.
        return if (source == LOCAL)
            local.getOrder(orderId)
        else {
            // The fetched order is stored before it is emitted; if storing fails, the stream
            // errors instead of emitting.
            val remoteOrder = remote
                    .getOrderBy(orderId)
                    .flatMap { local.store(listOf(it)).toSingle { it } }
                    .toObservable()

            when (source) {
                LOCAL -> local.getOrder(orderId)
                REMOTE -> remoteOrder
                BOTH -> {
                    // BOTH can emit the stored remote order and any local emissions in either
                    // order, because merge does not wait for the first source to finish.
                    Observable.merge(remoteOrder, local.getOrder(orderId))
                }
            }
        }

    }

    override fun getOrderAssignmentBy(orderableId: Long, source: Source): Observable<OrderAssignment> {

        return if (source == LOCAL)
            local.getOrderAssignment(orderableId)
        else {
            // Same store-then-emit chain as remoteOrder in getOrderBy, keyed by orderable id.
            val remoteOrderAssignment = remote
                    .getOrderAssignmentById(orderableId)
                    .flatMap { local.store(listOf(it)).toSingle { it } }
                    .toObservable()

            when (source) {
                LOCAL -> local.getOrderAssignment(orderableId)
                REMOTE -> remoteOrderAssignment
                BOTH -> Observable.merge(remoteOrderAssignment, local.getOrderAssignment(orderableId))
            }
        }

    }

    /**
     * Unlike getOrderAssignmentBy, there is no merge here: any source other than LOCAL reads only
     * from the remote.
     */
    override fun getOrderAssignmentByOrder(orderId: Long, source: Source): Observable<OrderAssignment> {
        return if (source == LOCAL)
            local.getOrderAssignmentBy(orderId)
        else {
            remote
                    .getOrderAssignmentByOrderId(orderId)
                    .flatMap { orderAssignment -> local.store(listOf(orderAssignment)).toSingle { orderAssignment } }
                    .toObservable()
        }
    }

    /**
     * Emits the completed orderable only after the local store has finished.
     */
    override fun completeOrder(orderProviderId: Long, proofOfDelivery: ProofOfDelivery<*>?): Single<Orderable> =
            remote
                    .complete(orderProviderId, proofOfDelivery)
                    .flatMap {
                        local.store(listOf(it)).toSingle { it }
                    }


    /**
     * The server returns one updated assignment item that carries its parent OrderAssignment. The
     * cached parent is read, only that item is swapped in, and the merged parent is stored and
     * emitted.
     */
    override fun completeService(orderId: Long, orderedGoodId: Long, proofOfDelivery: ProofOfDelivery<*>?): Single<OrderAssignment> =
            remote
                    .completeService(orderId, orderedGoodId, proofOfDelivery)
                    .flatMap { assignmentRight ->
                        if (assignmentRight.orderAssignment == null)
                            Single.error(Throwable("no OrderAssignment found"))
                        else
                            local.getOrderAssignment(assignmentRight.orderAssignment.id).take(1).singleOrError()
                                    .flatMap { old ->

                                        val orderAssignmentRight = assignmentRight.orderAssignment.copy(assignments = emptyList())
                                        // The cached list must hold an item with the same id,
                                        // because indexOfFirst returns -1 when none matches. For
                                        // example, with cached ids [7, 9, 12] and server item 9,
                                        // index 1 is replaced and the result is [7, new 9, 12].
                                        val indexOfAssignment: Int = old.assignments.indexOfFirst { it.id == assignmentRight.id }
                                        val assignments = ArrayList(old.assignments)
                                        // The replacement item's back-reference is cleared so the
                                        // stored parent does not contain itself through its child.
                                        assignments[indexOfAssignment] = assignmentRight.copy(orderAssignment = null)
                                        // The client comes from the cached order and is copied
                                        // onto the server copy's order before storing.
                                        val client = old.order.client

                                        orderAssignmentRight.assignments = assignments
                                        orderAssignmentRight.order.updateClient(client)

                                        local.store(listOf(orderAssignmentRight)).toSingle { orderAssignmentRight }
                                    }
                    }

    /**
     * Like completeOrder: call the remote first, store the result, then emit it. Status methods
     * down to setInDestination follow this pattern.
     */
    override fun beginOrder(orderAssignmentId: Long): Single<Orderable> =
            remote
                    .begin(orderAssignmentId)
                    .flatMap {
                        local.store(listOf(it)).toSingle { it }
                    }

    override fun deliverOrder(orderAssignmentId: Long): Single<Orderable> =
            remote
                    .deliver(orderAssignmentId)
                    .flatMap {
                        local.store(listOf(it)).toSingle { it }
                    }

    /**
     * Takes an order id, while the neighbouring status methods take an assignment id.
     */
    override fun markAsWorking(orderId: Long): Single<Orderable> =
            remote
                    .setWorking(orderId)
                    .flatMap {
                        local.store(listOf(it)).toSingle { it }
                    }

    override fun setCollected(orderAssignmentId: Long): Single<Orderable> =
            remote
                    .setCollected(orderAssignmentId)
                    .flatMap {
                        local.store(listOf(it)).toSingle { it }
                    }

    override fun setInDestination(orderAssignmentId: Long): Single<Orderable> =
            remote
                    .setInDestination(orderAssignmentId)
                    .flatMap {
                        local.store(listOf(it)).toSingle { it }
                    }

    override fun assignOrder(orderId: Long, orderedGoodsIdsToAssign: List<Long>): Single<Pair<AssignationResponse, Orderable>> =
            remote
                    .assignOrder(orderId, orderedGoodsIdsToAssign)
                    .flatMap { response ->
                        if (response.isOrderAssigned())
                            // Once the order is assigned, its plain Order entry is deleted locally
                            // and the response is paired with the assignment.
                            getOrderAssignmentByOrder(orderId).take(1).flatMap { orderAssignment ->
                                deleteOrder(orderAssignment.order).toSingle {
                                    Pair(response, orderAssignment)
                                }.toObservable()
                            }.singleOrError()
                        else if (response.getBid() != null) {

                            // The order is fetched with REMOTE, which already stores it; after the
                            // bid is attached it is stored again. Each getBid()!! expects the same
                            // non-null bid on every call.
                            getOrderBy(response.getBid()!!.orderId, REMOTE).take(1).flatMap { order ->
                                order.updateBids(listOf(response.getBid()!!))
                                // The emitted value is the order nested in the bid, not the order
                                // variable that was just stored, so the bid must carry an order.
                                store(order).toSingle { Pair(response, response.getBid()!!.order!!) }.toObservable()

                            }.singleOrError()
                        } else Single.error(Throwable("bid is null"))
                    }

    override fun confirmOrder(bid: Bid, orderedGoodsIdsToAssign: List<Long>): Single<Orderable> =
            remote
                    .confirmOrder(bid, orderedGoodsIdsToAssign)
                    .flatMap { confirmedBid ->
                        if (confirmedBid.orderAssignment != null) {
                            // The assignment is linked to its order before it is stored.
                            confirmedBid.orderAssignment!!.relatedOrder = confirmedBid.order!!
                            // concatWith runs the delete only after the store completes, so the
                            // order entry is removed only once the assignment has been saved.
                            local.store(listOf(confirmedBid.orderAssignment!!))
                                    .concatWith(local.delete(listOf(confirmedBid.order!!)))
                                    .toSingle {
                                        confirmedBid.orderAssignment!!
                                    }
                        } else
                            getOrderBy(confirmedBid.orderId, LOCAL).take(1).singleOrError()
                                    .flatMap { order ->
                                        if (order.bids.isNotEmpty()) {
                                            // The bid's nested order and assignment are cleared so
                                            // the bid stored inside the order holds no copy of its
                                            // parent. If the order has no bids yet, confirmedBid
                                            // is not attached at all.
                                            confirmedBid.order = null
                                            confirmedBid.orderAssignment = null
                                            order.updateBids(listOf(confirmedBid))
                                        }

                                        println("confirmedBids: ${order.bids}")

                                        local
                                                .store(listOf(order))
                                                .toSingle {
                                                    order
                                                }

                                    }
                    }

    override fun store(order: Order): Completable = local.store(listOf(order))

    override fun deleteOrder(order: Order): Completable = local.delete(listOf(order))

    /**
     * Only the first cached assignment is updated. If the local stream completes empty, nothing is
     * stored and the Completable still completes.
     */
    override fun markAsReviewed(orderableId: Long, rate: Rate): Completable {
        return local
                .getOrderAssignment(orderableId)
                .take(1)
                .flatMap { orderAssignment ->
                    orderAssignment.clientRatingId = rate.id
                    // clientRatingId is set on the cached instance itself, which is then stored.
                    local.store(listOf(orderAssignment))
                            .toSingle { orderAssignment }
                            .toObservable()
                }.ignoreElements()
    }

    /**
     * Historic pages are passed through from the remote and are not stored locally.
     */
    override fun historic(page: Int): Single<PaginatedResponse<OrderAssignment>> = remote.historic(page)

    override fun getBranch(branchId: Long): Single<Branch> {
        // The cache is checked when getBranch is called, not when the Single is subscribed, so a
        // branch cached later is not seen by a Single that was already built.
        val fromCache = BranchCache.getBranchBy(branchId)

        return if (fromCache == null) {
            remote.getBranch(branchId)
                    .doOnSuccess {
                        Log.d(TAG, "getBranch from endpoint: $it")
                        // The branch is cached only on success, so a failed fetch leaves nothing
                        // cached and the next call tries the remote again.
                        BranchCache.cache(it)
                    }
        } else {
            Log.d(TAG, "getBranch: from cache $fromCache")
            Single.just(fromCache)
        }
    }
}
