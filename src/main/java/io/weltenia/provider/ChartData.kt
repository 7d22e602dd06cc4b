/*
 * Pairs a tag with a list of float values for a chart.
 */
package io.weltenia.provider

data class ChartData(val tag: String, val values: List<Float>)
