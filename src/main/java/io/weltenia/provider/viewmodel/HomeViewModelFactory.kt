package io.weltenia.provider.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.weltenia.provider.application.App
import io.weltenia.provider.application.Session
import io.weltenia.provider.repository.user.UserRepository
import io.weltenia.provider.tracking.LocationUpdater
import javax.inject.Inject

/**
 * Builds HomeViewModel for a lifecycle ViewModelProvider from four injected fields: App,
 * UserRepository, LocationUpdater and Session. All of them are lateinit, so create must run only
 * after injection. Each call to create connects the location updater of the new view model.
 */
class HomeViewModelFactory @Inject constructor(): ViewModelProvider.Factory{

    @Inject lateinit var application: App
    @Inject lateinit var authRepository: UserRepository
    @Inject lateinit var locationUpdater: LocationUpdater
    @Inject lateinit var session: Session

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {

        return when {
            // Any class that HomeViewModel cannot be assigned to throws IllegalArgumentException.
            // That check is also why the unchecked cast to T holds.
            modelClass.isAssignableFrom(HomeViewModel::class.java) -> {
                HomeViewModel(
                        application  = application,
                        authRepository = authRepository,
                        locationUpdater = locationUpdater,
                        session = session
                ) as T
            }
            else -> throw IllegalArgumentException("Wrong ViewModel class")
        }
    }

}
