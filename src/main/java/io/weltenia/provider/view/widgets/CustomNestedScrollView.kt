/*
 * Lets a NestedScrollView's scrolling be switched off at runtime: while isScrollable is false it
 * stops intercepting touches meant for its children and refuses the down event that starts a
 * gesture.
 */
package io.weltenia.provider.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.widget.NestedScrollView

class CustomNestedScrollView : NestedScrollView {
    var isScrollable = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return when (ev.action) {
            // Only ACTION_DOWN is gated here, because returning false for the down event keeps the
            // rest of that gesture from reaching this view.
            MotionEvent.ACTION_DOWN -> isScrollable && super.onTouchEvent(ev)
            else -> super.onTouchEvent(ev)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return isScrollable && super.onInterceptTouchEvent(ev)
    }

}
