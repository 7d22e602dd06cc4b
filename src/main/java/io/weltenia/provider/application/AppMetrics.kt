/*
 * Groups the app's fixed tuning values into nested objects by area, such as HTTP, map,
 * geolocation, push notifications, settings defaults, proof of delivery and statistics. Callers
 * read them by path, for example AppMetrics.Http.CONNECT_TIMEOUT_IN_SECS. Most are compile-time
 * constants. INITIAL_LOCATION, VALID_OBJECT_TYPES and the two settings defaults are plain vals,
 * built once when their enclosing object is first accessed.
 */
package io.weltenia.provider.application

import android.location.Location

import io.weltenia.provider.R
import io.weltenia.provider.notifications.PushObjectType

object AppMetrics {

    object General {
        const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }

    object Bids {
        const val COUNT_DOWN_TOTAL_SECS = 30
    }

    object PubNub {
        const val MINIMAL_DISPLACEMENT_IN_METERS = 5
    }

    object GeoLocation {
        /**
         * 10 * 1000L = 10,000 ms, or ten seconds. The L suffix makes this a Long, while the
         * sibling displacement value is a Float.
         */
        const val UPDATES_INTERVAL_IN_MILLIS = 10 * 1000L
        const val MINIMAL_DISPLACEMENT_IN_METERS = 20F
    }

    object DataBase {
        const val VERSION = 1
        const val DB_NAME = "ondemand.db"
    }

    object Http {
        const val IS_DEBUG_ENABLED = true
        const val USE_SERIAL_DISPATCHER = false
        const val CONNECT_TIMEOUT_IN_SECS = 30
        const val WRITE_TIMEOUT_IN_SECS = 120
        const val READ_TIMEOUT_IN_SECS = 120
        /**
         * 48 × 1024 × 1024 = 50,331,648 bytes.
         */
        const val CACHE_SIZE_IN_BYTES = 48L * 1024L * 1024L
        const val API_VERSION = "v3"
    }

    object Map {
        const val INITIAL_ZOOM = 16.0
        const val CAMERA_DISPLACEMENT_DURATION_IN_MILLIS = 500
        /**
         * Derived from the camera duration, so both are 500 ms and the marker animation stays in
         * step with the camera. Changing the Int above changes both.
         */
        const val LOCATION_MARKER_ANIM_DISPLACEMENT_DURATION_IN_MILLIS = CAMERA_DISPLACEMENT_DURATION_IN_MILLIS.toLong()
        /**
         * These hold resource IDs from R.dimen and R.color, not pixel sizes or colour values, so
         * they must be resolved through Resources before use.
         */
        const val LOCATION_MARKER_ICON_SIZE_RES = R.dimen.map_current_location_icon_size
        const val LOCATION_MARKER_ICON_BORDER_WIDTH_RES = R.dimen.map_current_location_icon_border_width
        const val PICKUP_ROUTE_LINE_WIDTH_RES = R.dimen.map_route_stroke_width
        const val DELIVERY_ROUTE_LINE_WIDTH_RES = R.dimen.map_route_stroke_width
        const val PICKUP_ROUTE_COLOR = R.color.black
        const val DELIVERY_ROUTE_COLOR = R.color.color_primary

        /**
         * Only latitude and longitude are set, so the other Location fields keep their defaults.
         */
        val INITIAL_LOCATION = Location("").also { location ->
            location.latitude = 10.469373
            location.longitude = -64.165849
        }

        object StaticMap {
            enum class Size (val width: Int, val height: Int, val zoom: Int) {
                CELL(800, 600, 17),
                DETAILED(800, 800, 17)
            }
        }
    }

    object Route {
        const val CACHE_DIRECTORY = "routes"
    }

    object Address {
        const val CACHE_DIRECTORY = "addresses"
    }

    object PushNotification {
        const val PRIMARY_CHANNEL_ID = "default"
        const val PRIMARY_CHANNEL_NAME = "Default"

        const val ASSIGNED_ORDERS_CHANNEL_ID = "assigned_orders"
        const val ASSIGNED_ORDERS_CHANNEL_NAME = "Assigned Orders"
        const val ASSIGNED_ORDER_NOTIFICATION_SOUND_FILE_NAME = "assigned_order"

        /**
         * Holds the tag of every PushObjectType, in declaration order, computed on first access of
         * PushNotification.
         */
        val VALID_OBJECT_TYPES = PushObjectType.values().map { it.tag }
    }

    object SessionState {
        const val ONLINE_COLOR = R.color.online
        const val OFFLINE_COLOR = R.color.offline
    }

    object SettingsDefaults {
        val DEFAULT_UNIT_SYSTEM = Settings.UnitSystem.METRIC
        val DEFAULT_NIGHT_MODE = Settings.NightMode.MODE_NIGHT_NO

        const val DEFAULT_LANGUAGE = "es"
        const val TERMS_AND_CONDITIONS = "https://legal.example/terms"
        const val PRIVACY_POLICIES_URL = "https://legal.example/privacy-policy"
        const val ABOUT_WELTENIA_URL = "https://about.example/about/"
    }

    object ProofOfDelivery {
        object Code {
            const val CHARACTERS_COUNT = 4
        }

        object Photo {
            const val COMPRESSION_QUALITY = 80
            const val COMPRESSION_FORMAT = "JPEG"
            const val MAX_PHOTO_HALF_WIDTH = 540
            const val MAX_PHOTO_HALF_HEIGHT = 540
            /**
             * 1 * 1024 * 1024L = 1,048,576 bytes.
             */
            const val MAX_FILE_SIZE = 1 * 1024 * 1024L
            const val MAX_PHOTO_COUNT = 5
        }
    }

    object Statistics {
        /**
         * 60 * 60 * 1000 = 3,600,000 ms. Unlike the other durations here, this stays an Int, which
         * easily holds this value.
         */
        const val MIN_UPDATE_TIME_MILLIS = 1 * 60 * 60 * 1000 // 1 hour
    }
}
