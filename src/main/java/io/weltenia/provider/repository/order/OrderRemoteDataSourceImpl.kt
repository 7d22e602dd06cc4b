/*
 * Serves order data from the remote API by passing each call to OrderService, BidService or
 * CompanyService and returning an RxJava Single. all() runs three requests together and attaches
 * bids to the orders they belong to before emitting the merged list. The two completion methods
 * choose how to send proof of delivery by its type, and turn photo proofs into multipart form
 * parts. Most other methods are direct pass-throughs, some with a cast to Orderable, a
 * first-element pick or a retry.
 */
package io.weltenia.provider.repository.order

import com.google.gson.Gson

import io.weltenia.provider.ResourceCacher
import io.weltenia.provider.model.PhotoProofOfDelivery
import io.weltenia.provider.model.ProofOfDelivery
import io.weltenia.provider.model.entities.Address
import io.weltenia.provider.model.entities.AssignationResponse
import io.weltenia.provider.model.entities.Assignment
import io.weltenia.provider.model.entities.Bid
import io.weltenia.provider.model.entities.Branch
import io.weltenia.provider.model.entities.Order
import io.weltenia.provider.model.entities.OrderAssignment
import io.weltenia.provider.model.entities.Orderable
import io.weltenia.provider.model.entities.PaginatedResponse
import io.weltenia.provider.model.remote.BidService
import io.weltenia.provider.model.remote.CompanyService
import io.weltenia.provider.model.remote.GeoService
import io.weltenia.provider.model.remote.OrderService
import io.reactivex.Single
import io.reactivex.functions.Function3

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class OrderRemoteDataSourceImpl(
    private val orderService: OrderService,
    private val bidService: BidService,
    private val geoService: GeoService,
    private val addressCacher: ResourceCacher<Address>,
    private val gson: Gson,
    private val companyService: CompanyService
) : OrderRemoteDataSource {

    /**
     * Single.zip emits only once all three requests succeed, and an error from any one of them
     * fails the whole result. The list holds assignments first, then queued orders.
     */
    override fun all(): Single<List<Orderable>> =
        Single.zip(
            orderService.myOrders(),
            orderService.orderQueue(), bidService.all(),
            Function3 { assignments, queuedOrders, bids ->
                (assignments + queuedOrders).apply {
                    // The full bid list is scanned for every orderable. For example, with bids for
                    // orders 5, 5 and 7, an orderable whose order id is 5 receives the two bids
                    // for order 5.
                    forEach { orderable ->
                        val matchedBids = bids.filter { it.orderId == orderable.order.id }
                        // Orders with no matching bid keep their current bids instead of being
                        // handed an empty list.
                        if (matchedBids.isNotEmpty()) {
                            orderable.order.updateBids(matchedBids)
                        }
                    }
                }
            }
        )


    override fun getOrderBy(orderId: Long): Single<Order> = orderService.getOrder(orderId)
    /**
     * A null proof uses the overload with no body, a PhotoProofOfDelivery is sent as multipart
     * parts, and any other proof object is passed to the service as is. The cast fails at emission
     * if the service result is not an Orderable.
     */
    override fun complete(orderProviderId: Long, proofOfDelivery: ProofOfDelivery<*>?): Single<Orderable> =
        when (proofOfDelivery) {
            null -> orderService.completeOrder(orderProviderId)
            is PhotoProofOfDelivery -> {
                val photosProofOfDelivery = proofOfDelivery.value
                val builder = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                // Photo i yields four form fields under the prefix picture[i], so two photos give
                // picture[0][...] and picture[1][...]. The !! on comments throws
                // NullPointerException while the request is being built if a photo has no comment.
                photosProofOfDelivery.indices.forEach { i ->
                    builder //@formatter:off
                     .addFormDataPart("picture[$i][latitude_e6]", photosProofOfDelivery[i].latitudeE6.toString())
                     .addFormDataPart("picture[$i][longitude_e6]",photosProofOfDelivery[i].longitudeE6.toString())
                     .addFormDataPart("picture[$i][comments]",photosProofOfDelivery[i].comments!!)
                     .addFormDataPart("picture[$i][data]",photosProofOfDelivery[i].filePath.name,
                         RequestBody.create(
                             MediaType.parse("multipart/form-data"),
                             photosProofOfDelivery[i].filePath
                         )
                         ).build()
                         //@formatter:on
                }
                // Only the list of parts is passed on, not the assembled body.
                val requestBody = builder.build()
                val parts = requestBody.parts()
                orderService.completeOrder(orderProviderId, parts)
            }
            else -> orderService.completeOrder(orderProviderId, proofOfDelivery)
        }.cast(Orderable::class.java)

    /**
     * Follows the same three cases as complete, but targets a single ordered good and emits an
     * Assignment with no cast.
     */
    override fun completeService(
        orderId: Long,
        orderedGoodId: Long,
        proofOfDelivery: ProofOfDelivery<*>?
    ): Single<Assignment> =

        when (proofOfDelivery) {
            null -> orderService.completeService(orderId, orderedGoodId)
            is PhotoProofOfDelivery -> {
                val photosProofOfDelivery = proofOfDelivery.value
                val builder = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                photosProofOfDelivery.indices.forEach { i ->
                    builder //@formatter:off
                         .addFormDataPart("picture[$i][latitude_e6]", photosProofOfDelivery[i].latitudeE6.toString())
                         .addFormDataPart("picture[$i][longitude_e6]",photosProofOfDelivery[i].longitudeE6.toString())
                         .addFormDataPart("picture[$i][comments]",photosProofOfDelivery[i].comments!!)
                         .addFormDataPart("picture[$i][data]",photosProofOfDelivery[i].filePath.name,
                             RequestBody.create(
                                 MediaType.parse("multipart/form-data"),
                                 photosProofOfDelivery[i].filePath
                             )
                             ).build()
                             //@formatter:on
                }
                val requestBody = builder.build()
                val parts = requestBody.parts()
                orderService.completeService(orderId, orderedGoodId, parts)
            }
            else -> orderService.completeService(orderId, orderedGoodId, proofOfDelivery)
        }

    override fun begin(orderAssignmentId: Long): Single<Orderable> =
        orderService.beginOrder(orderAssignmentId).cast(Orderable::class.java)

    override fun deliver(orderProviderId: Long): Single<Orderable> =
        orderService.deliverOrder(orderProviderId).cast(Orderable::class.java)

    override fun setWorking(orderId: Long): Single<Orderable> =
        orderService.setWorking(orderId).cast(Orderable::class.java)


    override fun assignOrder(
        orderId: Long, orderedGoodsIdsToAssign: List<Long>
    ): Single<AssignationResponse> = orderService.assignOrder(orderId, orderedGoodsIdsToAssign)
        .map {
            // let the response update its nested objects with gson
            it.updateObjectUsing(gson)
            // The return value of updateObjectUsing is not used, and the same response instance,
            // changed in place, is emitted.
            it
        }

    /**
     * Only the bid's id is read from the Bid argument.
     */
    override fun confirmOrder(bid: Bid, orderedGoodsIdsToAssign: List<Long>): Single<Bid> =
        bidService.confirm(bid.id, orderedGoodsIdsToAssign)


    override fun setCollected(orderAssignmentId: Long): Single<OrderAssignment> =
        orderService.setCollected(orderAssignmentId)

    override fun setInDestination(orderAssignmentId: Long): Single<OrderAssignment> =
        orderService.setInDestination(orderAssignmentId)

    /**
     * first() throws NoSuchElementException when the list is empty, and that error is delivered
     * through the Single.
     */
    override fun getOrderAssignmentByOrderId(orderId: Long): Single<OrderAssignment> =
        orderService
            .myOrders(orderId)
            .map { it.first() }

    /**
     * An empty list ends in the same NoSuchElementException error as the lookup by order id.
     */
    override fun getOrderAssignmentById(id: Long): Single<OrderAssignment> =
        orderService.getOrderAssignmentBy(id)
            .map { it.first() }

    override fun historic(page: Int): Single<PaginatedResponse<OrderAssignment>> =
        orderService.historic(page)

    /**
     * retry(3) resubscribes up to three more times after a failure, so there are at most four
     * requests, and the last error is passed on.
     */
    override fun getBranch(branchId: Long): Single<Branch> = companyService.getBranch(branchId)
        .retry(3)

}
