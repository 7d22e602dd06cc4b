/*
 * Switches which fragment is shown in R.id.fragmentContainer. In one transaction it hides every
 * other visible fragment and shows or adds the requested one. Instances created here are cached
 * per class, so repeated loads and isFragmentVisible reuse one object. load matches fragments by
 * exact class, while the companion helper matches tags ignoring case.
 */
package io.weltenia.provider.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.weltenia.provider.R

class FragmentHandler(val fragmentManager: FragmentManager) {

    companion object {
        /**
         * Fragments without a tag never match, and an empty collection gives false.
         */
        fun existsFragmentWithTag(fragments: Collection<Fragment>, tag: String): Boolean =
            fragments.any {
                if (it.tag != null && it.tag!!.equals(tag, ignoreCase = true)) {
                    return@any true
                }
                return@any false
            }
    }

    private val instances: MutableMap<Class<*>, Fragment> = mutableMapOf()

    /**
     * On the first request for a class, this creates the instance by reflection through its
     * no-argument constructor and caches it; reflection failures propagate to the caller.
     */
    private fun <T : Fragment> getFragment(clazz: Class<T>): Fragment {
        var fragment = instances[clazz]
        if (fragment == null) {
            fragment = clazz.newInstance()
            instances[clazz] = fragment
        }
        return fragment!!
    }


    /**
     * Only fragments already added to the manager are hidden or shown, and matching uses the exact class, not
     * subclasses.
     */
    fun <T : Fragment> load(clazz: Class<T>) {

        var fragmentToShow: Fragment? = null
        // If two fragments share the class, the last one in the manager's list is the one shown.
        val transaction = fragmentManager.run {
            val currentFragments = fragments
            beginTransaction().apply {
                currentFragments.forEach {
                    when (clazz) {
                        it.javaClass -> fragmentToShow = it
                        else -> {
                            if (it.isVisible)
                                hide(it)
                        }
                    }
                }
            }
        }
        // A fragment already in the manager is only shown, never added again.
        if (fragmentToShow != null) {
            transaction.show(fragmentToShow!!)
        } else {
            try {
                val fragment = getFragment(clazz)
                // The fragment is tagged with its class's full name.
                transaction.add(R.id.fragmentContainer, fragment, fragment.javaClass.name)
            } catch (ex: Throwable) {
                // Reflection errors are rethrown unchecked.
                throw RuntimeException(ex)
            }
        }
        // commit() schedules the transaction, so visibility changes only once the manager runs it.
        transaction.commit()
    }

    fun <T : Fragment> isFragmentVisible(clazz: Class<T>): Boolean {
        // This can create and cache an instance that was never added, which then reports not
        // visible.
        val fragment = getFragment(clazz)
        return fragment.isVisible
    }

}
