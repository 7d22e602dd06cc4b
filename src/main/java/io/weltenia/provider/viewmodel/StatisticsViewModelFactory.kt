/*
 * Creates StatisticsViewModel for ViewModelProvider with the field-injected App and
 * UserRepository, which must be set before create runs.
 */
package io.weltenia.provider.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.weltenia.provider.application.App
import io.weltenia.provider.repository.user.UserRepository
import javax.inject.Inject

class StatisticsViewModelFactory @Inject constructor() : ViewModelProvider.Factory {

  @Inject lateinit var application: App

  @Inject lateinit var authRepository: UserRepository

  override fun <T : ViewModel?> create(modelClass: Class<T>): T {
    // Accepts StatisticsViewModel or a supertype of it; the unchecked cast relies on that check,
    // and any other class raises the exception.
    return if (modelClass.isAssignableFrom(StatisticsViewModel::class.java)) {
      @Suppress("UNCHECKED_CAST") StatisticsViewModel(
          application, authRepository
      ) as T
    } else {
      throw IllegalArgumentException("Wrong ViewModel class")
    }
  }

}
