/*
 * Adds a fixed gap after each RecyclerView item, below it in vertical mode or to its right in
 * horizontal mode. The last adapter item gets the gap only when includeLastElement is true.
 */
package io.weltenia.provider.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpacingDecorator(
    private val spacingInPixels: Int,
    private val orientation: Int = VERTICAL,
    private val includeLastElement: Boolean = true
) : RecyclerView.ItemDecoration() {

    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // With 5 items, position 4 is the last one. When there is no adapter, count is 0, so only
        // position -1 counts as last.
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0

        // Any orientation value other than VERTICAL is handled as horizontal.
        if (orientation == VERTICAL) {
            if (position == count - 1) {
                if (includeLastElement) {
                    outRect.bottom = spacingInPixels
                }
            } else {
                outRect.bottom = spacingInPixels
            }
        } else {
            if (position == count - 1) {
                if (includeLastElement) {
                    outRect.right = spacingInPixels
                }
            } else {
                outRect.right = spacingInPixels
            }
        }
    }
}
