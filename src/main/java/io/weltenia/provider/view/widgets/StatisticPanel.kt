package io.weltenia.provider.view.widgets

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout

import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.textview.MaterialTextView

import io.weltenia.provider.ChartData
import io.weltenia.provider.R
import io.weltenia.provider.extensions.applyAlphaToColor
import io.weltenia.provider.extensions.getColorCompat
import io.weltenia.provider.extensions.getDrawableCompat
import io.weltenia.provider.view.charts.ChartHandler
import io.weltenia.provider.view.charts.SimpleLineChartHandler

/**
 * Card showing a title, a large value, a variance line with an up or down icon and an optional
 * line chart. The background and chart take their colour from the variance direction.
 */
class StatisticPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var previousBackgroundColor: Int? = null

    private val varianceUpIcon: Drawable? by lazy {
        // mutate() gives this instance its own drawable state, so tinting it does not recolour
        // other users of the same drawable resource.
        context.getDrawableCompat(R.drawable.ic_variance_up)?.mutate()
    }

    private val varianceDownIcon: Drawable? by lazy {
        context.getDrawableCompat(R.drawable.ic_variance_down)?.mutate()
    }

    /**
     * @param valueDrawableStart Set the drawable to show at the start of the value string
     */
    var valueDrawableStart: Drawable? = null
        set(value) {
            findViewById<MaterialTextView>(R.id.statisticValue).setCompoundDrawablesRelativeWithIntrinsicBounds(
                value,
                null,
                null,
                null
            )
            field = value
        }

    /**
     * @param valueString Set the main large value string. If the string contains a space
     * the part before the space is rendered at half size, followed by the part after it
     */
    var valueString: String? = ""
        set(value) {
            val statisticValue = findViewById<MaterialTextView>(R.id.statisticValue)
            // Only the first two space-separated pieces are shown. For example, "12 km" becomes
            // "12 " at half size followed by "km", and "1 2 3" shows "1 2".
            if (value?.split(" ")?.size ?: 0 > 1) {
                val pieces = value!!.split(" ")
                val builder = SpannableStringBuilder()

                val relSizeSpanSmall = RelativeSizeSpan(0.5f)
                var start = builder.length
                builder.append(pieces.first())
                builder.append(" ")
                // With INCLUSIVE_EXCLUSIVE, text appended at the span's end is not absorbed, so
                // pieces[1] stays at full size. For "12 km" the span covers indices 0 to 3.
                builder.setSpan(relSizeSpanSmall, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.append(pieces[1])
                statisticValue.text = builder

            } else {
                statisticValue.text = value
            }
            // A null or empty value hides the text view instead of leaving an empty gap.
            statisticValue.isVisible = !value.isNullOrEmpty()
            field = value
        }

    /**
     * @param defaultColor Set this color to be the used colour for the background and graph when [varianceString] is null
     */
    var defaultColor: Int = Color.WHITE

    /**
     * @param increasingColor Set the color used when the statistic is increasing
     */
    var increasingColor: Int = Color.BLACK
        set(value) {
            // The tint is only applied if the icon resource loaded. API 21 and later use a
            // SRC_ATOP colour filter, and older versions use the compat tint.
            varianceUpIcon?.let { icon ->
                val wrappedDrawable = DrawableCompat.wrap(icon)

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    DrawableCompat.setTint(wrappedDrawable, value)
                } else {
                    wrappedDrawable.setColorFilter(value, PorterDuff.Mode.SRC_ATOP)
                }
            }
            field = value
        }


    /**
     * @param decreasingColor Set the color used when the statistic is decreasing
     */
    var decreasingColor: Int = Color.CYAN
        set(value) {
            varianceDownIcon?.let { icon ->
                val wrappedDrawable = DrawableCompat.wrap(icon)

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    DrawableCompat.setTint(wrappedDrawable, value)
                } else {
                    wrappedDrawable.setColorFilter(value, PorterDuff.Mode.SRC_ATOP)
                }
            }
            field = value
        }

    /**
     * @param titleString Set the title text
     */
    var titleString: String? = ""
        set(value) {
            findViewById<MaterialTextView>(R.id.title).text = value
            field = value
        }

    /**
     * @param varianceString Set the variance text under the main value text
     */
    var varianceString: String? = null
        set(value) {
            findViewById<MaterialTextView>(R.id.variance).text = value
            field = value
            // Whether there is a variance decides the background, text and icon colours.
            updateColors()
            updateVarianceIcon()
        }


    /**
     * @param isIncreasing If set to false then the variance text and icon use the
     * [decreasingColor], else they use the [increasingColor]
     */
    var isIncreasing = false
        set(value) {
            // The field is assigned first because the update methods read isIncreasing.
            field = value
            updateColors()
            updateVarianceIcon()
        }

    /**
     * If set to true then the chart is shown
     * below the text of the statistic panel
     */
    var showChart = false
        set(value) {
            field = value
            findViewById<LineChart>(R.id.chart).isGone = (value.not())
        }


    lateinit var chartHandler: ChartHandler<LineChart>



    init {
        LayoutInflater.from(context).inflate(R.layout.statistic_panel, this, true)

        if (::chartHandler.isInitialized.not()) {
            chartHandler = SimpleLineChartHandler(context, findViewById(R.id.chart))
            chartHandler.initialize()


        }

        /**
         * Read in all the provided custom attribute values
         */
        attrs?.let {
            context.obtainStyledAttributes(
                it,
                R.styleable.StatisticPanel,
                0, 0
            )
        }?.apply {
            // The three colours are set before isIncreasing, so its setter colours the variance
            // text with the XML values rather than the defaults.
            defaultColor = getColor(R.styleable.StatisticPanel_statisticDefaultColor, Color.WHITE)
            increasingColor =
                getColor(R.styleable.StatisticPanel_statisticIncreasingColor, Color.BLACK)
            decreasingColor =
                getColor(R.styleable.StatisticPanel_statisticDecreasingColor, Color.CYAN)
            titleString = getString(R.styleable.StatisticPanel_statisticTitle)
            valueString = getString(R.styleable.StatisticPanel_statisticValue)
            isIncreasing = getBoolean(R.styleable.StatisticPanel_statisticIsIncreasing, false)
            varianceString = getString(R.styleable.StatisticPanel_statisticVariance)
            showChart = getBoolean(R.styleable.StatisticPanel_statisticShowChart, false)
            // The TypedArray must be recycled once all attributes are read.
            recycle()
        }
        // The attribute setters above already applied and recorded a first background colour;
        // this surface colour replaces it on screen until the next update animates from it.
        tintBackgroundWith(this, context.getColorCompat(R.color.color_surface))
        invalidate()
        requestLayout()
    }

    private fun updateColors() {
        updateBackground()
        updateVarianceTextColor()
    }

    fun setChartData(chartData: List<ChartData>) {
        chartHandler.setData(chartData)
        updateLineChartColor()
    }

    /**
     * Updates the background to have a alpha color of the [increasingColor]
     * or the [decreasingColor] depending if the variance is increasing
     */
    private fun updateBackground() {
        // The background is the variance colour at 10% alpha. With no varianceString it falls back
        // to defaultColor.
        val color = if (varianceString != null) {
            if (isIncreasing) {
                context.applyAlphaToColor(increasingColor, 0.1f)
            } else {
                context.applyAlphaToColor(decreasingColor, 0.1f)
            }
        } else {
            context.applyAlphaToColor(defaultColor, 0.1f)
        }

        // The first call has no previous colour to animate from, so it applies the colour
        // immediately.
        if (previousBackgroundColor == null) {
            tintBackgroundWith(this, color)
            previousBackgroundColor = color
            return
        }

        // If the target matches the last completed colour, no animation starts.
        if (previousBackgroundColor == color) return
        ValueAnimator.ofObject(ArgbEvaluator(), previousBackgroundColor, color).apply {
            interpolator = LinearInterpolator()
            duration = 300
            addUpdateListener { valueAnimator ->
                tintBackgroundWith(this@StatisticPanel, valueAnimator.animatedValue as Int)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // The stored colour changes only when an animation finishes. A call made
                    // mid-animation therefore starts from the last completed colour, not the one
                    // currently on screen.
                    previousBackgroundColor = color
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
        }.start()
    }

    private fun updateVarianceIcon() {
        // With no varianceString, the icon is removed whatever isIncreasing is.
        val icon = if (varianceString != null) {
            if (isIncreasing) varianceUpIcon else varianceDownIcon
        } else {
            null
        }
        findViewById<MaterialTextView>(R.id.variance).setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
    }

    private fun tintBackgroundWith(target: View, color: Int) {
        // API 21 and later tint the background through a tint list. Older versions put a SRC_IN
        // colour filter on the background drawable, which keeps its shape and alpha but replaces
        // its colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setBackgroundTintList(target, ColorStateList.valueOf(color))
        } else {
            background.setColorFilter(
                color,
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
     * Updates the color of the line chart to either [increasingColor] or [decreasingColor]
     * depending on if the statistic is increasing
     */
    private fun updateLineChartColor() {
        // This follows the same colour rule as the background, but at full opacity.
        val color = if (varianceString != null) {
            if (isIncreasing) increasingColor else decreasingColor
        } else {
            defaultColor
        }
        (chartHandler as? SimpleLineChartHandler)?.updateLineColor(color)
    }

    /**
     * Updates the variance text view so that the color matches the [increasingColor] or the [decreasingColor]
     * depending on if the variance is increasing or not
     */
    private fun updateVarianceTextColor() {
        // Unlike the icon and background, the text colour ignores whether varianceString is null.
        val color = if (isIncreasing) increasingColor else decreasingColor
        findViewById<MaterialTextView>(R.id.variance).setTextColor(color)
    }
}
