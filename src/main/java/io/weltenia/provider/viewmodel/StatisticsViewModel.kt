/*
 * Resolves statistics per StatisticMode: notifyFilterChange pushes a mode into a relay, each mode
 * is served from a cache entry younger than an hour or fetched from UserRepository, and two
 * streams deliver the results on MAIN.
 */
package io.weltenia.provider.viewmodel

import android.text.format.DateUtils
import android.util.LruCache
import com.jakewharton.rxrelay2.BehaviorRelay
import io.weltenia.provider.BaseViewModel
import io.weltenia.provider.application.App
import io.weltenia.provider.model.entities.Statistic
import io.weltenia.provider.repository.user.UserRepository
import io.weltenia.provider.viewmodel.StatisticsViewModel.StatisticMode.*
import io.reactivex.Observable
import java.util.Date

class StatisticsViewModel(
  application: App, private val userRepository: UserRepository
) : BaseViewModel(application) {

  /**
   * Starts at TODAY and replays the latest mode, so each new subscriber triggers a lookup at once.
   */
  private val filter = BehaviorRelay.createDefault(TODAY)
  private val statisticsCache = LruCache<StatisticMode, Pair<Date, Pair<StatisticMode, Statistic>>>(
      4
  )

  // Today filter statistics
  val todayStatistics = filter.filter { it == TODAY }.flatMap { getStatistics(it) }.selfHandledErrors()
      .observeOn(MAIN)

  // Statistics for the selected mode
  val statisticsData =
    filter.flatMap { getStatistics(it) }.selfHandledErrors().observeOn(MAIN)

  private fun getStatistics(mode: StatisticMode): Observable<Pair<StatisticMode, Statistic>> {
    val cached = statisticsCache.get(mode)
    val now = Date().time
    // Age of the entry; a missing entry gives 0. Stored at 10:00 and read at 10:59, it is reused;
    // read at 11:00, it is refetched.
    val mustUpdateCache = (now - (cached?.first?.time ?: now)) >= DateUtils.HOUR_IN_MILLIS

    return cached?.let {
      if (mustUpdateCache) retrieveRemoteStatistic(mode) else Observable.just(it.second)
    } ?: run { retrieveRemoteStatistic(mode) }
  }

  private fun retrieveRemoteStatistic(mode: StatisticMode): Observable<Pair<StatisticMode, Statistic>> =
    when (mode) {
      TODAY -> userRepository.statistics(TODAY)
      YESTERDAY -> userRepository.statistics(YESTERDAY)
      LAST_WEEK -> userRepository.statistics(LAST_WEEK)
      LAST_MONTH -> userRepository.statistics(LAST_MONTH)
    }.doOnNext { statisticsCache.put(mode, Date() to it) }


  /**
   * forced drops the cached entry so the same mode is refetched; the relay re-emits even an
   * unchanged mode.
   */
  fun notifyFilterChange(mode: StatisticMode, forced: Boolean = false) {
    if (forced) statisticsCache.remove(mode)
    filter.accept(mode)
  }

  enum class StatisticMode(val isRanged: Boolean) {
    TODAY(false), YESTERDAY(false), LAST_WEEK(true), LAST_MONTH(true)
  }
}
