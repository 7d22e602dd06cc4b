/*
 * A foreground service that keeps running (START_STICKY) while it filters the location stream by
 * distance and accuracy before handing fixes to LocationUpdater. It restarts the provider when
 * availability turns disabled. It also runs two timers: one refreshes expired socket info and
 * reconfigures the updater, and the other re-reports the online state. Every subscription goes
 * into disposeBag, and onDestroy clears it and stops the provider. lastLocation is the filter's
 * shared state and is changed only inside the location subscriber.
 */
package io.weltenia.provider.services

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.BitmapFactory
import android.location.Location
import android.net.Uri
import android.os.Environment
import android.os.IBinder
import android.provider.Settings
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import io.weltenia.provider.LocationProvider
import io.weltenia.provider.R
import io.weltenia.provider.application.App
import io.weltenia.provider.application.AppMetrics
import io.weltenia.provider.application.Session
import io.weltenia.provider.extensions.NumberFormat
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.extensions.convert
import io.weltenia.provider.repository.order.Source
import io.weltenia.provider.repository.user.UserRepository
import io.weltenia.provider.tracking.LocationUpdater
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class LocationService : Service() {
    @Inject lateinit var session: Session
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var locationUpdater: LocationUpdater
    @Inject lateinit var disposeBag: CompositeDisposable
    @Inject lateinit var locationProvider: LocationProvider


    /**
     * Reference fix for the filter, null until the first fix arrives while the user is online.
     */
    private var lastLocation: Location? = null

    override fun onCreate() {
        super.onCreate()
        App.getComponent(this).inject(this)
        // Tapping the notification opens this app's details screen in system settings.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.parse("package:$packageName")

        val pendingIntent = TaskStackBuilder.create(this).run {
            addNextIntent(intent)
            getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        val notification = NotificationCompat.Builder(this, AppMetrics.PushNotification.PRIMARY_CHANNEL_ID)
                .let {
                    it.setSmallIcon(R.drawable.company_notification)
                    it.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.company_notification_large))
                    it.setContentTitle(getString(R.string.notification_executing_app_title, getString(R.string.app_name)))
                    it.setContentIntent(pendingIntent)
                    it.setContentText(getText(R.string.notification_executing_app_description))
                    it.build()
                }

        // Promoting the service to the foreground with this notification lets it keep running in
        // the background.
        startForeground(43875, notification)

        locationProvider.location.subscribe { location ->

            Log.d(TAG, "new location lat: ${location.latitude} lon: ${location.longitude}")
            // Offline fixes are dropped without touching lastLocation, so the first fix after
            // going online is compared with the last accepted one.
            if(!session.info.user.isOnline) return@subscribe

            lastLocation?.let { last ->
                val dist = last.distanceTo(location)
                val oldAccuracy = last.accuracy
                val newAccuracy = location.accuracy

                Log.d(TAG, "locationUpdater: lastLocation dist $dist")
                Log.d(TAG, "locationUpdater: lastLocation oldAccuracy $oldAccuracy")
                Log.d(TAG, "locationUpdater: lastLocation newAccuracy $newAccuracy")

                // With an old accuracy of 30, a new accuracy of 10 and dist 15, 15 < 20, so the
                // sharper fix becomes the reference but is not sent. With dist 25 the next branch
                // applies instead: 40 > 25, so the fix is dropped.
                if(newAccuracy < oldAccuracy && dist < ((newAccuracy + oldAccuracy)/2)) {
                    Log.d(TAG, "locationUpdater: accuracy too low")
                    lastLocation = location
                    return@subscribe
                }
                else if(newAccuracy + oldAccuracy > dist) {
                    Log.d(TAG, "locationUpdater: lastLocation possible overlap")
                    return@subscribe
                }
                else if (dist < AppMetrics.PubNub.MINIMAL_DISPLACEMENT_IN_METERS) {
                    return@subscribe
                }

                Log.d(TAG, "locationUpdater: lastLocation displacement: $dist")


                lastLocation = location
            } ?: run {
                Log.d(TAG, "locationUpdater: lastLocation is null... updating")
                lastLocation = location
            }

            // Reached only by the first fix or by one that passed all three checks.
            locationUpdater.updateLocation(location)

        }.addTo(disposeBag)

        // Because of distinctUntilChanged, start is called only on a change to disabled, not again
        // for repeated disabled reports.
        locationProvider.providerAvailability.distinctUntilChanged().subscribe { status ->
            Log.d(TAG, "location availability ${status.isEnabled}")
            if(!status.isEnabled) {
                locationProvider.start()
            }
        }.addTo(disposeBag)

        // The first tick comes after one minute, not immediately. An error from the fetch ends the
        // whole chain in the error handler, and the timer stops.
        Observable.interval(1, TimeUnit.MINUTES).filter {
            session.info.isLogged && session.info.socketInfo.isExpired
        }.flatMap {
            Log.d(TAG, "socket token expired")
            // updateConfig runs on the computation scheduler.
            userRepository.socketInfo(Source.REMOTE).observeOn(Schedulers.computation()).doOnNext {
                locationUpdater.updateConfig(it)
            }
        }.subscribe({ /* ok */ }, { Log.e(TAG, "error ", it) }).addTo(disposeBag)


        Observable.interval(5, TimeUnit.MINUTES).filter {
            session.info.isLogged && session.info.user.isOnline
        }.flatMap {
            Log.d(TAG, "updating provider status")
            // The Completable emits no items, so the onNext lambda below never runs; only
            // completion or an error comes through.
            userRepository.changeOnlineState(true).toObservable<Unit>()
        }.subscribe({ /* ok */ }, { Log.e(TAG, "error ", it) }).addTo(disposeBag)

        Log.d(TAG, "onCreate")
    }

    /**
     * Appends one line per fix to location_log.txt in the public Downloads directory, with
     * coordinates converted to E6 integers. The exists check only prints, because appendText
     * creates the file.
     */
    private fun writeInLog(location: Location) {
        val locationFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "location_log.txt")

        if (!locationFile.exists()) {
            println("creating location log file")
        }

        println("registering location")
        locationFile.appendText(String.format(Locale.getDefault(), "registering location: moment: %s latE6: %d lonE6 %d\n", Date(location.time).toString(), location.latitude.convert(NumberFormat.DECIMATE, NumberFormat.E6), location.longitude.convert(NumberFormat.DECIMATE, NumberFormat.E6)))
    }

    override fun onDestroy() {
        if(disposeBag.size() > 0) {
            disposeBag.clear()
        }

        // The guard avoids an UninitializedPropertyAccessException if injection never completed.
        if (this::locationProvider.isInitialized) {
            locationProvider.stop()
        }

        Log.d(TAG, "onDestroy")
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // START_STICKY asks the system to recreate the service after it is killed, in which case
        // the intent may be null.
        return Service.START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private val TAG = LocationService::class.java.simpleName
    }

}
