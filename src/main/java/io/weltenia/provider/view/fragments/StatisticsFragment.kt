/*
 * Shows a statistics screen for a period chosen with filter chips: delivery, earning, order,
 * distance and review figures, plus order and review charts. onCreate injects the two factories
 * and gets both view models. onActivityCreated then builds the three chart handlers, sends chip
 * changes to the statistics view model, and subscribes to its statisticsData stream. Each emitted
 * pair of mode and statistic goes through fillStatistics, which fills every panel, text view and
 * chart again. The handlers are assigned before the subscription starts, so even a value emitted
 * at once on subscribe finds them ready for setData.
 */
package io.weltenia.provider.view.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxbinding3.view.clicks
import io.weltenia.provider.BaseFragment
import io.weltenia.provider.ChartData
import io.weltenia.provider.R
import io.weltenia.provider.application.App
import io.weltenia.provider.application.Settings
import io.weltenia.provider.extensions.NumberFormat
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.extensions.backgroundTintCompat
import io.weltenia.provider.extensions.convert
import io.weltenia.provider.extensions.getColorCompat
import io.weltenia.provider.extensions.scaleLastWordTo
import io.weltenia.provider.model.entities.Statistic
import io.weltenia.provider.view.activities.BalanceActivity
import io.weltenia.provider.view.charts.ChartHandler
import io.weltenia.provider.view.charts.OrdersChartHandler
import io.weltenia.provider.view.charts.ReviewsChartHandler
import io.weltenia.provider.view.helpers.StatisticsFillerHelper
import io.weltenia.provider.view.widgets.StatisticPanel
import io.weltenia.provider.viewmodel.OrdersViewModel
import io.weltenia.provider.viewmodel.OrdersViewModelFactory
import io.weltenia.provider.viewmodel.StatisticsViewModel
import io.weltenia.provider.viewmodel.StatisticsViewModelFactory
import kotlin.math.roundToInt
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Rx subscriptions made here are added to disposeBag from BaseFragment rather than kept in fields.
 */
class StatisticsFragment: BaseFragment() {

    @Inject
    lateinit var ordersViewModelFactory: OrdersViewModelFactory

    @Inject
    lateinit var statisticsViewModelFactory: StatisticsViewModelFactory

    private lateinit var ordersViewModel: OrdersViewModel

    private lateinit var statisticsViewModel: StatisticsViewModel

    override val layoutId = R.layout.fragment_profile_statistics

    override val hasOptionsMenu = false

    private lateinit var ordersChartHandler: ChartHandler<BarChart>

    private lateinit var horizontalOrdersChartHandler: ChartHandler<BarChart>

    private lateinit var reviewsChartHandler: ChartHandler<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to run first, because the next two statements read the lateinit factories
        // and would throw UninitializedPropertyAccessException if they were still unset.
        App.getComponent(requireContext()).inject(this)

        // Both view models are scoped to the hosting activity, not to this fragment, so other
        // fragments of the same activity that ask this way get the same instances and streams.
        ordersViewModel = ViewModelProviders.of(requireActivity(), ordersViewModelFactory)
            .get(OrdersViewModel::class.java)

