/*
 * A RecyclerView item decoration created through its Builder, which reads the theme's listDivider
 * drawable once. getItemOffsets reserves a gap after each item that qualifies, and onDraw paints
 * the drawable into that gap. Both use hasDividerAfter and thickness, so the space reserved and
 * the area drawn stay the same.
 */
package io.weltenia.provider.view.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the theme's list divider after each item: below it when vertical, to its right when
 * horizontal, inset by padding at both ends. The last item gets one only if asked.
 */
class WelteNiaDivider private constructor(
    private val divider: Drawable?,
    private val orientation: Int,
    private val drawDividerAfterLastElement: Boolean,
    private val padding: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Defaults are vertical, a divider after the last item, and no padding.
     */
    class Builder(private val context: Context) {
        private var orientation = LinearLayout.VERTICAL
        private var drawDividerAfterLastElement = true
        private var padding = 0

        /**
         * Takes LinearLayout.VERTICAL or HORIZONTAL; any value other than VERTICAL is treated as
         * horizontal.
         */
        fun orientation(orientation: Int) = apply { this.orientation = orientation }

        fun drawDividerAfterLastElement(draw: Boolean) = apply { drawDividerAfterLastElement = draw }

        fun padding(padding: Int) = apply { this.padding = padding }

        fun build(): WelteNiaDivider {
            // Resolved against the builder context's theme. Without a listDivider the drawable is
            // null, so no gap is reserved and nothing is drawn.
            val attributes = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
            val divider = attributes.getDrawable(0)
            attributes.recycle()
            return WelteNiaDivider(divider, orientation, drawDividerAfterLastElement, padding)
        }
    }

    private val isVertical: Boolean
        get() = orientation == LinearLayout.VERTICAL

    // A divider without an intrinsic size (a plain colour) is drawn 1 px thick.
    private val thickness: Int
        get() = maxOf(1, (if (isVertical) divider?.intrinsicHeight else divider?.intrinsicWidth) ?: 0)

    private fun hasDividerAfter(view: View, parent: RecyclerView): Boolean {
        // Views that have no adapter position, such as ones being removed, get no divider.
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // With 5 items and the flag off, positions 0 to 3 get a divider and position 4 does not.
        return divider != null && position != RecyclerView.NO_POSITION &&
            (drawDividerAfterLastElement || position < count - 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!hasDividerAfter(view, parent)) return
        // The gap is added only below or to the right. padding shortens the drawn line but not the
        // gap.
        if (isVertical) outRect.bottom = thickness else outRect.right = thickness
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        // Only attached children are drawn. Margins and translation keep the divider next to an
        // item that is animating.
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (!hasDividerAfter(child, parent)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (isVertical) {
                // Starts just past the bottom margin, where getItemOffsets reserved the gap.
                val top = child.bottom + params.bottomMargin + child.translationY.toInt()
                // Inset by the parent's padding plus padding at both ends: a parent 1080 wide with
                // no padding of its own and padding 16 spans 16 to 1064.
                divider.setBounds(parent.paddingLeft + padding, top,
                    parent.width - parent.paddingRight - padding, top + thickness)
            } else {
                val left = child.right + params.rightMargin + child.translationX.toInt()
                divider.setBounds(left, parent.paddingTop + padding,
                    left + thickness, parent.height - parent.paddingBottom - padding)
            }
            divider.draw(canvas)
        }
    }
}
