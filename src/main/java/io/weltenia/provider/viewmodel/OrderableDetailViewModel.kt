/*
 * Loads one order or order assignment by id into a behavior relay, and every public stream here is
 * derived from that relay. The derived streams are the adjusted orderable itself, a task timeline,
 * client and provider ratings, a completion flag and the order's branch. The adjusted orderable
 * mutates the entity before emitting it, filtering and flagging the ordered goods of service
 * orders. The action methods read the relay's current value with a non-null assertion, so
 * initializeFor must have emitted an item before any of them is called. Most actions show an
 * indicator, publish errors and deliver results on MAIN.
 */
package io.weltenia.provider.viewmodel

import android.location.Location
import android.util.Log

import com.google.gson.Gson
import com.jakewharton.rxrelay2.BehaviorRelay

import io.weltenia.provider.BaseViewModel
import io.weltenia.provider.ResourceCacher
import io.weltenia.provider.application.App
import io.weltenia.provider.application.AppMetrics
import io.weltenia.provider.application.Session
import io.weltenia.provider.extensions.NumberFormat
import io.weltenia.provider.extensions.convert
import io.weltenia.provider.model.entities.OrderAssignment
import io.weltenia.provider.model.entities.Orderable
import io.weltenia.provider.model.entities.OrderedGood
import io.weltenia.provider.model.entities.Rate
import io.weltenia.provider.repository.bid.BidRepository
import io.weltenia.provider.repository.geo.GeoRepository
import io.weltenia.provider.repository.order.OrderRepository
import io.weltenia.provider.repository.order.Source
import io.weltenia.provider.repository.rating.RatingRepository
import io.weltenia.provider.view.helpers.OrderableTask
import io.weltenia.provider.view.helpers.Tasks
import io.weltenia.provider.view.maps.AddressMapProvider
import io.weltenia.provider.view.maps.StaticMapProvider
import io.weltenia.provider.view.maps.google.GoogleDirection
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import java.io.File

/**
 * The type argument of addressMapProvider is left open, so googleRoute casts the direction it
 * returns to GoogleDirection.
 */
