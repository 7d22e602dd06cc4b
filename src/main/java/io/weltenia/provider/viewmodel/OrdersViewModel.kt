package io.weltenia.provider.viewmodel

import android.view.View
import androidx.annotation.StringRes
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.weltenia.provider.BaseViewModel
import io.weltenia.provider.R
import io.weltenia.provider.application.App
import io.weltenia.provider.model.entities.Orderable
import io.weltenia.provider.repository.order.OrderRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function4

class OrdersViewModel(
    application: App,
    private val orderRepository: OrderRepository
) : BaseViewModel(application) {

    enum class Section(
        val index: Int,
        val status: Set<Orderable.Status>,
        @StringRes val labelRes: Int
    ) {

        ASSIGNED(
            0,
            setOf(Orderable.Status.PENDING),
            R.string.tab_pending
        ),
        WAITING(
            1,
            setOf(Orderable.Status.AVAILABLE, Orderable.Status.ACCEPTED),
            R.string.tab_waiting
        ),
        QUEUED(
            2,
            setOf(Orderable.Status.QUEUED, Orderable.Status.REFUSED),
            R.string.tab_queued
        ),
        COMPLETED(
            3,
            setOf(Orderable.Status.COMPLETED, Orderable.Status.CANCELED),
            R.string.tab_completed
        )
    }

    /**
     * None = Ordena segun vienen del servidor
     * Date = Ordena por fecha de "orderable.order.deliveryDate"
     * NearMe = Ordena por ubicación más cercana ⚠️ (no implementada)
     * Number = Ordena por el número de pedido visible en la pantalla por el provider (ej.: "015")
     */
    enum class SortMode(val index: Int) {

        NONE(0),
        DATE(1),
        NEAR_ME(2),
        NUMBER(3)
    }

    /**
     * ASC = Ascendente 🔼
     * DESC = Descendente 🔽
     */
    enum class SortDirection {

        ASC,
        DESC
    }

    /**
     * Un mapa con la visibilidad de los mensajes que indican que no hay ordenes a las cuales responder en cada tab.
     */
    private val _emptyListMessageVisibility = BehaviorRelay.createDefault<MutableMap<Section, Int>>(
        mutableMapOf(
            Section.ASSIGNED to View.VISIBLE,
            Section.WAITING to View.VISIBLE,
            Section.QUEUED to View.VISIBLE,
            Section.COMPLETED to View.VISIBLE
        )
    )

    /**
     * Estado actual del ordenamiento
     */
    private val _sortMode = BehaviorRelay.createDefault(SortMode.NONE)

    /**
     * No default value, so ordersBy stays silent until retrieveOrders pushes the first list.
     */
    private val allOrders = BehaviorRelay.create<List<Orderable>>()
    private val searchQuery = BehaviorRelay.createDefault("")
    private val _sortDirection = BehaviorRelay.createDefault<SortDirection>(SortDirection.ASC)
    private val _showAssignedOrdersIndicator = BehaviorRelay.createDefault<Boolean>(false)
    private val _showWaitingOrdersIndicator = BehaviorRelay.createDefault<Boolean>(false)
    /**
     * A PublishRelay keeps no value, so subscribers only see selections made after they subscribe.
     */
    private val _selectedSection = PublishRelay.create<Section>()

    val selectedSection: Observable<Section> =
        _selectedSection.observeOn(MAIN)

    val activeOrders: Observable<List<Orderable>>
        get() = orderRepository.activeOrderables()
            .map { it.filter { it.status == Orderable.Status.RUNNING } }
            .doOnNext { println("son activas ${it.size}") }
            .observeOn(AndroidSchedulers.mainThread())

    val completedOrders: Observable<List<Orderable>>
        get() = orderRepository.completedOrderables()
            .doOnNext { println("son completadas ${it.size}") }
            .observeOn(AndroidSchedulers.mainThread())

    val sortMode: Observable<SortMode>
        get() = _sortMode.observeOn(AndroidSchedulers.mainThread())

    val sortDirection: Observable<SortDirection>
        get() = _sortDirection.observeOn(AndroidSchedulers.mainThread())

    val showAssignedOrdersIndicator: Observable<Boolean>
        get() = _showAssignedOrdersIndicator
                    .distinctUntilChanged()
                        .observeOn(AndroidSchedulers.mainThread())

    val showWaitingOrdersIndicator: Observable<Boolean>
        get() = _showWaitingOrdersIndicator
                    .distinctUntilChanged()
                        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Each call builds a new stream that emits only once allOrders holds a list. The search
     * ignores case and trims leading zeros first, so "015" matches number "015" via "15". A query
     * of only zeros trims to empty and matches every order. Each emission also updates the
     * empty-message map and the top indicators.
     */
    fun ordersBy(section: Section): Observable<List<Orderable>> =
            Observable.combineLatest(
                allOrders,
                _sortMode.distinctUntilChanged(),
                searchQuery,
                _sortDirection,
                Function4 { orders: List<Orderable>, sortMode: SortMode, searchQuery: String, sortDirection: SortDirection ->
                    val filtered: List<Orderable> = orders
                        .filter { section.status.contains(it.status) }
                        .filter { searchQuery == "" || it.order.number.contains(searchQuery.trimStart('0'), ignoreCase = true) }

                    // Actualizo el mapa con la nueva visibilidad para el mensaje de que no hay ordenes visible en la interfaz.
                    val messageVisibility = if (filtered.isEmpty()) View.VISIBLE else View.GONE
                    // The map is seeded with all four sections, so this is never null. One shared
                    // instance is mutated and re-emitted for every section.
                    val map = _emptyListMessageVisibility.value!!
                    map[section] = messageVisibility
                    _emptyListMessageVisibility.accept(map)

                    // Activo o desactivo los indicadores de ordenes disponibles en la parte superior.
                    when (section) {
                        // Shown whenever any pending order passes the current search.
                        Section.ASSIGNED -> _showAssignedOrdersIndicator.accept(filtered.isNotEmpty())
                        // Only AVAILABLE orders turn this on; ACCEPTED orders in the same tab do
                        // not.
                        Section.WAITING -> _showWaitingOrdersIndicator.accept(filtered.any { it.status == Orderable.Status.AVAILABLE })
                        else -> {} // Nothing at all
                    }

                    performSort(filtered, sortMode, sortDirection)
                })
                    .observeOn(MAIN)

    /**
     * Se ordena de acuerdo al [sortMode] indicado.
     * Si el modo de ordenamiento es [SortMode.NONE] entonces los resultados siguen el orden del servidor.
     * Si el modo de ordenamiento es [SortMode.DATE] entonces los resultados se ordenan por la fecha de entrega del
     * [Orderable].
     *
     * @param filtered Pedidos filtrados a los cuales se les aplicará el ordenamiento.
     * @param sortMode Modo de ordenamiento con el cual ordenar los pedidos.
     * @return La lista de pedidos ordenada.
     */
    private fun performSort(
        filtered: List<Orderable>,
        sortMode: SortMode,
        sortDirection: SortDirection
    ): List<Orderable> {

        // NONE and NEAR_ME both keep the incoming order.
        val sorted = when (sortMode) {
            // Numbers are compared as strings, character by character.
            SortMode.NUMBER -> filtered.sortedBy { it.order.number }
            SortMode.DATE -> filtered.sortedWith(Comparator { a, b ->
                a.order.deliveryDate.compareTo(b.order.deliveryDate)
            })
            else -> filtered
        }

        // DESC reverses even the unsorted case, giving the incoming order backwards.
        return if (sortDirection == SortDirection.DESC) sorted.reversed() else sorted
    }

    /**
     * This builds its own ordersBy chain, so subscribing here also reruns the ASSIGNED side
     * effects.
     */
    fun assignedOrdersCount(): Observable<Int> = ordersBy(Section.ASSIGNED)
        .map { it.size }
        .observeOn(MAIN)

    fun emptyListMessageVisibilityBy(section: Section): Observable<Int> {
        // Every Section key is seeded, so the lookup never returns null.
        return _emptyListMessageVisibility
            .map { it[section]!! }
            .observeOn(MAIN)
    }

    /**
     * distinctUntilChanged drops a list equal to the previous one. Callers only see completion or
     * error; the lists themselves reach the screens through allOrders.
     */
    fun retrieveOrders(): Completable = orderRepository.all()
        .distinctUntilChanged()
        .doOnNext { allOrders.accept(it) }
        .selfHandledErrors()
        .withIndicator()
        .observeOn(MAIN)
        .ignoreElements()

    fun notifySortModeChange(sortModeIndex: Int) {
        // An index that matches no SortMode is ignored and the current mode stays.
        SortMode.values().find { it.index == sortModeIndex }?.let {
            _sortMode.accept(it)
        }
    }

    fun notifySortDirectionChange(sortDirection: SortDirection) {
        _sortDirection.accept(sortDirection)
    }

    fun notifySearchQueryChange(query: String) {
        searchQuery.accept(query)
    }

    fun notifySectionChange(section: Section) {
        _selectedSection.accept(section)
    }

}
