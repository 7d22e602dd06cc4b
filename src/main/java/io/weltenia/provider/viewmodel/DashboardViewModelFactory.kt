/*
 * Builds DashboardViewModel for a lifecycle ViewModelProvider from the injected App and
 * UserRepository. Both fields are lateinit, so create must run only after injection has filled
 * them.
 */
package io.weltenia.provider.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.weltenia.provider.application.App
import io.weltenia.provider.repository.user.UserRepository
import javax.inject.Inject

class DashboardViewModelFactory @Inject constructor(): ViewModelProvider.Factory{

    @Inject lateinit var application: App
    @Inject lateinit var authRepository: UserRepository

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {

        return when {
            // Any class that DashboardViewModel cannot be assigned to throws
            // IllegalArgumentException. That check is also why the unchecked cast to T holds.
            modelClass.isAssignableFrom(DashboardViewModel::class.java) -> {
                DashboardViewModel(
                        application = application,
                        authRepository = authRepository
                ) as T
            }
            else -> throw IllegalArgumentException("Wrong ViewModel class")
        }
    }

}
