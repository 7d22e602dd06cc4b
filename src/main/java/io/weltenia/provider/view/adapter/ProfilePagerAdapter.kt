/*
 * Builds one fragment per profile section for a view pager, in the order of the given list, and
 * labels each tab with the section's string resource. Only the page on screen is resumed; the
 * others stay no further than started.
 */
package io.weltenia.provider.view.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import io.weltenia.provider.view.fragments.ProfileInfoFragment
import io.weltenia.provider.view.fragments.StatisticsFragment
import io.weltenia.provider.view.fragments.UnavailableFragment
import io.weltenia.provider.viewmodel.ProfileViewModel

class ProfilePagerAdapter(
    private val context: Context,
    supportFragmentManager: FragmentManager,
    private val sections: List<ProfileViewModel.ProfileSection>
) : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Caches each section's title after its first lookup, so repeated getPageTitle calls read the
     * string once per section.
     */
    private val tabTitles = mutableMapOf<ProfileViewModel.ProfileSection, String>()

    override fun getItem(position: Int): Fragment {
        // Any section other than INFO and STATISTICS gets UnavailableFragment; a position outside
        // the list throws.
        return when (sections[position]) {
            ProfileViewModel.ProfileSection.INFO -> ProfileInfoFragment()
            ProfileViewModel.ProfileSection.STATISTICS -> StatisticsFragment()
            else -> UnavailableFragment()
        }
    }

    override fun getCount(): Int = sections.size

    override fun getPageTitle(position: Int): CharSequence? {
        val section = sections[position]
        return tabTitles.getOrPut(section) {
            context.getString(section.labelRes)
        }
    }

    fun getIndexOf(section: ProfileViewModel.ProfileSection): Int {
        // Returns -1 when the section is not in the list, for example when the caller asks for a
        // tab that was not passed in.
        return sections.indexOf(section)
    }
}
