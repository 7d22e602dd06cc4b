/*
 * Maps each navigation menu item id to an enum constant; resolve finds the constant for an id and
 * throws NoSuchElementException when none matches.
 */
package io.weltenia.provider.view

import io.weltenia.provider.R

enum class Menu(val menuId: Int) {
    HOME(R.id.nav_home),
    ORDERS(R.id.nav_orders),
    NOTIFICATIONS(R.id.nav_notifications),
    PROFILE(R.id.nav_profile),
    SETTINGS(R.id.nav_settings),
    COMPANY(R.id.nav_company);

    companion object {
        fun resolve(menuId: Int) = values().first { it.menuId == menuId }
    }
}
