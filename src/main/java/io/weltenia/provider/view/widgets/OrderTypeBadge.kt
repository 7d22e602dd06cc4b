/*
 * Shows a small Material text badge that marks an order as a service or a delivery, with a
 * matching leading icon. Setting orderable picks the label and the start drawable from the order's
 * isService flag, and clears both when that flag cannot be reached. All four constructors apply
 * the same background tint and padding, so any style change has to be repeated in each of them.
 */
package io.weltenia.provider.view.widgets

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.textview.MaterialTextView

import io.weltenia.provider.R
import io.weltenia.provider.extensions.backgroundTintCompat
import io.weltenia.provider.extensions.dpsToPixels
import io.weltenia.provider.extensions.getColorCompat
import io.weltenia.provider.model.entities.Orderable

class OrderTypeBadge : MaterialTextView {
    var orderable: Orderable? = null
        set(value) {
            // The safe-call chain gives null when orderable, its order or isService is null, and
            // that null falls through to the else branch.
            value?.order?.isService.also {
                when {
                    it == true -> {
                        setText(R.string.label_service_type_order)
                        // Using the relative start position keeps the icon on the leading side in
                        // right-to-left layouts, and the zeros mean no drawable on the other three
                        // sides.
                        setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_pan_tool_two_tone_12dp, 0, 0, 0
                        )
                    }
                    it == false -> {
                        setText(R.string.label_delivery_type_order)
                        setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.ic_shopping_basket, 0, 0, 0
                        )
                    }
                    else -> {
                        text = ""
                        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    }
                }
            }

            field = value
        }

    constructor(context: Context) : super(context) {
        backgroundTintCompat(context.getColorCompat(R.color.badge_default_color))

        // Both the 2 dp padding and the 5 dp gap to the icon are converted to pixels, and toInt
        // cuts off any fraction.
        val size = context.dpsToPixels(2f).toInt()
        setPadding(size, size, size, size)
        compoundDrawablePadding = context.dpsToPixels(5f).toInt()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        backgroundTintCompat(context.getColorCompat(R.color.badge_default_color))

        val size = context.dpsToPixels(2f).toInt()
        setPadding(size, size, size, size)
        compoundDrawablePadding = context.dpsToPixels(5f).toInt()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        backgroundTintCompat(context.getColorCompat(R.color.badge_default_color))

        val size = context.dpsToPixels(2f).toInt()
        setPadding(size, size, size, size)
        compoundDrawablePadding = context.dpsToPixels(5f).toInt()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        backgroundTintCompat(context.getColorCompat(R.color.badge_default_color))

        val size = context.dpsToPixels(2f).toInt()
        setPadding(size, size, size, size)
        compoundDrawablePadding = context.dpsToPixels(5f).toInt()
    }
}
