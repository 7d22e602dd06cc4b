/*
 * Date extensions that place an instant relative to the current day on the device clock and
 * default time zone, plus the localized weekday name. Every check reads the clock again on each
 * call.
 */
package io.weltenia.provider.extensions

import android.text.format.DateUtils

import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * True for any instant in the current calendar day, not for the last 24 hours.
 */
fun Date.isToday() = DateUtils.isToday(time)

/**
 * Adding one day moves an instant from yesterday into today.
 */
fun Date.wasYesterday() = DateUtils.isToday(time + DateUtils.DAY_IN_MILLIS)

/**
 * A count of 0 makes the range today only. Only day numbers are compared, so later times today
 * also match.
 */
fun Date.isBetweenLastDays(numberOfDays: Int): Boolean {
    // Positive and negative counts both mean days back from now.
    val days = if (numberOfDays > 0) numberOfDays * -1 else numberOfDays
    val toDate = Calendar.getInstance()
    val fromDate = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }
    val givenDate = Calendar.getInstance().apply { time = this@isBetweenLastDays }
    // Days are compared with their year. With 3 on 2 January, 30 December to 2 January inclusive
    // match.
    val day = { calendar: Calendar -> calendar[Calendar.YEAR] * 1000 + calendar[Calendar.DAY_OF_YEAR] }
    return (day(fromDate) <= day(givenDate)) && (day(givenDate) <= day(toDate))
}

val Date.dayOfWeek: String
    get() {
        val calendar = Calendar.getInstance().apply { time = this@dayOfWeek }
        // Localized with the device's default locale.
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())
    }
