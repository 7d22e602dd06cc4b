package io.weltenia.provider.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.weltenia.provider.application.App
import io.weltenia.provider.repository.notification.NotificationRepository
import javax.inject.Inject

class NotificationsViewModelFactory @Inject constructor() : ViewModelProvider.Factory {

    @Inject
    lateinit var application: App

    @Inject
    lateinit var notificationRepository: NotificationRepository

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // The cast below is safe only because this check passes. Requests for other ViewModel
        // classes fail with IllegalArgumentException.
        if (modelClass.isAssignableFrom(NotificationsViewModel::class.java)) {
            return NotificationsViewModel(application, notificationRepository) as T
        }

        throw IllegalArgumentException("Wrong ViewModel class")
    }
}
