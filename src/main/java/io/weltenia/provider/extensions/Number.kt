/*
 * Converts between fixed-point integers and decimals by a NumberFormat scale: E2 counts hundredths
 * and E6 millionths. The Int direction only turns a scaled value into DECIMATE, and the Double
 * direction only turns DECIMATE into a scaled value.
 */
package io.weltenia.provider.extensions

import kotlin.math.roundToInt

/**
 * Only E2 or E6 to DECIMATE is supported, and every other pair returns -1.0. For example, 1234 in
 * E2 gives 12.34.
 */
fun Int.convert(from: NumberFormat, to: NumberFormat): Double {
    return when (from) {
        NumberFormat.E2 -> {
            when (to) {
                NumberFormat.DECIMATE -> this.toDouble() / 100
                else -> -1.0
            }
        }
        NumberFormat.E6 -> {
            when (to) {
                NumberFormat.DECIMATE -> this.toDouble() / 1000000
                else -> -1.0
            }
        }
        else -> -1.0
    }
}

/**
 * For example, 12.34 to E2 gives 1234. A NaN input makes roundToInt throw
 * IllegalArgumentException.
 */
fun Double.convert(from: NumberFormat, to: NumberFormat): Int {
    return when (from) {
        NumberFormat.DECIMATE -> {
            when (to) {
                // Rounded, not truncated: 0.29 × 100 = 28.999999999999996 gives 29.
                NumberFormat.E2 -> (this * 100).roundToInt()
                // Int saturates above 2147.483647 in E6, giving 2147483647.
                NumberFormat.E6 -> (this * 1000000).roundToInt()
                else -> -1
            }
        }
        else -> -1
    }
}
