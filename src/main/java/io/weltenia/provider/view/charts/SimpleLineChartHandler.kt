/*
 * Sets up an MPAndroidChart LineChart as a bare sparkline and fills it from ChartData lists.
 * initialize must run first to turn off the axes, legend and offsets. setData then creates the
 * single data set or replaces its entries. updateLineColor recolours that set, or, if there is
 * none yet, the colour that the next new set will get.
 */
package io.weltenia.provider.view.charts

import android.content.Context

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

import io.weltenia.provider.ChartData
import io.weltenia.provider.R
import io.weltenia.provider.extensions.getColorCompat

/**
 * A bare line (no axes, labels, legend or points) through values[0] of each item, at x = list
 * index. Its colour is set by updateLineColor.
 */
class SimpleLineChartHandler(context: Context, chart: LineChart) : ChartHandler<LineChart>(context, chart) {

    /**
     * The colour given to a data set created later; updateLineColor keeps it current.
     */
    private var lineColor: Int = context.getColorCompat(R.color.color_primary)

    override fun initialize() {
        chart.xAxis.apply {
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawLabels(false)
        }
        chart.axisLeft.apply {
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawLabels(false)
        }
        chart.axisRight.apply {
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawLabels(false)
        }
        chart.setPinchZoom(false)
        chart.setScaleYEnabled(false)
        chart.legend.isEnabled = false
        chart.description.isEnabled = false
        // Zero offsets let the line fill the whole view, so the first and last points touch its
        // edges.
        chart.setViewPortOffsets(0f, 0f, 0f, 0f)
    }

    override fun setData(chartData: List<ChartData>) {
        // After clear there is no data, so the next non-empty call creates a new set in lineColor.
        if (chartData.isEmpty()) {
            chart.clear()
            return
        }
        // Only the first value of each item is plotted, and an item with an empty values list
        // throws IndexOutOfBoundsException. For example, values [3f] and [5f] give the points (0,
        // 3) and (1, 5).
        val entries = chartData.mapIndexed { index, item -> Entry(index.toFloat(), item.values[0]) }
        // As in OrdersChartHandler, an existing set is reused and the chart recomputes its ranges.
        if (chart.data != null && chart.data.dataSetCount > 0) {
            (chart.data.getDataSetByIndex(0) as LineDataSet).values = entries
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            val set = LineDataSet(entries, "statistic")
            set.colors = mutableListOf(lineColor)
            set.setDrawValues(false)
            set.setDrawIcons(false)
            set.setDrawCircles(false)
            chart.data = LineData(set)
        }
        // Both branches replay a 500 ms linear animation along x.
        chart.animateX(500, Easing.Linear)
    }

    fun updateLineColor(color: Int) {
        lineColor = color
        if (chart.data != null && chart.data.dataSetCount > 0) {
            (chart.data.getDataSetByIndex(0) as LineDataSet).colors = mutableListOf(color)
        }
        // Redraws even without data; the new colour then takes effect when setData creates the
        // set.
        chart.invalidate()
    }
}
