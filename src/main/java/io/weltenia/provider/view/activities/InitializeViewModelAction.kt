package io.weltenia.provider.view.activities

import io.reactivex.functions.Action

/**
 * Completion handler that does nothing, so success needs no follow-up step.
 */
internal object InitializeViewModelAction : Action {
    override fun run() {
        //Nothing to do here
    }
}
