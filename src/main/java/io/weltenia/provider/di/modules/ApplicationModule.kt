/*
 * Supplies app-wide objects to the Dagger graph from the App handed to the module's constructor.
 * Most providers are singletons derived from that App: system services, Gson-backed session and
 * company stores, a settings store over separately named preference files, and two JSON caches
 * under the app cache directory. The dispose bag and notification helper are unscoped, so each
 * injection gets its own.
 */
package io.weltenia.provider.di.modules

import android.content.Context
import android.content.SharedPreferences
import android.location.LocationManager
import android.net.ConnectivityManager

import androidx.core.app.NotificationManagerCompat

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import io.weltenia.provider.ResourceCacher
import io.weltenia.provider.application.App
import io.weltenia.provider.application.AppCompany
import io.weltenia.provider.application.AppMetrics
import io.weltenia.provider.application.Session
import io.weltenia.provider.application.Settings
import io.weltenia.provider.model.entities.Address
import io.weltenia.provider.notifications.NotificationHelper
import io.weltenia.provider.view.maps.RouteInfo
import io.weltenia.provider.view.maps.StaticMapProvider
import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import javax.inject.Named
import javax.inject.Singleton

@Module
class ApplicationModule(private val application: App) {

    /**
     * Exposes the constructor's App so that the providers here and any injection site can ask for
     * App and use it as their Context.
     */
    @Provides
    @Singleton
    fun provideApplication(): App = application

    /**
     * Unscoped: every injection site gets a new CompositeDisposable, so disposing one does not
     * cancel subscriptions held by another.
     */
    @Provides
    fun provideDisposeBag(): CompositeDisposable = CompositeDisposable()

    /**
     * Locale.US keeps digits and month names independent of the device locale. The UTC zone stops
     * parsed and formatted times from shifting with the device's time zone.
     */
    @Provides
    @Singleton
    fun provideDateFormat(): DateFormat {
        val dateFormat = SimpleDateFormat(AppMetrics.General.DATE_FORMAT, Locale.US)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return dateFormat
    }

    /**
     * Session, AppCompany and Settings each read a differently named SharedPreferences. Each
     * qualifier must match the one used where those preferences are bound.
     */
    @Provides
    @Singleton
    fun provideSession(@Named("session") prefs: SharedPreferences, gson: Gson): Session =
            Session(prefs, gson)

    @Provides
    @Singleton
    fun provideAppCompany(@Named("company") prefs : SharedPreferences, gson: Gson): AppCompany =
            AppCompany(prefs, gson)

    @Provides
    @Singleton
    fun provideSettings(@Named("settings") prefs: SharedPreferences): Settings =
            Settings(prefs)

    @Provides
    @Singleton
    fun provideConnectivityManager(context: App) =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Provides
    @Singleton
    fun provideLocationManager(context: App) =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @Provides
    @Singleton
    fun provideNotificationManager(context: App) =
            NotificationManagerCompat.from(context)

    @Provides
    @Singleton
    @Named("route_cacher")
    fun provideRouteCacher(context: App, gson: Gson) =
        ResourceCacher<RouteInfo>(gson, File(context.cacheDir, AppMetrics.Route.CACHE_DIRECTORY))

    @Provides
    @Singleton
    @Named("address_cacher")
    fun provideAddressCacher(context: App, gson: Gson) =
        ResourceCacher<Address>(gson, File(context.cacheDir, AppMetrics.Address.CACHE_DIRECTORY))

    /**
     * Unscoped, so each injection builds a new helper, but all of them share the singleton
     * NotificationManagerCompat.
     */
    @Provides
    fun provideNotificationHelper(context: App,
                                  notificationManager: NotificationManagerCompat,
                                  staticMapProvider: StaticMapProvider) =
            NotificationHelper(context, notificationManager, staticMapProvider)
}
