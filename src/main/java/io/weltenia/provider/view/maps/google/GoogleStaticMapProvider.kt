/*
 * Builds a Google Static Maps image URL from the API key, an image size, an optional encoded route
 * path and a list of point marks. Each point adds its own repeated markers query parameter.
 */
package io.weltenia.provider.view.maps.google

import io.weltenia.provider.application.AppMetrics
import io.weltenia.provider.extensions.NumberFormat
import io.weltenia.provider.extensions.convert
import io.weltenia.provider.view.maps.StaticMapProvider

import java.net.URLEncoder

import okhttp3.HttpUrl

/**
 * Returns a static map URL using the Google service
 */
class GoogleStaticMapProvider(private val googleApiKey: String):
    StaticMapProvider {

    override fun mapUrlFor(sizeConfig: AppMetrics.Map.StaticMap.Size,
                           points: List<StaticMapProvider.PointMark>,
                           encodedPolyline: String?,
                           imageViewWidth: Int,
                           imageViewHeight: Int): String {
        // If either view dimension is 0, the configured size is used for both. For example, 0x300
        // falls back to the config's width and height.
        val (w, h) = if (imageViewWidth != 0 && imageViewHeight != 0) Pair(imageViewWidth, imageViewHeight) else {
            Pair(sizeConfig.width, sizeConfig.height)
        }

        return HttpUrl.parse("https://maps.googleapis.com/maps/api/staticmap")?.let { baseHttpUrl ->

            baseHttpUrl.newBuilder()
                .addQueryParameter("key", googleApiKey)
                .addQueryParameter("size", "${w}x${h}")
                .apply {
                    encodedPolyline?.let {
                        // The enc: prefix tells the service that the path value is an already
                        // encoded polyline.
                        addQueryParameter("path", "enc:${it}")
                    }
                    points.forEach {point ->
                        point.lonE6.convert(NumberFormat.E6, NumberFormat.DECIMATE).run {
                            val lon = this
                            point.latE6.convert(NumberFormat.E6, NumberFormat.DECIMATE).run {
                                val lat = this
                                if (point.iconUrl != null) {
                                    // The icon URL is percent-encoded and the value is added as
                                    // already encoded, so its pipe separators and coordinates go
                                    // in as written.
                                    URLEncoder.encode(point.iconUrl, "UTF-8").let { image ->
                                        addEncodedQueryParameter("markers", "anchor:center|icon:${image}|$lat,$lon")
                                    }
                                }
                                else {
                                    // Points without an icon fall back to a plain red marker.
                                    addEncodedQueryParameter("markers", "color:red|$lat,$lon")
                                }
                            }
                        }
                    }

                }
                .build()
        }.toString()
    }

}
