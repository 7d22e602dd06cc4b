/*
 * Application entry point that installs MultiDex, builds the Dagger application component and
 * injects itself, drops undeliverable RxJava errors, and keeps the app's night mode in step with
 * settings. The companion object holds a process-wide home-visibility flag and hands out the
 * component from any Context.
 */
package io.weltenia.provider.application

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import io.weltenia.provider.di.components.ApplicationComponent
import io.weltenia.provider.di.components.DaggerApplicationComponent
import io.weltenia.provider.di.modules.ApplicationModule
import io.weltenia.provider.extensions.addTo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.plugins.RxJavaPlugins
import javax.inject.Inject

class App : Application() {
    private lateinit var appComponent: ApplicationComponent

    @Inject
    lateinit var disposeBag: CompositeDisposable
    @Inject
    lateinit var settings: Settings

    // region lifecycle

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can load.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        @Suppress("DEPRECATION")
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        appComponent = DaggerApplicationComponent.builder()
            .applicationModule(ApplicationModule(this))
            .build()
        // Injection fills disposeBag and settings, so it must come before the subscription below,
        // which would otherwise touch an uninitialized lateinit property.
        appComponent.inject(this)

        // Swallow errors that RxJava cannot deliver
        try {
            RxJavaPlugins.setErrorHandler(Functions.emptyConsumer<Throwable>())
        } catch (e: IllegalArgumentException) {
            // Purposefully ignoring.
        }

        // Setup current theme
        settings
            .nightModeObs
            .subscribe {
                // Runs for each value nightModeObs emits, applying it as the default night mode.
                AppCompatDelegate.setDefaultNightMode(it.intValue)
            }
            .addTo(disposeBag)
    }

    // endregion

    companion object {
        private var homeVisible = false

        private fun setHomeVisible(visible: Boolean) {
            homeVisible = visible
        }

        fun isHomeVisible(): Boolean {
            return homeVisible
        }

        fun setHomeVisibility(isVisible: Boolean) {
            setHomeVisible(isVisible)
        }

        private operator fun get(context: Context): App {
            // Throws ClassCastException if the application context is not an App.
            return context.applicationContext as App
        }

        fun getComponent(context: Context): ApplicationComponent {
            // Valid only after onCreate has assigned appComponent; earlier calls fail on the
            // lateinit property.
            return get(context).appComponent
        }
    }
}
