/*
 * Pages one OrderSectionFragment per section, in the given list's order, resuming only the current
 * page. Tab titles are resolved from each section's labelRes once and then served from the
 * tabTitles cache.
 */
package io.weltenia.provider.view.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import io.weltenia.provider.view.fragments.OrderSectionFragment
import io.weltenia.provider.viewmodel.OrdersViewModel

class OrdersPagerAdapter(
    private val context: Context,
    supportFragmentManager: FragmentManager,
    private val sections: List<OrdersViewModel.Section>
) : FragmentStatePagerAdapter(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val tabTitles = mutableMapOf<OrdersViewModel.Section, String>()

    /**
     * Builds a new fragment for each call.
     */
    override fun getItem(position: Int): Fragment = OrderSectionFragment.create(sections[position])

    override fun getPageTitle(position: Int) = sections[position].let { section ->
        tabTitles[section] ?: context.getString(section.labelRes).also { title -> tabTitles[section] = title }
    }

    override fun getCount() = sections.size
}
