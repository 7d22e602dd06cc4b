/*
 * Builds a static map image URL from point marks, an optional encoded polyline and a size
 * configuration.
 */
package io.weltenia.provider.view.maps

import io.weltenia.provider.application.AppMetrics

interface StaticMapProvider {
    data class PointMark(val latE6: Int, val lonE6: Int, val iconUrl: String? = null)

    /**
     * When callers omit them, sizeConfig defaults to CELL and both image view dimensions default
     * to 0.
     */
    fun mapUrlFor( sizeConfig: AppMetrics.Map.StaticMap.Size = AppMetrics.Map.StaticMap.Size.CELL, points: List<PointMark>, encodedPolyline: String? = null, imageViewWidth: Int = 0, imageViewHeight: Int = 0): String
}
