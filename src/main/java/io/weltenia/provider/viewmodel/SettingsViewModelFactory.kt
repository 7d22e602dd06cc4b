/*
 * Builds SettingsViewModel for ViewModelProvider from the App and UserRepository injected into its
 * fields after construction; create throws UninitializedPropertyAccessException if called before
 * that injection.
 */
package io.weltenia.provider.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.weltenia.provider.application.App
import io.weltenia.provider.repository.user.UserRepository
import javax.inject.Inject

class SettingsViewModelFactory @Inject constructor() : ViewModelProvider.Factory {

    @Inject
    lateinit var application: App

    @Inject
    lateinit var authRepository: UserRepository

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also true when a supertype such as ViewModel is requested, so the unchecked cast still
        // holds.
        if (modelClass.isAssignableFrom(SettingsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SettingsViewModel(application, authRepository) as T
        }

        throw IllegalArgumentException("Wrong ViewModel class")
    }

}
