/*
 * Runs the settings screen. onCreate injects dependencies, looks up the screen's own view model
 * and the activity-shared home view model, and builds one progress dialog. onActivityCreated binds
 * the SettingView rows to settings streams for their summary text and to click streams that open
 * choosers, confirmations, browser links or menu changes. Every subscription is added to
 * disposeBag. Confirmed logout and cache clearing run through performLogout and performCacheClear,
 * while the view model's loader-visibility stream shows or hides the progress dialog.
 */
package io.weltenia.provider.view.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jakewharton.rxbinding3.view.clicks
import io.weltenia.provider.BaseFragment
import io.weltenia.provider.R
import io.weltenia.provider.ResourceCacher
import io.weltenia.provider.application.App
import io.weltenia.provider.application.AppMetrics
import io.weltenia.provider.application.AppConfiguration
import io.weltenia.provider.application.Settings
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.notifications.NotificationHelper
import io.weltenia.provider.view.DialogFactory
import io.weltenia.provider.view.DialogType
import io.weltenia.provider.view.Menu
import io.weltenia.provider.view.activities.HomeActivity
import io.weltenia.provider.view.activities.LoginActivity
import io.weltenia.provider.view.maps.osmdroid.OsmDroidMapFragment
import io.weltenia.provider.view.widgets.SettingView
import io.weltenia.provider.viewmodel.HomeViewModel
import io.weltenia.provider.viewmodel.HomeViewModelFactory
import io.weltenia.provider.viewmodel.SettingsViewModel
import io.weltenia.provider.viewmodel.SettingsViewModelFactory
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SettingsFragment : BaseFragment() {

    private val TAG: String = SettingsFragment::class.java.name

    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory
    /**
     * Scoped to this fragment through ViewModelProviders.of(this), so it lives only as long as
     * this screen.
     */
    private lateinit var viewModel: SettingsViewModel

    @Inject
    lateinit var homeViewModelFactory: HomeViewModelFactory
    /**
     * Obtained from the activity, so every fragment asking the same activity gets this instance;
     * menu changes are posted on it.
     */
    private lateinit var homeViewModel: HomeViewModel

    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    lateinit var notificationHelper: NotificationHelper

    /**
     * Parallel to availableLanguagesValues: the label at an index belongs to the value at the same
     * index, so both resource arrays must keep the same order and length.
     */
    private lateinit var availableLanguagesEntries: Array<String>
    internal lateinit var availableLanguagesValues: Array<String>
    /**
     * Built once in onCreate and reused; the loader stream only toggles its visibility.
     */
    internal lateinit var progressDialog: AlertDialog



    override val hasOptionsMenu: Boolean
        get() = false

    override val layoutId: Int
        get() = R.layout.fragment_settings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        availableLanguagesEntries =
            resources.getStringArray(R.array.preferences_available_languages_entries)
        availableLanguagesValues =
            resources.getStringArray(R.array.preferences_available_languages_values)
        // Must run before the lookups below, because reading the lateinit factories before
        // injection throws.
        App.getComponent(requireContext()).inject(this)
        homeViewModel =
            ViewModelProviders.of(requireActivity(), homeViewModelFactory).get(HomeViewModel::class.java)
        viewModel =
                ViewModelProviders.of(this, viewModelFactory).get(SettingsViewModel::class.java)

        // The guard keeps an already-built dialog instead of creating a second one.
        if (!::progressDialog.isInitialized) {
            progressDialog =
                    DialogFactory.create(
                        requireContext(),
                        DialogType.PROGRESS,
                        R.string.title_dialog_progress,
                        R.string.msg_dialog_progress
                    )
                        .create()
            // The user cannot dismiss it; only the loader-visibility subscription or a logout
            // error hides it.
            progressDialog.setCancelable(false)
        }

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The version summary is a fixed literal set here, not read from package info.
        requireView().findViewById<SettingView>(R.id.versionSetting).summaryString = "1.5.2"

        settings.languageObs
            .subscribe {
                // Maps the stored value to its label by shared index; for example, a value at
                // index 2 of the values array shows entry 2.
                val position = availableLanguagesValues.indexOf(it)
                val languageString = availableLanguagesEntries[position]

                requireView().findViewById<SettingView>(R.id.languageSetting).summaryString = languageString
            }
            .addTo(disposeBag)

        settings.nightModeObs
            .subscribe { requireView().findViewById<SettingView>(R.id.themeSetting).summaryString = getString(it.labelRes) }
            .addTo(disposeBag)

        settings.unitSystemObs
            .subscribe { requireView().findViewById<SettingView>(R.id.unitSystemSetting).summaryString = getString(it.labelRes) }
            .addTo(disposeBag)

        requireView().findViewById<FloatingActionButton>(R.id.backButton)
            .clicks()
            .subscribe { homeViewModel.notifyMenuChange(Menu.PROFILE) }
            .addTo(disposeBag)

        // Each click reads the current language once; take(1) ends the inner stream so a later
        // language change does not reopen the dialog.
        requireView().findViewById<SettingView>(R.id.languageSetting)
            .clicks()
            .flatMap { settings.languageObs.take(1) }
            .subscribe {

                // Preselects the current language in the chooser, whose rows come from the same
                // entries array.
                val position = availableLanguagesValues.indexOf(it)

                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.preferences_title_language)
                    .setSingleChoiceItems(R.array.preferences_available_languages_entries, position) { dialog, pos ->
                        settings.changeLanguage(availableLanguagesValues[pos])
                        dialog.dismiss()
                        // Recreating rebuilds the activity so its views pick up the new language.
                        requireActivity().recreate()
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
            .addTo(disposeBag)

        requireView().findViewById<SettingView>(R.id.unitSystemSetting)
            .clicks()
            .flatMap { settings.unitSystemObs.take(1) }
            .subscribe {

                // Rows follow the enum declaration order, so a tapped position maps straight back
                // to units[position] and indexOf(it) preselects the current choice.
                val units = Settings.UnitSystem.values()
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.preferences_title_unit_system)
                    .setSingleChoiceItems(
                        units.map { getString(it.labelRes) }.toTypedArray(),
                        units.indexOf(it)
                    ) { dialog, position ->
                        settings.changeUnitSystem(units[position])
                        dialog.dismiss()
                        // Recreating rebuilds the activity so its views show the new unit system.
                        requireActivity().recreate()
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
            .addTo(disposeBag)

        requireView().findViewById<SettingView>(R.id.themeSetting)
            .clicks()
            .flatMap { settings.nightModeObs.take(1) }
            .subscribe {

                val nightModes = Settings.NightMode.values()

                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.preferences_title_theme)
                    .setSingleChoiceItems(
                        nightModes.map { getString(it.labelRes) }.toTypedArray(),
                        nightModes.indexOf(it)
                    ) { dialog, position ->
                        settings.changeNightMode(nightModes[position])
                        // Unlike the language and unit choosers, nothing here recreates the
                        // activity.
                        dialog.dismiss()
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
            .addTo(disposeBag)

        requireView().findViewById<SettingView>(R.id.companySetting)
            .clicks()
            .subscribe { homeViewModel.notifyMenuChange(Menu.COMPANY) }
            .addTo(disposeBag)

        requireView().findViewById<SettingView>(R.id.privacyPolicies)
            .clicks()
            .subscribe {

                // Opens the link in whichever app handles ACTION_VIEW for the URI.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://delivery-partner.example/politicas-de-privacidad")
                startActivity(intent)
            }
            .addTo(disposeBag)

        requireView().findViewById<SettingView>(R.id.termsAndConditions)
            .clicks()
            .subscribe {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://delivery-partner.example/terminos-y-condiciones")
                startActivity(intent)
            }
            .addTo(disposeBag)

        requireView().findViewById<SettingView>(R.id.about)
            .clicks()
            .subscribe {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://platform-vendor.example/sobre-nosotros/")
                startActivity(intent)
            }
            .addTo(disposeBag)

        requireView().findViewById<SettingView>(R.id.cleanCache)
            .clicks()
            .subscribe {
                // Clearing only starts from the OK button; cancel does nothing.
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.title_dialog_warning)
                    .setMessage(R.string.msg_clear_cache_confirmation)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        performCacheClear()
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
            .addTo(disposeBag)

        requireView().findViewById<SettingView>(R.id.logOut)
            .clicks()
            .subscribe {
                // Logout only starts from the OK button.
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.title_dialog_logout)
                    .setMessage(R.string.msg_dialog_confirm_logout)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        performLogout()
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
            .addTo(disposeBag)

        viewModel.loaderVisibility
            .subscribe {
                // Skips any dialog change once the host activity is finishing.
                if (requireActivity().isFinishing) return@subscribe


                // Only View.VISIBLE shows the dialog; null, INVISIBLE and GONE all hide it. hide
                // keeps the dialog for reuse rather than dismissing it.
                if (it != null && it == View.VISIBLE) {
                    progressDialog.show()
                } else {
                    progressDialog.hide()
                }
            }
            .addTo(disposeBag)
    }



    override fun onDestroy() {
        // The check is needed because the dialog may not have been built if destruction comes
        // early; dismissing removes its window before the fragment goes away.
        if (::progressDialog.isInitialized)
            progressDialog.dismiss()
        super.onDestroy()
    }

    /**
     * Asks the view model to log out. On completion it clears the running notification and stops
     * the location service, but only when the host is a HomeActivity. It then hands over to the
     * login screen. On error it reports the failure and hides the progress dialog if it is
     * showing.
     */
    internal fun performLogout() {
        viewModel.logOut()
            .subscribe(
                Action {
                    // Passing null to the helper is how the running notification is updated on
                    // logout.
                    notificationHelper.updateRunningNotification(null)
                    (requireActivity() as? HomeActivity)?.stopLocationService()
                    goToLogin()
                }, Consumer {
                    dispatchError(it)
                    // The dialog could still be showing after a failure, so it is hidden here to
                    // keep it from blocking the screen.
                    if (::progressDialog.isInitialized && progressDialog.isShowing) {
                        progressDialog.hide()
                    }
                }).addTo(disposeBag)
    }

    /**
     * NEW_TASK with CLEAR_TASK makes the login activity the root of a fresh task. finishAffinity
     * then finishes this activity and those below it in the task with the same affinity, so back
     * cannot return to the logged-in screens.
     */
    private fun goToLogin() {
        val intent = Intent(requireContext(), LoginActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        requireActivity().finishAffinity()
    }

    /**
     * Clears cached data off the main thread while a non-cancelable dialog is shown, then reports
     * the result with a toast. The Glide and address caches are always cleared. The route and
     * map-tile caches are cleared only when the configuration enables routes or osmdroid maps.
     */
    internal fun performCacheClear() {

        // Deferred: nothing is deleted until the chain below subscribes.
        val cacheAction = Completable.fromAction {
            // Glide requires disk-cache clearing to happen off the main thread, which subscribeOn
            // below provides.
            Glide.get(requireContext()).clearDiskCache()
            Log.d(TAG, "performCacheClear: Glide cache cleared")

            // A throwaway cacher pointed at the address cache directory inside the app cache
            // directory, used only to clear it.
            ResourceCacher<Any>(Gson(), File(requireContext().cacheDir, AppMetrics.Address.CACHE_DIRECTORY)).clear()
            Log.d(TAG, "performCacheClear: Address cache cleared")

            if (appConfiguration.isRouteEnabled) {
                ResourceCacher<Any>(Gson(), File(requireContext().cacheDir, AppMetrics.Route.CACHE_DIRECTORY)).clear()
                Log.d(TAG, "performCacheClear: Route cache cleared")
            }

            if (appConfiguration.useOsmDroidMaps) {
                OsmDroidMapFragment.clearCache()
                Log.d(TAG, "performCacheClear: OSMDroid cache cleared")
            }

        }

        // Built now but only shown when the chain subscribes.
        val alertDlg = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.title_dialog_clear_cache)
            .setMessage(R.string.msg_dialog_clear_cache)
            .setView(R.layout.partial_progress_dialog)
            .setCancelable(false)
            .create()

        // Subscribing from the caller's thread runs doOnSubscribe there, so the dialog appears at
        // once. The work runs on the computation scheduler, and completion is held back two
        // seconds. observeOn moves the toasts and the dialog dismissal to the main thread, and
        // doAfterTerminate dismisses the dialog after either outcome.
        cacheAction
            .subscribeOn(Schedulers.computation())
            .delay(2, TimeUnit.SECONDS)
            .doOnSubscribe { alertDlg.show() }
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate { if (alertDlg.isShowing) alertDlg.dismiss() }
            .doOnComplete { Toast.makeText(requireContext(), R.string.msg_cache_cleared, Toast.LENGTH_SHORT).show() }
            .doOnError { Toast.makeText(requireContext(), R.string.msg_cache_could_not_be_cleared, Toast.LENGTH_SHORT).show() }
            .subscribe()
            .addTo(disposeBag)
    }


}
