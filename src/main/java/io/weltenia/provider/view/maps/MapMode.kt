/*
 * DEFAULT leaves the camera alone, while HANDS_FREE makes it follow each location update.
 */
package io.weltenia.provider.view.maps

enum class MapMode {
    DEFAULT,
    HANDS_FREE
}
