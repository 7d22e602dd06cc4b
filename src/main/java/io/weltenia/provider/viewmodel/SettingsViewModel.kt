/*
 * Lets the settings screen log out through the user repository, with the call wrapped in
 * withIndicator and its completion delivered on MAIN.
 */
package io.weltenia.provider.viewmodel

import io.weltenia.provider.BaseViewModel
import io.weltenia.provider.application.App
import io.weltenia.provider.repository.user.UserRepository
import io.reactivex.Completable

class SettingsViewModel(
    application: App,
    private val authRepository: UserRepository
) : BaseViewModel(application) {

    fun logOut(): Completable {
        return authRepository.logout()
            .withIndicator()
            .observeOn(MAIN)
    }
}
