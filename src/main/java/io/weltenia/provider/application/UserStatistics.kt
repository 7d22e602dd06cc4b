/*
 * Bundles four optional Statistic values for today, yesterday, last week and last month; each is
 * null unless supplied.
 */
package io.weltenia.provider.application

import io.weltenia.provider.model.entities.Statistic

data class UserStatistics(
    val today: Statistic? = null,
    val yesterday: Statistic? = null,
    val lastWeek: Statistic? = null,
    val lastMonth: Statistic? = null
)
