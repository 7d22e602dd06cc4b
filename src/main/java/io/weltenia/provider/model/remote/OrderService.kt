/*
 * The provider's order workflow as Retrofit calls: the queue of available orders, single orders
 * with their bids, today's and finished assignments, and status changes on an order-provider
 * assignment. Status steps take the assignment id. Claiming an order and completing a single good
 * take the order id. Both completion endpoints come in three overloads that post to the same URL:
 * one sends a converter-serialized body, one sends nothing, and one sends multipart parts.
 */
package io.weltenia.provider.model.remote

import io.weltenia.provider.model.entities.AssignationResponse
import io.weltenia.provider.model.entities.Assignment
import io.weltenia.provider.model.entities.Order
import io.weltenia.provider.model.entities.OrderAssignment
import io.weltenia.provider.model.entities.PaginatedResponse
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface OrderService {


    @GET("companies/companyId/providers/providerId/orders/available")
    fun orderQueue(): Single<List<Order>>
    
    /**
     * The with=bids query is fixed in the annotation, so the returned Order is requested together
     * with its bids.
     */
    @GET("companies/companyId/orders/{orderId}?with=bids")
    fun getOrder(@Path("orderId") orderId: Long): Single<Order>

    /**
     * Get the assignments for the active user.
     */
    @GET("companies/companyId/providers/providerId/order-providers/today?limit=0")
    fun myOrders(@Query("order.id") orderId: Long?= null): Single<List<OrderAssignment>>

    /**
     * Uses the same today listing as myOrders but filters on the id query parameter instead of
     * order.id. The result stays a list.
     */
    @GET("companies/companyId/providers/providerId/order-providers/today?limit=0")
    fun getOrderAssignmentBy(@Query("id") orderAssignmentId: Long): Single<List<OrderAssignment>>


    /**
     * Returns the historic/finished assignments for the active user.
     */
    @GET("companies/companyId/providers/providerId/order-providers?with=order&unassigned_at=null&finished_at=notnull")
    fun historic(@Query("page") page: Int= 1): Single<PaginatedResponse<OrderAssignment>>


    /**
     * deliveryProof is typed Any, so whatever object the caller passes is handed to the configured
     * converter as the request body.
     */
    @POST("companies/companyId/order-providers/{orderProviderId}/set-completed")
    fun completeOrder(@Path("orderProviderId") orderAssignmentId: Long, @Body deliveryProof: Any): Single<OrderAssignment>
    /**
     * Posts to the same completion URL with no body, for completions that carry no proof.
     */
    @POST("companies/companyId/order-providers/{orderProviderId}/set-completed")
    fun completeOrder(@Path("orderProviderId") orderAssignmentId: Long): Single<OrderAssignment>
    /**
     * Multipart variant: each part in data becomes its own form-data section, such as a file part
     * next to text parts.
     */
    @Multipart
    @POST("companies/companyId/order-providers/{orderProviderId}/set-completed")
    fun completeOrder(@Path("orderProviderId") orderAssignmentId: Long, @Part data: List<MultipartBody.Part>): Single<OrderAssignment>



    /**
     * Named deliverOrder but posts set-arrived. Like the other status calls that follow, it sends
     * no body and yields the assignment the server returns.
     */
    @POST("companies/companyId/order-providers/{orderProviderId}/set-arrived")
    fun deliverOrder(@Path("orderProviderId") orderAssignmentId: Long): Single<OrderAssignment>



    @POST("companies/companyId/order-providers/{orderProviderId}/set-collected")
    fun setCollected(@Path("orderProviderId") orderAssignmentId: Long): Single<OrderAssignment>


    /**
     * Named beginOrder, but it targets set-running.
     */
    @POST("companies/companyId/order-providers/{orderProviderId}/set-running")
    fun beginOrder(@Path("orderProviderId") orderAssignmentId: Long): Single<OrderAssignment>



    @POST("companies/companyId/order-providers/{orderProviderId}/set-in-destination")
    fun setInDestination(@Path("orderProviderId") orderAssignmentId: Long): Single<OrderAssignment>

    /**
     * Claims an order for the provider with PUT. For example, assignOrder(10, listOf(3, 4)) sends
     * the serialized list [3, 4] to orders/10/providers/providerId.
     */
    @PUT("companies/companyId/orders/{orderId}/providers/providerId")
    fun assignOrder(@Path("orderId") orderId: Long, @Body ordersGoods: List<Long>): Single<AssignationResponse>

    /**
     * A PATCH keyed by order id, unlike the set-* POSTs above, which are keyed by assignment id.
     */
    @PATCH("companies/companyId/orders/{orderId}/providers/providerId/set-working")
    fun setWorking(@Path("orderId") orderId: Long):  Single<OrderAssignment>



    /**
     * Completes one good of an order, keyed by both the order id and the ordered-good id. services
     * is an untyped body passed to the converter.
     */
    @POST("companies/companyId/orders/{orderId}/ordered-goods/{orderedGoodId}/set-completed")
    fun completeService(@Path("orderId") orderId: Long, @Path("orderedGoodId") orderedGoodId: Long, @Body services: Any): Single<Assignment>

    /**
     * Multipart form of the same completion: each file part is sent as its own section.
     */
    @Multipart
    @POST("companies/companyId/orders/{orderId}/ordered-goods/{orderedGoodId}/set-completed")
    fun completeService(@Path("orderId") orderId: Long, @Path("orderedGoodId") orderedGoodId: Long, @Part files: List<MultipartBody.Part>): Single<Assignment>

    /**
     * Bodiless form of the same per-good completion.
     */
    @POST("companies/companyId/orders/{orderId}/ordered-goods/{orderedGoodId}/set-completed")
    fun completeService(@Path("orderId") orderId: Long, @Path("orderedGoodId") orderedGoodId: Long): Single<Assignment>




}
