/*
 * Drives a review summary panel made of a donut pie chart and three count labels for good, average
 * and bad reviews. initialize looks up the widgets inside chartPanel and styles them, so it has to
 * run before setData, which reads the lateinit fields. setData turns the first value of each
 * ChartData item into one slice, reusing the existing data set when there is one, then writes the
 * first three slice values into the labels.
 */
package io.weltenia.provider.view.charts

import android.content.Context
import android.graphics.Color
import android.view.View

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.google.android.material.textview.MaterialTextView
import io.weltenia.provider.R

import io.weltenia.provider.ChartData
import io.weltenia.provider.extensions.backgroundTintCompat
import io.weltenia.provider.extensions.boldFirstWord
import io.weltenia.provider.extensions.getColorCompat

/**
 * The base chart field holds the whole panel; the pie chart itself is found inside it.
 */
class ReviewsChartHandler(context: Context, private val chartPanel: View) :
        ChartHandler<View>(context, chartPanel) {

    //Widgets
    private lateinit var goodReviewsCount: MaterialTextView
    private lateinit var averageReviewsCount: MaterialTextView
    private lateinit var badReviewsCount: MaterialTextView
    private lateinit var reviewsChart: PieChart

    override fun initialize() {
        goodReviewsCount = chartPanel.findViewById(R.id.goodReviewsCount)
        averageReviewsCount = chartPanel.findViewById(R.id.averageReviewsCount)
        badReviewsCount = chartPanel.findViewById(R.id.badReviewsCount)
        reviewsChart = chartPanel.findViewById(R.id.reviewsChart)
        // Each label is tinted with its review color passed through getColorCompat with 0.1f, the
        // same base color its slice gets in setData.
        goodReviewsCount.backgroundTintCompat(context.getColorCompat(R.color.good_review, 0.1f))
        averageReviewsCount.backgroundTintCompat(context.getColorCompat(R.color.average_review, 0.1f))
        badReviewsCount.backgroundTintCompat(context.getColorCompat(R.color.bad_review, 0.1f))
        reviewsChart.description.text = ""
        reviewsChart.isDrawHoleEnabled = true
        reviewsChart.setHoleColor(Color.TRANSPARENT)
        // Hole radius is a percent of the pie radius, so slices form a ring over the outer
        // quarter.
        reviewsChart.holeRadius = 75f
        reviewsChart.legend.isEnabled = false
        reviewsChart.description.isEnabled = false
    }

    override fun setData(chartData: List<ChartData>) {
        val set: PieDataSet
        // Reusing the set keeps its colors and spacing; the set, the data and the chart are each
        // notified so the new values and totals are recomputed.
        if (reviewsChart.data != null && reviewsChart.data.dataSetCount > 0) {
            val chartDataEntries = chartData.map { PieEntry(it.values[0]) }
            set = reviewsChart.data.getDataSetByIndex(0) as PieDataSet
            set.values = chartDataEntries
            set.notifyDataSetChanged()
            reviewsChart.data.notifyDataChanged()
            reviewsChart.notifyDataSetChanged()
        } else {
            val chartDataEntries = chartData.map { PieEntry(it.values[0]) }
            set = PieDataSet(chartDataEntries, "")
            set.sliceSpace = 3f
            set.selectionShift = 0f
            set.setDrawValues(false)
            // Colors apply by slice index: first item good, second average, third bad, matching
            // the label order below.
            set.setColors(context.getColorCompat(R.color.good_review),
                    context.getColorCompat(R.color.average_review),
                    context.getColorCompat(R.color.bad_review))
            val data = PieData(set)
            data.setValueFormatter(PercentFormatter())
            reviewsChart.data = data
        }
        // A redraw is requested in both branches after the values change.
        reviewsChart.invalidate()
        // Labels read slices 0 to 2 from the set, so chartData needs at least three items; values
        // are truncated to integers, e.g. 4.7 shows as 4, and boldFirstWord is applied to the
        // formatted text.
        goodReviewsCount.text = context.getString(R.string.good_reviews_count, set.values[0].value.toInt()).boldFirstWord()
        averageReviewsCount.text = context.getString(R.string.average_reviews_count, set.values[1].value.toInt()).boldFirstWord()
        badReviewsCount.text = context.getString(R.string.bad_reviews_count, set.values[2].value.toInt()).boldFirstWord()
    }
}
