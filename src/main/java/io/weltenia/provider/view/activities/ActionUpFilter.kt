package io.weltenia.provider.view.activities

import android.view.MotionEvent

/**
 * Passes only ACTION_UP events; down and move events return false.
 */
private object ActionUpFilter : (MotionEvent) -> Boolean {
    override fun invoke(me: MotionEvent): Boolean = me.action == MotionEvent.ACTION_UP
}
