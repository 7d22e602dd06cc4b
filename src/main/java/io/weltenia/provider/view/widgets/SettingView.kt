/*
 * Inflates a settings row with a title, a summary and an icon into a ConstraintLayout, then
 * configures it from XML attributes. Each property setter writes straight into the matching
 * inflated child view, so it only works once init has inflated the layout. The two visibility
 * flags show or hide the title and the summary. The color properties store null but leave the
 * current colors untouched when given it.
 */
package io.weltenia.provider.view.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import io.weltenia.provider.R
import kotlinx.android.synthetic.main.partial_settings_item.view.*

class SettingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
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
            }
            field = value
        }

    var isSummaryEnabled: Boolean = true
        set(value) {
            summary.apply { visibility = if (value) View.VISIBLE else View.GONE }
            field = value
        }

    var isTitleEnabled: Boolean = true
        set(value) {
            title.apply { visibility = if (value) View.VISIBLE else View.GONE }
            field = value
        }

    var summaryTextColor: ColorStateList? = null
        set(value) {
            value?.let { summary.setTextColor(value) }
            field = value
        }

    var iconTint: ColorStateList? = null
        set(value) {
            value?.let { ImageViewCompat.setImageTintList(icon, value) }
            field = value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.partial_settings_item, this, true);
        attrs?.also {
            context.obtainStyledAttributes(attrs, R.styleable.SettingView, 0, 0).apply {
                titleString = getString(R.styleable.SettingView_settingTitle)
                summaryString = getString(R.styleable.SettingView_settingSummary)
                // When the icon attribute is missing, the app's launcher mipmap is used instead,
                // so rows declared in XML get an icon by default.
                iconDrawable = ContextCompat.getDrawable(
                    context,
                    getResourceId(R.styleable.SettingView_settingIcon, R.mipmap.ic_launcher)
                )
                // Both flags default to true, yet the setters still run and force the views to
                // VISIBLE over whatever the layout declares.
                isSummaryEnabled =
                    getBoolean(R.styleable.SettingView_settingSummaryVisibility, true)
                isTitleEnabled = getBoolean(R.styleable.SettingView_settingTitleVisibility, true)
                summaryTextColor =
                    getColorStateList(R.styleable.SettingView_settingSummaryTextColor)
                // The tint comes from the standard android:tint attribute listed in this
                // styleable. When it is absent, getColorStateList returns null and the icon's tint
                // is left unchanged.
                iconTint =
                    getColorStateList(R.styleable.SettingView_android_tint)
                invalidate()
                requestLayout()

                recycle()
            }
        }
    }
}
