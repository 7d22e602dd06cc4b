/*
 * Base Android view model that keeps one loader-visibility flag and one error stream, and gives
 * subclasses Rx extension operators to wrap their calls. withIndicator sets the flag to VISIBLE on
 * subscribe and back to GONE when the call ends. selfHandledErrors pushes a failure onto the error
 * stream and swallows it. Views observe loaderVisibility, isLoadingStream and errors, which are
 * all delivered on the Android main thread.
 */
package io.weltenia.provider

import android.app.Application
import android.util.Log
import android.view.View
import androidx.lifecycle.AndroidViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    protected var TAG: String = javaClass.simpleName

    companion object {
        val MAIN: Scheduler = AndroidSchedulers.mainThread()
    }

    /**
     * Starts as GONE, so a new subscriber sees the loader hidden before any call runs.
     */
    private val progressIndicatorVisibility = BehaviorRelay.createDefault(View.GONE)
    private val errorStream = PublishRelay.create<Throwable>()

    val loaderVisibility: Observable<Int> = progressIndicatorVisibility.observeOn(MAIN)
    /**
     * distinctUntilChanged drops an error equal to the one just before it, so the same Throwable
     * published twice in a row reaches observers once.
     */
    val errors: Observable<Throwable> = errorStream.distinctUntilChanged().observeOn(MAIN)
    private val isLoading: Observable<Boolean> = loaderVisibility.map { it == View.VISIBLE }
    val isLoadingStream: Observable<Boolean>
        get() = isLoading

    fun showLoader() {
        progressIndicatorVisibility.accept(View.VISIBLE)
    }

    fun hideLoader() {
        progressIndicatorVisibility.accept(View.GONE)
    }

    /**
     * Reads the relay's current value directly, without the main-thread hop the streams use.
     */
    fun isLoading(): Boolean = progressIndicatorVisibility.value == View.VISIBLE

    fun publishError(e: Throwable) {
        errorStream.accept(e)
    }

    /**
     * The flag is one value, not a count, so when two wrapped calls overlap, the first one to
     * terminate hides the loader.
     */
    fun <T> Single<T>.withIndicator(): Single<T> =
        doOnSubscribe { showLoader() }.doAfterTerminate { hideLoader() }

    /**
     * Hides the loader after the first item as well as on termination, so for a multi-item stream
     * the loader shows only until the first emission.
     */
    fun <T> Observable<T>.withIndicator(): Observable<T> =
        doOnSubscribe { showLoader() }
            .doAfterNext { hideLoader() }
            .doAfterTerminate { hideLoader() }

    fun <T> Maybe<T>.withIndicator(): Maybe<T> =
        doOnSubscribe { showLoader() }.doAfterTerminate { hideLoader() }

    fun Completable.withIndicator(): Completable =
        doOnSubscribe { showLoader() }.doAfterTerminate { hideLoader() }

    /**
     * Turns the error into a Single that never signals, so subscribers get neither success nor
     * error, and any doAfterTerminate placed after this never runs.
     */
    fun <T> Single<T>.selfHandledErrors(): Single<T> =
        doOnError { publishError(it) }.onErrorResumeNext { Single.never() }

    /**
     * Here the error becomes normal completion, as with the empty Observable below.
     */
    fun Completable.selfHandledErrors(): Completable =
        doOnError { publishError(it) }.onErrorResumeNext { Completable.complete() }

    fun <T> Observable<T>.selfHandledErrors(): Observable<T> =
        doOnError { publishError(it) }.onErrorResumeNext(Observable.empty())

    fun <T> Single<T>.debug(): Single<T> =
        doOnError { Log.e("ViewModel", "error in: ", it) }

    fun <T> Maybe<T>.debug(): Maybe<T> =
        doOnError { Log.e("ViewModel", "error in: ", it) }
}
