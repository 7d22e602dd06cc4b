/*
 * Creates SplashViewModel for ViewModelProvider, handing it the field-injected App, UserRepository
 * and CompanyRepository; those fields must be injected before create is called.
 */
package io.weltenia.provider.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.weltenia.provider.application.App
import io.weltenia.provider.repository.company.CompanyRepository
import io.weltenia.provider.repository.user.UserRepository
import javax.inject.Inject

class SplashViewModelFactory @Inject constructor() : ViewModelProvider.Factory {

  @Inject lateinit var application: App

  @Inject lateinit var authRepository: UserRepository

  @Inject lateinit var companyRepository: CompanyRepository

  override fun <T : ViewModel?> create(modelClass: Class<T>): T {
    // The constructor takes the company repository before the user repository. Any class not
    // assignable from SplashViewModel raises the exception.
    return if (modelClass.isAssignableFrom(SplashViewModel::class.java)) {
      @Suppress("UNCHECKED_CAST") SplashViewModel(
          application, companyRepository, authRepository
      ) as T
    } else {
      throw IllegalArgumentException("Wrong ViewModel class")
    }
  }

}
