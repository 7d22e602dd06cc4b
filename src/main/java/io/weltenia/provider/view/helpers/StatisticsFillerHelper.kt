/*
 * Copies a mode and statistic pair onto a StatisticPanel, one method for earnings and one for
 * successful deliveries. Both follow the same order: headline value, variance text, trend
 * direction, and then chart visibility and data. The chart is shown only in ranged modes, where
 * each detail entry becomes one point.
 */
package io.weltenia.provider.view.helpers

import io.weltenia.provider.ChartData
import io.weltenia.provider.application.AppCompany
import io.weltenia.provider.extensions.NumberFormat
import io.weltenia.provider.extensions.convert
import io.weltenia.provider.model.entities.Statistic
import io.weltenia.provider.view.widgets.StatisticPanel
import io.weltenia.provider.viewmodel.StatisticsViewModel
import java.util.Locale

object StatisticsFillerHelper {

    fun fillEarningsStatistics(
            statisticInfo: Pair<StatisticsViewModel.StatisticMode, Statistic>,
            appCompany: AppCompany,
            panel: StatisticPanel
    ) {
        val (mode, statistic) = statisticInfo
        with(statistic) {
            // The currency symbol falls back to an empty string when missing. The earnings are
            // converted from E2 to the decimate format and printed with two decimals.
            panel.valueString = String.format(
                    Locale.getDefault(),
                    "%s %.2f",
                    appCompany.company.localCurrency.symbol ?: "",
                    payload.earningsE2.convert(NumberFormat.E2, NumberFormat.DECIMATE)
            )
            // Ranged modes get a null variance, and all other modes get an empty string.
            panel.varianceString = if (mode.isRanged) null else ""
            payload.details.apply {
                // The trend compares the total against the last detail entry. When there are no
                // details, isIncreasing keeps its previous value.
                if (lastOrNull() != null) {
                    panel.isIncreasing = statistic.payload.earningsE2 > last().earningsE2
                }
            }
            panel.showChart = mode.isRanged
            if (mode.isRanged)
                // Points are labelled by their position, so three details give the labels "0", "1"
                // and "2".
                panel.setChartData(
                        payload.details.mapIndexed { index, detail ->
                            ChartData(index.toString(), listOf(detail.earningsE2.convert(NumberFormat.E2, NumberFormat.DECIMATE).toFloat()))
                        }
                )
        }
    }

    fun fillDeliveriesStatistics(
            statisticInfo: Pair<StatisticsViewModel.StatisticMode, Statistic>,
            panel: StatisticPanel
    ) {
        val (mode, statistic) = statisticInfo
        with(statistic) {
            // The headline is the successful delivery count, formatted with no currency.
            panel.valueString = String.format(
                    Locale.getDefault(),
                    "%d",
                    payload.successfulCount
            )
            panel.varianceString = if (mode.isRanged) null else ""
            payload.details.apply {
                if (lastOrNull() != null) {
                    // This uses the same rule as earnings: the total is compared with the last
                    // detail, and empty details leave isIncreasing untouched.
                    panel.isIncreasing = statistic.payload.successfulCount > last().successfulCount
                }
            }

            panel.showChart = mode.isRanged
            if (mode.isRanged)
                panel.setChartData(
                        payload.details.mapIndexed { index, detail ->
                            ChartData(index.toString(), listOf(detail.successfulCount.toFloat()))
                        }
                )
        }
    }
}
