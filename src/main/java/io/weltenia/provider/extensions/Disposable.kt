/*
 * Lets an Rx subscription be chained into a CompositeDisposable inline, so that clearing or
 * disposing the composite disposes it too.
 */
package io.weltenia.provider.extensions

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Returns the same disposable so it can still be disposed on its own.
 */
infix fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable {
    compositeDisposable.add(this)
    return this
}
