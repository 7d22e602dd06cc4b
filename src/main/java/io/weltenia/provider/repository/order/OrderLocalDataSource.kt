/*
 * Local order store contract. Reads return Observable streams, looked up as a full list, by order
 * id or by assignment id. Writes return Completable and cover bulk changes and single-field
 * updates.
 */
package io.weltenia.provider.repository.order

import io.weltenia.provider.model.entities.Assignment
import io.weltenia.provider.model.entities.Order
import io.weltenia.provider.model.entities.OrderAssignment
import io.weltenia.provider.model.entities.Orderable
import io.reactivex.Completable
import io.reactivex.Observable

interface OrderLocalDataSource {

    fun all(): Observable<List<Orderable>>

    fun activeOrderables(): Observable<List<Orderable>>

    fun completedOrderables(): Observable<List<Orderable>>

    /**
     * The bulk store, delete and refresh methods accept any Collection of Orderable.
     */
    fun store(items: Collection<Orderable>): Completable

    fun delete(items: Collection<Orderable>): Completable

    fun refresh(items: Collection<Orderable>): Completable

    /**
     * Takes an order id, whereas getOrderAssignment below takes the assignment's own id.
     */
    fun getOrderAssignmentBy(orderId: Long): Observable<OrderAssignment>

    fun getOrder(orderId: Long): Observable<Order>

    fun getOrderAssignment(assignmentId: Long): Observable<OrderAssignment>

    /**
     * The new status is a plain Int code, not a typed value.
     */
    fun updateOrderStatus(orderId: Long, newStatus : Int) : Completable

    fun updateAssignment(assignment: Assignment) : Completable

}
