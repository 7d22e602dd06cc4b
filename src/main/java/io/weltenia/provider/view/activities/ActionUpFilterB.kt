package io.weltenia.provider.view.activities

import android.view.MotionEvent

/**
 * True only when the event's action is ACTION_UP.
 */
private object ActionUpFilterB : (MotionEvent) -> Boolean {
    override fun invoke(me: MotionEvent): Boolean = me.action == MotionEvent.ACTION_UP
}
