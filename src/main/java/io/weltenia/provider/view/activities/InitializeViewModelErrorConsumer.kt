/*
 * Swallows any Throwable it receives, so a failed stream's error is not reported.
 */
package io.weltenia.provider.view.activities

import io.reactivex.functions.Consumer

internal object InitializeViewModelErrorConsumer : Consumer<Throwable>  {
    override fun accept(t: Throwable?) {
        //Errors are ignored
    }
}
