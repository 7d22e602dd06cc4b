/*
 * An RxJava Action that does nothing when run, for completions that need no handling.
 */
package io.weltenia.provider.view.activities

import io.reactivex.functions.Action

private object NoOpAction : Action {
    override fun run() {}
}