class OrderableDetailViewModel(
        application: App,
        private val session: Session,
        private val orderRepository: OrderRepository,
        private val bidRepository: BidRepository,
        private val ratingRepository: RatingRepository,
        private val geoRepository: GeoRepository,
        private val addressMapProvider: AddressMapProvider<*>
) :
        BaseViewModel(application) {
    private val googleRouteCacher = ResourceCacher<GoogleDirection>(Gson(), File(application.cacheDir, AppMetrics.Route.CACHE_DIRECTORY))

    /**
     * Chooses which repository lookup initializeFor and refresh run for lastObjectId.
     */
    enum class InitializerObjectType { ORDER, ORDER_ASSIGNMENT }

    /**
     * Set by initializeFor so refresh can reload the same object; it stays 0 until initializeFor
     * is called.
     */
    var lastObjectId: Long = 0L
    /**
     * Holds the latest loaded Orderable and replays it to new subscribers; it stays empty until
     * initializeFor receives an item.
     */
    private val _orderable = BehaviorRelay.create<Orderable>()
    /**
     * Defaults to ORDER, so calling refresh before initializeFor looks up an order with id 0.
     */
    var lastInitializerObjectType: InitializerObjectType = InitializerObjectType.ORDER

    /**
     * Adjusts the entity in place and re-emits the same object, so streams built on this one see
     * the adjusted goods.
     */
    val orderable = _orderable
            .map { it ->
                it.order.let { order ->
                    when {
                        // Service orders get their goods linked, filtered and flagged; every other
                        // order keeps all its goods and marks each one mandatory.
                        it.isService -> {
                            /**
                             * Hack: When the order has bids, only the goods of the first bid are taken into account
                             */

                            val relatedServicesBidded: List<Long> = if (it.order.hasBids) order.bids[0].bidGoodsIds else emptyList()
                            // Links each good to its assignment first, then filters. With bids, a
                            // good stays only if its goodId is an allowed service and its id is in
                            // the first bid's list. For example, with bid ids [5, 7] and goods 5,
                            // 6 and 7 all allowed, goods 5 and 7 remain.
                            val relatedServices: List<OrderedGood> =
                                    order.orderedGoods.onEach { orderedGood ->
                                        if (it is OrderAssignment) {
                                            // Takes the first assignment whose orderedGoodId
                                            // matches; null when none matches, and without bids
                                            // such a good is then dropped by the filter.
                                            orderedGood.relatedAssignment = it.assignments.firstOrNull { it.orderedGoodId == orderedGood.id }
                                        }
                                    }.filter { orderedGood ->
                                        if (it.order.hasBids) {
                                            /**
                                             * In the case this is a BID, keep the services the provider is allowed to serve
                                             * that are in the bidding list of the order
                                             */
                                            session.info.allowedServices.contains(orderedGood.goodId) && relatedServicesBidded.contains(orderedGood.id)
                                        } else {
                                            /**
                                             * Otherwise just admit the ones that have an existing assignment object
                                             */
                                            orderedGood.relatedAssignment != null
                                        }
                                    }

                            /**
                             * Hack: Mark the services related with the bid, or all of them while the orderable is pending,
                             * as checked and mandatory so the user cant uncheck them and has to settle them when confirming.
                             */
                            relatedServices.forEach { orderedGood ->
                                if ((it.status == Orderable.Status.PENDING) || (orderedGood.id in relatedServicesBidded)) {
                                    // Both flags are set together, so a good shown as checked can
                                    // never be unchecked.
                                    orderedGood.isCheckedToServe = true
                                    orderedGood.isMandatory = true
                                }
                            }

                            // Replaces the order's list, so the filtered-out goods disappear for
                            // tasks, isOrderableFinishedCompletely and the other consumers.
                            order.orderedGoods = relatedServices
                        }
                        else -> order.orderedGoods.forEach { it.isMandatory = true }
                    }

                    // Returns the same orderable, now mutated, rather than a copy.
                    it
                }
            }
            .selfHandledErrors()
            .observeOn(MAIN)

    /**
     * Builds a step timeline for assignments only; plain orders yield an empty list.
     */
    val tasks = orderable
            .map {
                if (it.isOrderAssignment) {
                    // Smart cast for the block below; isOrderAssignment is trusted to match the
                    // runtime type, otherwise this throws ClassCastException.
                    it as OrderAssignment
                    //Find the first ordered good whose assignment is completed
                    val completedOrderedGood: OrderedGood? = it.order.orderedGoods.firstOrNull { it.relatedAssignment?.isCompleted ?: false }

                    // Steps are added in any order and then sorted by Tasks order, so the sort,
                    // not the insertion order, fixes the displayed sequence.
                    mutableListOf<OrderableTask>().apply {
                        add(OrderableTask(Tasks.ACCEPT, it.assignedAt))
                        // Only non-service orders have pickup steps: arriving at the collection
                        // point and collecting.
                        if (!it.isService)
                            addAll(listOf(
                                    OrderableTask(Tasks.IN_PLACE_TO_COLLECT, it.inDestinationAt),
                                    OrderableTask(Tasks.COLLECTED_ORDER, it.pickedUpAt)
                            ))
                        // GOING uses startedAt for services and pickedUpAt otherwise. For a
                        // service, WORKING takes the completedAt of the first good whose
                        // assignment is completed, falling back to finishedAt. COMPLETE gets a
                        // time only when the assignment was never unassigned: an unassignedAt
                        // value makes it null.
                        addAll(listOf(
                                OrderableTask(Tasks.GOING, if (it.isService) it.startedAt else it.pickedUpAt),
                                OrderableTask(Tasks.ARRIVE, it.arrivedAt),
                                OrderableTask(Tasks.WORKING, if (it.isService) (if (completedOrderedGood != null) completedOrderedGood.relatedAssignment?.completedAt
                                else it.finishedAt) else it.finishedAt, orderedGoodsForTask = it.order.orderedGoods),
                                OrderableTask(Tasks.COMPLETE, if (it.unassignedAt == null) it.finishedAt else null)
                        ))
                    }.sortedBy { it.task.order }

                } else emptyList<OrderableTask>()
            }
            .observeOn(MAIN)

    /**
     * Emits a rate only for assignments that carry a clientRatingId; otherwise an empty inner
     * stream means nothing is emitted for that orderable.
     */
    val clientRate = orderable
            .flatMap {
                if (it is OrderAssignment && it.clientRatingId != null) {
                    return@flatMap it.clientRatingId?.let { ratingId -> ratingRepository.orderClientRate(it.id, ratingId) }
                            ?: Observable.empty<Rate>()
                }
                Observable.empty<Rate>()

            }
            .selfHandledErrors()
            .observeOn(MAIN)

    /**
     * True only when the status is COMPLETED and, for services, every remaining good is finished.
     * For example, 3 goods with finishedOrderedGoodsCount 2 gives false even when the order is
     * completed. distinctUntilChanged drops repeated values.
     */
    val isOrderableFinishedCompletely = orderable
            .map {
                val isCompleted = when (it.status) {
                    Orderable.Status.COMPLETED -> true
                    else -> false
                }
                if (it.isService)
                    isCompleted && (it.order.orderedGoods.size == it.order.finishedOrderedGoodsCount)
                else isCompleted
            }
            .distinctUntilChanged()
            .observeOn(MAIN)

    /**
     * Same shape as clientRate, using providerRatingId and orderProviderRate.
     */
    val providerRate = orderable
            .flatMap {
                return@flatMap when (it) {
                    is OrderAssignment -> it.providerRatingId?.let { ratingId ->
                        ratingRepository.orderProviderRate(it.id, ratingId)
                    } ?: Observable.empty<Rate>()
                    else -> Observable.empty<Rate>()
                }
            }
            .selfHandledErrors()
            .observeOn(MAIN)

    /**
     * Each emitted orderable starts a branch lookup; flatMap keeps earlier lookups running instead
     * of cancelling them.
     */
    val branch = orderable
            .flatMap { orderRepository.getBranch(it.order.branchId).toObservable() }
            .observeOn(MAIN)

    /**
     * Records the id and type for refresh, then reads from Source.BOTH. The loader is shown on
     * subscribe and hidden after every item, and each item is pushed into the relay that feeds all
     * the streams.
     */
    fun initializeFor(objectId: Long, ofType: InitializerObjectType): Completable {
        lastObjectId = objectId
        lastInitializerObjectType = ofType
        return when (ofType) {
            InitializerObjectType.ORDER ->
                orderRepository.getOrderBy(lastObjectId, Source.BOTH)
                        .doOnSubscribe { showLoader() }
                        .doAfterNext { hideLoader() }

            InitializerObjectType.ORDER_ASSIGNMENT ->
                orderRepository.getOrderAssignmentBy(lastObjectId, Source.BOTH)
                        .doOnSubscribe { showLoader() }
                        .doAfterNext { hideLoader() }
        }.cast(Orderable::class.java)
                .doOnNext { _orderable.accept(it) }
                .doOnError {
                    // Errors are published and the loader is hidden, then replaced by an empty
                    // stream, so the returned Completable completes instead of failing.
                    publishError(it)
                    hideLoader()
                }
                .onErrorResumeNext(Observable.empty<Orderable>())
                .observeOn(MAIN)
                .ignoreElements()
    }

    /**
     * Log.d returns an Int that serves only as the let receiver. The orderable's own id is sent,
     * and errors are published and still propagated to the caller.
     */
    fun beginOrder() =
            Log.d(TAG, "calling beginOrder")
                    .let {
                        _orderable.value!!.id.let {
                            orderRepository.beginOrder(it)
                                    .withIndicator()
                                    .doOnError { publishError(it) }
                                    .observeOn(MAIN)
                                    .ignoreElement()
                        }
                    }

    /**
     * Same pattern as beginOrder, calling deliverOrder with the orderable's id.
     */
    fun deliverOrder() =
            Log.d(TAG, "calling deliverOrder")
                    .let {
                        _orderable.value!!.id.let {
                            orderRepository.deliverOrder(it)
                                    .withIndicator()
                                    .doOnError { publishError(it) }
                                    .observeOn(MAIN)
                                    .ignoreElement()
                        }
                    }

    /**
     * Same pattern, marking arrival at the collection point for the orderable's id.
     */
    fun markProviderInDestinationToCollectOrder() =
            Log.d(TAG, "calling markProviderInDestinationToCollectOrder")
                    .let {
                        _orderable.value!!.id.let {
                            orderRepository.setInDestination(it)
                                    .withIndicator()
                                    .doOnError { publishError(it) }
                                    .observeOn(MAIN)
                                    .ignoreElement()
                        }
                    }

    /**
     * Same pattern, marking the order content as collected.
     */
    fun markOrderContentAsCollected() =
            Log.d(TAG, "calling collectOrderContent")
                    .let {
                        _orderable.value!!.id.let {
                            orderRepository.setCollected(it)
                                    .withIndicator()
                                    .doOnError { publishError(it) }
                                    .observeOn(MAIN)
                                    .ignoreElement()
                        }
                    }

    /**
     * Rejects non-service orders at once with an error that is neither published nor shown with
     * the indicator. Service orders send the inner order's id, not the orderable's id.
     */
    fun markOrderAsWorking() =
            Log.d(TAG, "calling markOrderAsWorking")
                    .let {
                        when {
                            !_orderable.value!!.isService -> Completable.error(Throwable("Order is not service type order"))
                            else ->
                                orderRepository.markAsWorking(_orderable.value!!.order.id)
                                        .withIndicator()
                                        .doOnError { publishError(it) }
                                        .observeOn(MAIN)
                                        .ignoreElement()
                        }

                    }


    /**
     * Sends the inner order's id and the selected goods' ids. The repository's result is returned
     * as is, not reduced to a Completable.
     */
    fun assignOrder(selectedOrderedGoods: List<OrderedGood>) =
            Log.d(TAG, "calling assignOrder")
                    .let {
                        _orderable.value!!.order.id
                                .let {
                                    orderRepository.assignOrder(it, selectedOrderedGoods.map { it.id })
                                            .withIndicator()
                                            .doOnError { publishError(it) }
                                            .observeOn(MAIN)
                                }
                    }

    /**
     * Needs at least one bid, because bids[0] throws otherwise. Errors are not published here, so
     * the caller must handle them.
     */
    fun confirmOrder(selectedOrderedGoods: List<OrderedGood>) =
            _orderable.value!!.order.bids[0]
                    .let {
                        orderRepository.confirmOrder(it, selectedOrderedGoods.map { it.id })
                                .withIndicator()
                                .observeOn(MAIN)
                    }

    /**
     * Errors are published and also reach the caller.
     */
    fun route(orderableId: Long, from: Location, to: Location) =
            geoRepository.getRoute(orderableId, from, to)
                    .doOnError { publishError(it) }
                    .observeOn(MAIN)

    /**
     * Both endpoints are converted with convert(DECIMATE, E6) into point marks. Any failure
     * becomes an empty GoogleDirection, so this Single never errors.
     */
    fun googleRoute(orderId: Long, from: Location, to: Location): Single<GoogleDirection> =

            StaticMapProvider.PointMark(from.latitude.convert(NumberFormat.DECIMATE, NumberFormat.E6),
                    from.longitude.convert(NumberFormat.DECIMATE, NumberFormat.E6)).let { origin ->
                StaticMapProvider.PointMark(to.latitude.convert(NumberFormat.DECIMATE, NumberFormat.E6),
                        to.longitude.convert(NumberFormat.DECIMATE, NumberFormat.E6)).let { destination ->
                    addressMapProvider.getDirectionBetween(origin, destination)
                            .cast(GoogleDirection::class.java)
                }
            }
                    .onErrorReturnItem(GoogleDirection())
                    .observeOn(MAIN)


    /**
     * The rating is created first. The order is then marked reviewed with the resulting rate, and
     * the created rate is passed on after that completes.
     */
    fun rateClient(rate: Int, comments: String) =
            ratingRepository.rateClient(_orderable.value!!.id, rate, comments)
                    .flatMap { createdRate ->
                        orderRepository.markAsReviewed(_orderable.value!!.id, createdRate)
                                .toSingle { createdRate }
                    }
                    .withIndicator()
                    .selfHandledErrors()
                    .observeOn(MAIN)
                    .ignoreElement()

    /**
     * Reloads lastObjectId from Source.REMOTE and completes after the first item. The loader is
     * hidden after that item, or on error before any item arrives.
     */
    fun refresh() =
            when (lastInitializerObjectType) {
                InitializerObjectType.ORDER ->
                    orderRepository.getOrderBy(lastObjectId, Source.REMOTE)
                            .doOnSubscribe { showLoader() }
                            .doAfterNext { hideLoader() }

                InitializerObjectType.ORDER_ASSIGNMENT ->
                    orderRepository.getOrderAssignmentBy(lastObjectId, Source.REMOTE)
                            .doOnSubscribe { showLoader() }
                            .doAfterNext { hideLoader() }
            }.cast(Orderable::class.java)
                    .take(1)
                    // A refresh that fails before any item hides the loader too.
                    .doOnError { hideLoader() }
                    .selfHandledErrors()
                    .observeOn(MAIN)
                    .ignoreElements()
}
