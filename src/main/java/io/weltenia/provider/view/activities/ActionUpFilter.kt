/*
 * One stateless instance that can be passed wherever a (MotionEvent) -> Boolean is expected.
 */
package io.weltenia.provider.view.activities

import android.view.MotionEvent

/**
 * Passes only ACTION_UP events; down and move events return false.
 */
private object ActionUpFilter : (MotionEvent) -> Boolean {
    override fun invoke(event: MotionEvent): Boolean = event.action == MotionEvent.ACTION_UP
}
