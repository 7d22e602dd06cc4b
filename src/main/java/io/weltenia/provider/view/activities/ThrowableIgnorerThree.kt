package io.weltenia.provider.view.activities

import io.reactivex.functions.Consumer

/**
 * Error consumer that discards every throwable it gets.
 */
private object ThrowableIgnorerThree : Consumer<Throwable> {
    override fun accept(t: Throwable) {}
}
