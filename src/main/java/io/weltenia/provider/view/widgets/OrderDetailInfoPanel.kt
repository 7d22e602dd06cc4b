/*
 * Inflates a layout with a title, a summary and an optional icon into a RelativeLayout, then fills
 * it from XML attributes. Each property setter writes its value into the matching inflated child
 * view before storing it, so the fields and the views stay in step. The setters need the layout to
 * exist, which is why init inflates it before any attribute is read.
 */
package io.weltenia.provider.view.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import io.weltenia.provider.R
import kotlinx.android.synthetic.main.partial_detailed_info_panel.view.*

class OrderDetailInfoPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    var titleString: String? = ""
        set(value) {
            title.text = value
            field = value
        }

    var summaryString: String? = ""
        set(value) {
            summary.text = value
            field = value
        }

    var iconDrawable: Drawable? = null
        set(value) {
            icon.apply {
                setImageDrawable(value)
                // A null drawable hides the icon completely, so the panel does not leave an empty
                // icon slot.
                visibility = if (value == null) View.GONE else View.VISIBLE
            }
            field = value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.partial_detailed_info_panel, this, true);
        // Without XML attributes no setter runs, since property initializers bypass setters, so
        // the inflated layout keeps its own text and icon.
        attrs?.also {
            context.obtainStyledAttributes(attrs, R.styleable.OrderDetailInfoPanel, 0, 0).apply {
                titleString = getString(R.styleable.OrderDetailInfoPanel_orderDetailInfoTitle)
                summaryString = getString(R.styleable.OrderDetailInfoPanel_orderDetailInfoSummary)
                try {
                    iconDrawable = getDrawable(R.styleable.OrderDetailInfoPanel_orderDetailInfoIcon)
                } catch (e: Exception) {
                    // the icon is left as the layout defines it when the attribute can't be read
                }
                recycle()
            }
        }

        invalidate()
        requestLayout()
    }
}
