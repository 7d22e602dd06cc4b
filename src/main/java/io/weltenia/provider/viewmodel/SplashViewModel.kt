/*
 * Exposes three independent streams for the splash screen: the company from update() held back by
 * a fixed delay, whether the session is valid, and a new user token, each delivered on MAIN.
 */
package io.weltenia.provider.viewmodel

import io.weltenia.provider.BaseViewModel
import io.weltenia.provider.application.App
import io.weltenia.provider.model.entities.AccessToken
import io.weltenia.provider.model.entities.Company
import io.weltenia.provider.repository.company.CompanyRepository
import io.weltenia.provider.repository.user.UserRepository
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class SplashViewModel(
  application: App,
  private val companyRepository: CompanyRepository,
  private val authRepository: UserRepository
) : BaseViewModel(application) {

  companion object {
    private const val SPLASH_TIME_IN_SECONDS = 3L
  }

  /**
   * Single.delay postpones only the success, so the company arrives three seconds after update
   * succeeds.
   */
  fun checkCompany(): Single<Company> = companyRepository.update()
      .delay(SPLASH_TIME_IN_SECONDS, TimeUnit.SECONDS)
      .observeOn(MAIN)

  fun sessionExists(): Observable<Boolean> = authRepository.session()
      .map { it.isValidSession }
      .observeOn(MAIN)

  fun updateAuthorizationToken(): Single<AccessToken> = authRepository.updateUserToken().observeOn(MAIN)
}
