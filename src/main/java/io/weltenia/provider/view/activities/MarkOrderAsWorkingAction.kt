/*
 * When run, calls the optional callback, and with none given, running does nothing.
 */
package io.weltenia.provider.view.activities

import io.reactivex.functions.Action

internal class MarkOrderAsWorkingAction(private val callback: (() -> Unit)? = null) : Action {
    override fun run() {
        callback?.invoke()
    }
}
