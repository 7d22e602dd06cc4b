/*
 * Base class for the app's fragments. It inflates the subclass's layout and applies its
 * options-menu flag, holds injected shared services, clears disposeBag's subscriptions in
 * onDestroy, and sends errors to the host activity's error dialog.
 */
package io.weltenia.provider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import io.weltenia.provider.application.AppCompany
import io.weltenia.provider.application.Session
import io.weltenia.provider.application.Settings
import io.reactivex.disposables.CompositeDisposable

import java.io.IOException

import javax.inject.Inject

abstract class BaseFragment : Fragment() {

    @Inject
    lateinit var disposeBag: CompositeDisposable
        protected set

    @Inject
    protected lateinit var appCompany: AppCompany

    @Inject
    lateinit var settings: Settings
        protected set

    @Inject
    protected lateinit var session: Session

    protected abstract val layoutId: Int

    protected abstract val hasOptionsMenu: Boolean

    /**
     * The menu flag is applied on every view creation. The layout is inflated without being
     * attached, since the fragment manager adds the returned view to the container.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(hasOptionsMenu)

        return inflater.inflate(layoutId, container, false)
    }

    override fun onDestroy() {
        // The isInitialized check covers fragments whose injection never ran. Clearing disposes
        // all subscriptions held in the bag.
        if (::disposeBag.isInitialized) {
            if (disposeBag.size() > 0)
                disposeBag.clear()
        }

        super.onDestroy()
    }

    /**
     * Shows the error only when the host is a BaseActivity and does nothing otherwise.
     * requireActivity throws if the fragment is not attached.
     */
    @Throws(IOException::class)
    protected fun dispatchError(error: Throwable) {
        val activity = requireActivity() as? BaseActivity<*>
        activity?.showErrorMessageDialog(error)
    }
}
