/*
 * Sends the home screen's menu choices, location fixes and push-token changes to the parts that
 * handle them. The location updater is connected once, when this view model is built. Menu choices
 * go out through a relay. Location fixes reach the updater only while the session's user is
 * online.
 */
package io.weltenia.provider.viewmodel

import android.location.Location
import android.view.MenuItem
import com.jakewharton.rxrelay2.PublishRelay
import io.weltenia.provider.BaseViewModel
import io.weltenia.provider.application.App
import io.weltenia.provider.application.Session
import io.weltenia.provider.repository.user.UserRepository
import io.weltenia.provider.tracking.LocationUpdater
import io.weltenia.provider.view.Menu
import io.reactivex.Completable
import io.reactivex.Observable

class HomeViewModel constructor(
        application: App,
        private val authRepository: UserRepository,
        private val locationUpdater: LocationUpdater,
        private val session: Session
) : BaseViewModel(application){

    private val _menu = PublishRelay.create<Menu>()
    /**
     * A PublishRelay replays no earlier menu to late subscribers. distinctUntilChanged means that
     * picking the same menu twice in a row emits it only once.
     */
    val menu: Observable<Menu> = _menu.distinctUntilChanged()

    init {
        locationUpdater.connect()
    }

    public fun notifyMenuChange(menuItem: MenuItem) = notifyMenuChange(Menu.resolve(menuItem.itemId))

    public fun notifyMenuChange(menu: Menu){
        _menu.accept(menu)
    }

    public fun notifyLocationChange(location: Location){
        // Fixes that arrive while the user is offline are dropped, not queued.
        if (session.info.user.isOnline) locationUpdater.updateLocation(location)
    }

    public fun notifyLocationUpdaterConfigChange(){
        locationUpdater.updateConfig(session.info.socketInfo)
    }

    fun updatePushToken(newToken: String): Completable{
        return authRepository.updatePushToken(newToken).selfHandledErrors()
                .observeOn(MAIN)
    }
}
