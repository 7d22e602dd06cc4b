/*
 * Switches the user's online state through the user repository. The returned Completable does
 * nothing until the caller subscribes to it.
 */
package io.weltenia.provider.viewmodel

import io.weltenia.provider.BaseViewModel
import io.weltenia.provider.application.App
import io.weltenia.provider.repository.user.UserRepository
import io.reactivex.Completable

class DashboardViewModel constructor(
        application: App,
        private val authRepository: UserRepository
) : BaseViewModel(application){

    fun changeOnlineState(onlineState: Boolean): Completable{
        return authRepository.changeOnlineState(onlineState)
                .doOnError{
                    // doOnError does not consume the failure, so the subscriber still receives it
                    // after publishError.
                    publishError(it)
                }.withIndicator()
                .observeOn(MAIN)
    }
}
