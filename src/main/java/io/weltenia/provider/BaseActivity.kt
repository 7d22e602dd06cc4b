/*
 * Base screen for the app's activities, holding the shared lifecycle setup, error dialogs, locale
 * handling and system intents. Subclasses supply injection, a view model, a layout and their own
 * subscriptions. In onCreate the order is injection, then the view model, then super.onCreate,
 * then the layout, then the base subscriptions, and last configureObservables. Before any of that,
 * attachBaseContext rebuilds the context in the saved language. Every subscription goes into
 * disposeBag, which is cleared in onDestroy, and isInForeground tracks onResume and onPause so
 * that push dialogs appear only on a visible screen.
 */
package io.weltenia.provider

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import io.weltenia.provider.application.App
import io.weltenia.provider.application.AppCompany
import io.weltenia.provider.application.Session
import io.weltenia.provider.application.Settings
import io.weltenia.provider.di.components.ApplicationComponent
import io.weltenia.provider.di.modules.PreferencesModule
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.extensions.canHandleIntent
import io.weltenia.provider.http.ErrorHandler
import io.weltenia.provider.http.ErrorType
import io.weltenia.provider.http.ApiError
import io.weltenia.provider.notifications.Action
import io.weltenia.provider.notifications.NotificationsTunnel
import io.weltenia.provider.view.BidDialogFragment
import io.weltenia.provider.view.DialogFactory
import io.weltenia.provider.view.DialogType
import io.weltenia.provider.view.OrderDialogFragment
import io.weltenia.provider.view.activities.LoginActivity
import io.weltenia.provider.view.activities.SplashActivity
import io.reactivex.disposables.CompositeDisposable

import java.io.IOException
import java.util.Locale

import javax.inject.Inject

abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity() {

    companion object {
        /**
         * Marker meaning "no result wanted": dispatchChooser then uses startActivity instead of
         * startActivityForResult.
         */
        const val NO_REQUEST_CODE = -1
    }

    /**
     * Collects the subscriptions made in onCreate and by subclasses, all of which are released
     * together in onDestroy.
     */
    @Inject
    lateinit var disposeBag: CompositeDisposable
        protected set

    @Inject
    lateinit var session: Session
        protected set

    @Inject
    lateinit var appCompany: AppCompany
        protected set

    @Inject
    protected lateinit var settings: Settings

    /**
     * Looked up again through App.getComponent on every read, so it is never cached here.
     */
    protected val appComponent: ApplicationComponent
        get() = App.getComponent(this)

    /**
     * Request code that dispatchLocationSettings passes with the location settings screen, so a
     * subclass can match the result when it comes back.
     */
    protected val LOCATION_SETTINGS_REQUEST_CODE = 546

    /**
     * Starts true, is set false in onPause and true again in onResume, and is checked before any
     * push notification dialog is shown.
     */
    protected var isInForeground = true
        private set

    /**
     * Set when an error dialog is shown and cleared when it is dismissed, so that at most one
     * error dialog is visible at a time.
     */
    private var isErrorDialogShowing = false

    /**
     * Assigned in onCreate only if it is still unset after inject(), so a subclass that assigns it
     * during injection keeps its own instance.
     */
    lateinit var viewModel: VM

    protected abstract val layoutId: Int

    /**
     * Here goes the injection of Dagger components.
     */
    protected abstract fun inject()

    protected abstract fun initializeViewModel(): VM
    protected abstract fun configureObservables()

    /**
     * Logs the throwable, turns it into an ApiError with ErrorHandler.generateError, and shows it
     * through the ApiError overload.
     */
    @Throws(IOException::class)
    fun showErrorMessageDialog(throwable: Throwable) {
        Log.e(BaseActivity::class.java.simpleName, "error", throwable)

        val errorModel = ErrorHandler.generateError(throwable)

        showErrorMessageDialog(errorModel)
    }

    /**
     * Known error types show their localized string resource, while UNKNOWN_ERROR shows the
     * error's own text. When the session is invalid the dialog cannot be cancelled, so the accept
     * button is the only way out.
     */
    protected fun showErrorMessageDialog(error: ApiError) {
        val message: String =
                if (error.type != ErrorType.UNKNOWN_ERROR) getString(error.type.messageRes)
                else error.message

        val isSessionInvalid = error.isSessionInvalid()

        val dialog = DialogFactory.create(
                this, DialogType.ERROR, R.string.title_dialog_an_error_has_occurred, message)
                .setCancelable(!isSessionInvalid)
                .setPositiveButton(R.string.action_accept) { _, _ ->
                    if (isSessionInvalid) {
                        // Login and Splash are skipped so that an invalid session on those screens
                        // does not open Login again.
                        if (this !is LoginActivity && this !is SplashActivity) {
                            moveToLogin()
                        }
                    }
                }
                .create()

        dialog.setOnShowListener { isErrorDialogShowing = true }
        dialog.setOnDismissListener { isErrorDialogShowing = false }

        // A dialog built while another is showing is dropped, not queued. Nothing is shown on a
        // finishing activity. The flag is set at once, since the show listener runs only later.
        if (!isFinishing && !isErrorDialogShowing) {
            isErrorDialogShowing = true
            dialog.show()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The locale has to be applied here, before the activity uses its resources, so that all
        // of them load in the saved language.
        super.attachBaseContext(updateBaseContextLocale(newBase))
    }

    private fun updateBaseContextLocale(context: Context): Context {
        // Injection has not run yet at this point in the lifecycle, so Settings is built by hand
        // over the same preferences file.
        val preferences = context.getSharedPreferences(PreferencesModule.SETTINGS_PREF_NAME, Context.MODE_PRIVATE)
        val settings = Settings(preferences)

        val language = settings.getLanguage()

        val deviceLocale = Locale.getDefault()
        // Only the language comes from settings; country and variant stay the device's. For
        // example, a saved "es" on an en_US device gives es_US.
        val newLocale = Locale(language, deviceLocale.country, deviceLocale.variant)

        // This changes the default locale for the whole process, not only for this activity.
        Locale.setDefault(newLocale)

        // On API 24 (Android N) and later, a new configuration context is returned. Older versions
        // update the existing resources in place and return the same context.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            updateResourcesLocale(context, newLocale)
        } else updateResourcesLocaleLegacy(context, newLocale)
    }

    @TargetApi(Build.VERSION_CODES.N)
    private fun updateResourcesLocale(context: Context, locale: Locale): Context {
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    private fun updateResourcesLocaleLegacy(context: Context, locale: Locale): Context {
        val resources = context.resources
        val configuration = resources.configuration
        configuration.locale = locale
        resources.updateConfiguration(configuration, resources.displayMetrics)

        return context
    }

    fun dispatchLocationSettings() {
        val intent = Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivityForResult(intent, LOCATION_SETTINGS_REQUEST_CODE)
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call. The
     * number becomes the tel URI's scheme-specific part.
     */
    fun dispatchDialer(phoneNumber: String) {
        val intent = Intent(
                Intent.ACTION_DIAL,
                Uri.fromParts("tel", phoneNumber, null)
        )

        val title = getString(R.string.title_call_using)

        dispatchChooser(intent, title)
    }

    private fun dispatchChooser(intent: Intent, chooserTitle: String) {
        dispatchChooser(intent, chooserTitle, NO_REQUEST_CODE)
    }

    /**
     * The chooser is only started when canHandleIntent passes. Otherwise a short toast reports
     * that no app can handle the intent.
     */
    private fun dispatchChooser(intent: Intent, chooserTitle: String, requestCode: Int) {
        if (canHandleIntent(intent)) {
            val chooserIntent = Intent.createChooser(intent, chooserTitle)

            if (requestCode == NO_REQUEST_CODE) {
                startActivity(chooserIntent)
            } else {
                startActivityForResult(chooserIntent, requestCode)
            }
        } else {
            Toast.makeText(this, R.string.msg_no_application_to_handle_intent, Toast.LENGTH_SHORT)
                    .show()
        }
    }

    private fun moveToLogin() {
        // Closes this activity and the ones below it in the task that share its affinity, so Back
        // cannot return to screens from the invalid session.
        finishAffinity()

        val intent = Intent(this, LoginActivity::class.java)

        startActivity(intent)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come first, because disposeBag and the other injected fields are used
        // by the subscriptions below.
        inject()

        if (!::viewModel.isInitialized) {
            viewModel = initializeViewModel()
        }

        super.onCreate(savedInstanceState)

        setContentView(layoutId)

        if (::viewModel.isInitialized) {
            viewModel.errors
                    .subscribe { error ->
                        Log.e("ERROR", "an error", error)
                        showErrorMessageDialog(error)
                    }
                    .addTo(disposeBag)
        }

        // Push messages are ignored while the screen is not in the foreground. The order and bid
        // checks are separate, so a message that matches both would open both dialogs.
        NotificationsTunnel.asObservable
                .subscribe { fcmMessage ->
                    if (isInForeground) {
                        if (fcmMessage.isOrderAssignment && fcmMessage.action == Action.ASSIGNED) {
                            OrderDialogFragment.create(fcmMessage)
                                    .show(supportFragmentManager, OrderDialogFragment.TAG)
                        }

                        if (fcmMessage.isBid && fcmMessage.action == Action.NEW) {
                            BidDialogFragment.create(fcmMessage)
                                    .show(supportFragmentManager, BidDialogFragment.TAG)
                        }
                    }
                }
                .addTo(disposeBag)

        configureObservables()
    }

    override fun onDestroy() {
        // The isInitialized check covers the case where injection never ran. clear() disposes
        // every subscription, but the container can still be used afterwards.
        if (::disposeBag.isInitialized) {
            if (disposeBag.size() > 0) {
                disposeBag.clear()
            }
        }

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // From here until the next onResume, incoming push messages will not open dialogs on this
        // screen.
        isInForeground = false
    }

    override fun onResume() {
        super.onResume()
        isInForeground = true
    }

    private fun showErrorDialog(errorMessage: String) {

    }
}
