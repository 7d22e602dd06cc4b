/*
 * An image view that shows one fixed drawable tinted with the colour of its assigned status. Init
 * sets the drawable and a square minimum size, and each status assignment re-tints it.
 */
package io.weltenia.provider.view.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat

import io.weltenia.provider.R
import io.weltenia.provider.extensions.dimenResToPixels
import io.weltenia.provider.extensions.getColorCompat
import io.weltenia.provider.extensions.getDrawableCompat
import io.weltenia.provider.model.entities.Orderable

class StatusIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The initial value does not run the setter, so no tint is applied until status is first
     * assigned.
     */
    var status: Orderable.Status = Orderable.Status.UNKNOWN
        set(value) {
            val tintList = ColorStateList.valueOf(context.getColorCompat(value.color, 1f))
            ImageViewCompat.setImageTintList(this, tintList)
            field = value
        }

    init {
        setImageDrawable(context.getDrawableCompat(R.drawable.order_status_indicator))
        val imageSize = context.dimenResToPixels(R.dimen.status_circle_indicator_size)
        // The same size is used for height and width, and toInt drops any fractional pixels.
        minimumHeight = imageSize.toInt()
        minimumWidth = imageSize.toInt()
        invalidate()
        requestLayout()
    }
}