        statisticsViewModel = ViewModelProviders.of(requireActivity(), statisticsViewModelFactory)
            .get(StatisticsViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each handler is built for the current view, so a view made again gets handlers bound to
        // its own charts.
        ordersChartHandler = OrdersChartHandler(
            requireContext(),
            requireView().findViewById(R.id.ordersChart))
        // Each handler is initialized before any data can reach it through setData in the fill
        // methods.
        ordersChartHandler.initialize()

        reviewsChartHandler = ReviewsChartHandler(
            requireContext(),
            requireView().findViewById(R.id.reviewsChartPanel))
        reviewsChartHandler.initialize()

        horizontalOrdersChartHandler = OrdersChartHandler(
            requireContext(),
            requireView().findViewById(R.id.horizontalOrdersChart))

        horizontalOrdersChartHandler.initialize()

        // Only the four chip ids below pick a mode. Any other id, such as View.NO_ID when the
        // checked chip is cleared, falls back to TODAY, so a mode is always sent.
        requireView().findViewById<ChipGroup>(R.id.filters)
            .setOnCheckedChangeListener { _, checkedId ->
                val mode = when (checkedId) {
                    R.id.todayFilterChip -> StatisticsViewModel.StatisticMode.TODAY
                    R.id.yesterdayFilterChip -> StatisticsViewModel.StatisticMode.YESTERDAY
                    R.id.thisWeekFilterChip -> StatisticsViewModel.StatisticMode.LAST_WEEK
                    R.id.thisMonthFilterChip -> StatisticsViewModel.StatisticMode.LAST_MONTH
                    else -> StatisticsViewModel.StatisticMode.TODAY
                }

                statisticsViewModel.notifyFilterChange(mode)
            }

        // Every emission rebuilds the whole screen from one (mode, statistic) pair; no earlier
        // values are merged in.
        statisticsViewModel
            .statisticsData
            .subscribe { fillStatistics(it) }
            .addTo(disposeBag)

        // throttleFirst passes the first click and drops any further clicks within the next 500
        // ms, so a quick double tap opens BalanceActivity once.
        requireView().findViewById<MaterialButton>(R.id.showBalanceButton).clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                BalanceActivity.startActivity(requireContext())
            }
            .addTo(disposeBag)
    }

    /**
     * The two helper calls fill the delivery and earning panels, and then the three methods below
     * fill orders, tracks and reviews, all from the same pair.
     */
    private fun fillStatistics(statisticInfo: Pair<StatisticsViewModel.StatisticMode, Statistic>) {
        StatisticsFillerHelper.fillDeliveriesStatistics(
            statisticInfo,
            requireView().findViewById<StatisticPanel>(R.id.deliveryStatistic)
        )
        StatisticsFillerHelper.fillEarningsStatistics(
            statisticInfo,
            appCompany,
            requireView().findViewById<StatisticPanel>(R.id.earningStatistic))

        fillOrdersStatistics(statisticInfo)
        fillTracksStatistics(statisticInfo)
        fillReviewsStatistics(statisticInfo)
    }

    private fun fillOrdersStatistics(statisticInfo: Pair<StatisticsViewModel.StatisticMode, Statistic>) {
        val (mode, statistic) = statisticInfo
        requireView().findViewById<MaterialTextView>(R.id.totalOrdersCountValue).text =
            statistic.payload.totalCount.toString()

        requireView().findViewById<MaterialTextView>(R.id.successOrdersCountValue).text =
            statistic.payload.successfulCount.toString()

        requireView().findViewById<MaterialTextView>(R.id.failedOrdersCountValue).text =
            statistic.payload.abortedCount.toString()

        // Exactly one of the two order charts is shown: the vertical one for ranged modes and the
        // horizontal one otherwise. INVISIBLE keeps the hidden chart's space in the layout.
        requireView().findViewById<BarChart>(R.id.ordersChart).visibility =
            if (mode.isRanged) { View.VISIBLE } else { View.INVISIBLE }

        requireView().findViewById<HorizontalBarChart>(R.id.horizontalOrdersChart).visibility =
            if (mode.isRanged.not()) { View.VISIBLE } else { View.INVISIBLE }

        // A ranged mode gives one entry per detail, labelled by its index, with aborted before
        // successful. For example, details (aborted 1, successful 4) and (0, 2) give ("0", [1, 4])
        // and ("1", [0, 2]). Other modes give one entry "0" built from the overall totals.
        val data = when {
            mode.isRanged -> {
                statistic.payload.details.mapIndexed { i, detail ->
                    ChartData(i.toString(), listOf(detail.abortedCount.toFloat(), detail.successfulCount.toFloat()))
                }
            }
            else -> {
                listOf(ChartData("0", listOf(statistic.payload.abortedCount.toFloat(), statistic.payload.successfulCount.toFloat())))
            }
        }

        when {
            // Only the chart that is visible gets new data; the hidden one keeps whatever it was
            // last given.
            mode.isRanged -> ordersChartHandler.setData(data)
            else -> horizontalOrdersChartHandler.setData(data)
        }
    }

    private fun fillTracksStatistics(statisticInfo: Pair<StatisticsViewModel.StatisticMode, Statistic>) {
        val (_, statistic) = statisticInfo
        requireContext().let {
            // toUnitSystem returns a pair that is destructured into a count and a unit name. The
            // count is rounded with roundToInt, so 12.5 shows as 13 and 12.4 as 12.
            Settings.UnitSystem.toUnitSystem(it, statistic.payload.totalRunInMeters.toFloat(), settings.unitSystem).
            let { (unitCount, unitName) ->
                requireView().findViewById<MaterialTextView>(R.id.totalRun).text = String.format(
                    Locale.getDefault(),
                    "%d %s",
                    unitCount.roundToInt(),
                    unitName
                ).scaleLastWordTo(0.5f)
            }

            // The longest run uses the same conversion and format as the total run, but its text
            // is not passed through scaleLastWordTo.
            Settings.UnitSystem.toUnitSystem(it, statistic.payload.longestRunInMeters.toFloat(), settings.unitSystem).
            let { (unitCount, unitName) ->
                requireView().findViewById<MaterialTextView>(R.id.longestTrackValue).text = String.format(
                    Locale.getDefault(),
                    "%d %s",
                    unitCount.roundToInt(),
                    unitName
                )
            }
        }
    }

    private fun fillReviewsStatistics(statisticInfo: Pair<StatisticsViewModel.StatisticMode, Statistic>) {
        val (_, statistic) = statisticInfo

        // The stored ratingE2 is not shown as it is: it is passed through convert from
        // NumberFormat.E2 to NumberFormat.DECIMATE and then shown with toString.
        requireView().findViewById<MaterialTextView>(R.id.reviewAverage).text =
            statistic.payload.ratingE2.convert(NumberFormat.E2, NumberFormat.DECIMATE).toString()

        // The same three background tints are applied again on every emission, even though they do
        // not depend on the statistic.
        requireContext().let {
            requireView().findViewById<MaterialTextView>(R.id.goodReviewsCount)
                .backgroundTintCompat(it.getColorCompat(R.color.good_review, 0.1f))

            requireView().findViewById<MaterialTextView>(R.id.averageReviewsCount)
                .backgroundTintCompat(it.getColorCompat(R.color.average_review, 0.1f))

            requireView().findViewById<MaterialTextView>(R.id.badReviewsCount)
                .backgroundTintCompat(it.getColorCompat(R.color.bad_review, 0.1f))

            // The reviews chart always gets exactly three entries in the fixed order good,
            // average, bad, each holding a single count value.
            reviewsChartHandler.setData(listOf(
                ChartData("good", listOf(statistic.payload.goodReviewsCount.toFloat())),
                ChartData("average", listOf(statistic.payload.averageReviewsCount.toFloat())),
                ChartData("bad", listOf(statistic.payload.badReviewsCount.toFloat()))
            ))
        }
    }
}
