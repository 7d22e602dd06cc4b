/*
 * Keeps the user's orders and order assignments in two local DAOs and exposes them as RxJava
 * streams of Orderable. Reads unwrap stored rows into their held objects, and assignment queries
 * are scoped by the session's user id. Writes split a mixed collection by isOrderAssignment: plain
 * orders go to the order DAO, assignments to the assignment DAO tagged with the user. The update
 * methods read the stored value once, change it, and write it back through store. Each returned
 * stream except the two update methods is subscribed on the computation scheduler.
 */
package io.weltenia.provider.repository.order

import io.weltenia.provider.application.Session
import io.weltenia.provider.database.dao.OrderAssignmentDao
import io.weltenia.provider.database.dao.OrderDao
import io.weltenia.provider.database.entities.StorableAssignment
import io.weltenia.provider.database.entities.StorableOrder
import io.weltenia.provider.model.entities.Assignment
import io.weltenia.provider.model.entities.Order
import io.weltenia.provider.model.entities.OrderAssignment
import io.weltenia.provider.model.entities.Orderable
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class OrderLocalDataSourceImpl(
    private val session: Session,
    private val orderDao: OrderDao,
    private val orderAssignmentDao: OrderAssignmentDao
) : OrderLocalDataSource {
    override fun all(): Observable<List<Orderable>> {
        // Only orders that are paid or paid afterwards are listed
        val ordersObs = orderDao.all()
            .map {
                it.filter { order ->
                    order.orderObject.order.isPaymentAccepted || order.orderObject.order.hasPostPayment
                }.map { order -> order.orderObject }
            }

        val assignmentsObs = orderAssignmentDao.all(session.info.userId)
            .map {
                // The same paid or post-payment filter, checked on the order each assignment
                // wraps.
                it.filter { assignment ->
                    assignment.assignmentObject.order.isPaymentAccepted || assignment.assignmentObject.order.hasPostPayment
                }.map { assignment -> assignment.assignmentObject }
            }

        // combineLatest emits only once both DAO streams have emitted, then again on each change
        // of either, with orders placed before assignments.
        return Observable.combineLatest(ordersObs, assignmentsObs, { orders, assignments ->
            orders + assignments
        }).subscribeOn(Schedulers.computation())
    }

    /**
     * Which rows count as active is decided by the DAO query; rows are unwrapped as in all.
     */
    override fun activeOrderables(): Observable<List<Orderable>> {
        return orderAssignmentDao.active(session.info.userId)
            .map { it.map { stored -> stored.assignmentObject } }
            .subscribeOn(Schedulers.computation())
    }

    override fun completedOrderables(): Observable<List<Orderable>> {
        return orderAssignmentDao.completed(session.info.userId)
            .map { it.map { stored -> stored.assignmentObject } }
            .subscribeOn(Schedulers.computation())
    }

    override fun store(items: Collection<Orderable>): Completable {
        val userId = session.info.userId
        // Plain orders are keyed by their inner order's id, not by the Orderable's own id.
        val orders = items.filter { !it.isOrderAssignment }.map {
            StorableOrder(it.order.id, it.order, it.status.id.toInt())
        }
        val assignments = items.filter { it.isOrderAssignment }.map {
            StorableAssignment(it.id, it, userId, it.status.id.toInt())
        }
        // concatWith starts the assignment write only after the order write completes, and an
        // error in the order write means the assignment write never runs.
        return orderDao.store(orders)
            .concatWith(orderAssignmentDao.store(assignments))
            .subscribeOn(Schedulers.computation())
    }

    override fun refresh(items: Collection<Orderable>): Completable {
        val ids = items.filter { it.isOrderAssignment }.map { it.id }
        // The kept assignment ids go to deleteUnused, all orders are wiped, and the full set is
        // stored last, so the fresh rows are written after both deletes.
        return orderAssignmentDao.deleteUnused(session.info.userId, ids)
            .concatWith(orderDao.deleteAll())
            .concatWith(this.store(items))
            .subscribeOn(Schedulers.computation())
    }

    override fun getOrder(orderId: Long): Observable<Order> {
        return orderDao.findBy(orderId).map { it.orderObject.order }.subscribeOn(Schedulers.computation())
    }

    override fun getOrderAssignment(assignmentId: Long): Observable<OrderAssignment> {
        return orderAssignmentDao.findBy(assignmentId, session.info.userId)
            .map { it.assignmentObject as OrderAssignment }
            .subscribeOn(Schedulers.computation())
    }

    override fun updateOrderStatus(orderId: Long, newStatus: Int): Completable {
        // take(1) uses only the first stored value and completes, so the write happens once.
        return getOrder(orderId).take(1)
            .flatMap { order ->
                order.updateStatus(newStatus)
                // toObservable turns the write into an empty stream, so flatMap finishes when the
                // write completes, and ignoreElements turns it back into a Completable.
                this.store(listOf(order)).toObservable<Unit>()
            }.ignoreElements()
    }

    override fun updateAssignment(assignment: Assignment): Completable {
        // A missing orderAssignment fails at once without touching the DAO.
        return if (assignment.orderAssignment == null) {
            Completable.error(Throwable("no OrderAssignment found"))
        } else {
            this.getOrderAssignment(assignment.orderAssignment.id).take(1)
                .map {
                    // The copied list swaps in the given assignment at the slot of the stored
                    // entry with the same id, and the given assignment's own orderAssignment, not
                    // the fetched one, is what gets stored.
                    val index = it.assignments.indexOfFirst { existing -> existing.id == assignment.id }
                    val assignments = ArrayList(it.assignments)
                    assignments[index] = assignment
                    assignment.orderAssignment.assignments = assignments
                    assignment.orderAssignment
                }
                .flatMap {
                    this.store(listOf(it)).toObservable<Unit>()
                }.ignoreElements()
        }
    }

    override fun delete(items: Collection<Orderable>): Completable {
        val userId = session.info.userId
        // The keys are built exactly as in store, so the DAOs get the same ids to match.
        val orders = items.filter { !it.isOrderAssignment }.map {
            StorableOrder(it.order.id, it.order, it.status.id.toInt())
        }
        val assignments = items.filter { it.isOrderAssignment }.map {
            StorableAssignment(it.id, it, userId, it.status.id.toInt())
        }
        return orderDao.delete(orders)
            .concatWith(orderAssignmentDao.delete(assignments))
            .subscribeOn(Schedulers.computation())
    }

    override fun getOrderAssignmentBy(orderId: Long): Observable<OrderAssignment> {
        // Scans all of the user's assignments for one whose order id matches, emitting the first
        // match on each DAO emission or failing with "not found", which ends the stream.
        return orderAssignmentDao.all(session.info.userId)
            .map {
                it.map { stored -> stored.assignmentObject }
                    .filter { orderable -> orderable.order.id == orderId }
                    .map { orderable -> orderable as OrderAssignment }
            }
            .flatMap {
                if (it.isEmpty()) Observable.error(Exception("not found")) else Observable.just(it[0])
            }
            .subscribeOn(Schedulers.computation())
    }
}
