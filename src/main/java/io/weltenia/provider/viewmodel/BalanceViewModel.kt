/*
 * Loads the order-assignment history one page at a time and exposes the accumulated list through
 * historyItems. The page number and a refresh flag are combined in the stream that bind returns.
 * After 200 ms without a new change, that stream fetches the current page and appends its items to
 * the list relay. Nothing loads until the caller subscribes to bind's result. advancePage moves on
 * only once a result exists and more pages remain. refresh clears the page, the list and the last
 * result before asking for page 1 again.
 */
package io.weltenia.provider.viewmodel

import com.jakewharton.rxrelay2.BehaviorRelay
import io.weltenia.provider.BaseViewModel
import io.weltenia.provider.application.App
import io.weltenia.provider.extensions.increment
import io.weltenia.provider.model.entities.OrderAssignment
import io.weltenia.provider.model.entities.PaginatedResponse
import io.weltenia.provider.repository.order.OrderRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class BalanceViewModel constructor(
        application: App,
        private val orderRepository: OrderRepository
): BaseViewModel(application){

    /**
     * Starting at 1 makes combineLatest emit (1, false) as soon as bind is subscribed, so the
     * first page loads with no other call.
     */
    private val currentPage = BehaviorRelay.createDefault(1)
    private val forceUpdate = BehaviorRelay.createDefault(false)
    private val _historyItems = BehaviorRelay.createDefault<List<OrderAssignment>>(ArrayList())

    val historyItems: Observable<List<OrderAssignment>> get() = _historyItems
    private var lastPaginatedResult: PaginatedResponse<OrderAssignment>? = null

    fun bind(): Observable<List<OrderAssignment>>{

        return Observable.combineLatest(
                currentPage.distinctUntilChanged(),
                forceUpdate,
                BiFunction{page: Int, force: Boolean ->
                    Pair(page, force)
                })
                .debounce(200L, TimeUnit.MILLISECONDS)
                // A new page or refresh drops the answer still awaited, so no stale page lands on
                // the cleared list.
                .switchMap{
                    // Errors are published and swallowed inside each page request, so a failed
                    // page ends only that inner stream and the outer chain keeps reacting to later
                    // pages and refreshes.
                    orderRepository.historic(it.first)
                            .doOnSubscribe{ showLoader() }
                            .toObservable()
                            .doOnError{e ->
                                publishError(e)
                                hideLoader()
                            }
                            .onErrorResumeNext(Observable.empty())
                }
                .flatMap{result ->
                    lastPaginatedResult = result.copy(data = emptyList())
                    Observable.just(result.data)
                }
                .doOnNext{

                    updateItems(it)
                    hideLoader()
                }

    }

    // Appends the new page to the current items, dropping duplicates
    private fun updateItems(elements: List<OrderAssignment>){

        // The set keeps the first occurrence of each equal item in order, for example [a, b] plus
        // [b, c] gives [a, b, c]; the !! relies on the relay's empty default value.
        _historyItems.accept(
                (_historyItems.value!!.toMutableList()).also{
                    it.addAll(elements)
                }.toSet().toList()
        )
    }

    fun refresh(): Completable =
        Completable.fromAction{
            resetCurrentData()
            // After a refresh from page 3, the reset page 1 and this flag reach the debounce
            // together and cause one fetch; if the page was already 1, distinctUntilChanged
            // swallows it and this flag alone triggers the fetch.
            forceUpdate.accept(true)
        }

    fun advancePage(): Completable =
            Completable.fromAction{
                // This does nothing before the first result arrives or just after a refresh.
                lastPaginatedResult?.let {

                    val currentPage = this.currentPage.value ?: 1
                    // With lastPage 3, page 2 is followed by page 3, and page 3 is followed by
                    // nothing; no page is requested while isLoading() reports true.
                    if (it.lastPage > currentPage && !isLoading())
                        this.currentPage.increment()
                }
            }

    private fun resetCurrentData(){
        lastPaginatedResult = null
        currentPage.accept(1)
        _historyItems.accept(ArrayList())
    }
}
