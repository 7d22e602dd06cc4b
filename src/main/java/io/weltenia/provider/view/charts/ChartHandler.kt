/*
 * Base for chart wrappers: initialize configures the view once, then setData pushes ChartData
 * lists into it.
 */
package io.weltenia.provider.view.charts

import android.content.Context
import android.view.View

import io.weltenia.provider.ChartData

abstract class ChartHandler<C : View>(
        val context: Context,
        val chart: C) {

    abstract fun initialize()

    abstract fun setData(chartData: List<ChartData>)
}
