/*
 * Drives a bar chart where each ChartData item becomes one stacked bar of two segments, colored
 * with the canceled and completed order status colors. initialize hides axes, grid lines, labels,
 * legend and description and removes the viewport padding. setData builds a data set on the first
 * call and later only swaps entries into that set, animating along the bar axis in both cases.
 */
package io.weltenia.provider.view.charts

import android.content.Context

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

import io.weltenia.provider.ChartData
import io.weltenia.provider.extensions.getColorCompat
import io.weltenia.provider.model.entities.Orderable

class OrdersChartHandler(context: Context, chart: BarChart) : ChartHandler<BarChart>(context, chart) {

    /**
     * Stack colors apply by position within each bar: segment 0 gets the canceled color, segment 1
     * the completed color.
     */
    private val stackColors = mutableListOf(
            context.getColorCompat(Orderable.Status.CANCELED.color),
            context.getColorCompat(Orderable.Status.COMPLETED.color))

    override fun initialize() {
        chart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawLabels(false)
        }
        chart.axisLeft.apply {
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawLabels(false)
            axisMinimum = 0f
        }
        chart.axisRight.apply {
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawLabels(false)
            axisMinimum = 0f
        }
        chart.setDrawBarShadow(true)
        chart.setPinchZoom(false)
        chart.setScaleYEnabled(false)
        chart.legend.isEnabled = false
        chart.description.isEnabled = false
        chart.setViewPortOffsets(0f, 0f, 0f, 0f)
        chart.setFitBars(true)
    }

    override fun setData(chartData: List<ChartData>) {
        // Empty input removes the chart's data instead of keeping old bars.
        if (chartData.isEmpty()) {
            chart.clear()
            return
        }
        // Each item needs at least two values; the first two become one bar's stack at x = index
        // and any further values are dropped, e.g. values [2, 5] at index 3 give a bar at x 3 with
        // segments 2 and 5.
        val chartDataEntries = chartData.mapIndexed { index, item ->
            BarEntry(index.toFloat(), floatArrayOf(item.values[0], item.values[1]))
        }
        // Reusing the first set keeps its colors and bar width; both the data and the chart are
        // notified so bounds are recomputed for the new entries.
        if (chart.data != null && chart.data.dataSetCount > 0) {
            (chart.data.getDataSetByIndex(0) as BarDataSet).values = chartDataEntries
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
            // A horizontal chart animates along Y, other bar charts along X, each for 500 ms.
            if (chart is HorizontalBarChart) chart.animateY(500, Easing.Linear)
            else chart.animateX(500, Easing.Linear)
        } else {
            val set = BarDataSet(chartDataEntries, "orders")
            set.colors = stackColors
            set.setDrawValues(false)
            set.setDrawIcons(false)
            val data = BarData(listOf(set))
            // Bar width is in x units, so with entries one unit apart each bar fills a fifth of
            // its slot.
            data.barWidth = 0.2f
            chart.data = data
            if (chart is HorizontalBarChart) chart.animateY(500, Easing.Linear)
            else chart.animateX(500, Easing.Linear)
        }
    }
}
