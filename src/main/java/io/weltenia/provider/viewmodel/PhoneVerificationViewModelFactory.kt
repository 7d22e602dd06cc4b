/*
 * Builds PhoneVerificationViewModel from a field-injected App and UserRepository; injection must
 * happen before create is called, or reading a lateinit field throws.
 */
package io.weltenia.provider.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.weltenia.provider.application.App
import io.weltenia.provider.repository.user.UserRepository
import javax.inject.Inject

class PhoneVerificationViewModelFactory @Inject constructor(
) : ViewModelProvider.Factory {

    @Inject
    lateinit var application: App

    @Inject
    lateinit var authRepository: UserRepository

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Only classes that the view model can be assigned to are accepted; any other class ends
        // in IllegalArgumentException.
        if (modelClass.isAssignableFrom(PhoneVerificationViewModel::class.java)) {
            return PhoneVerificationViewModel(application, authRepository) as T
        } else {
            throw IllegalArgumentException("Wrong ViewModel class")
        }
    }
}
