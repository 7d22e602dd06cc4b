/*
 * Backs phone verification: codes typed through notifyCodeChange go into a relay that feeds
 * isValidVerificationCode and is read by verifyUser, while requestVerificationCode asks for a code
 * using the current session's account id and phone. Call notifyCodeChange before verifyUser, or
 * its !! read of the relay value throws.
 */
package io.weltenia.provider.viewmodel

import android.text.TextUtils
import com.jakewharton.rxrelay2.BehaviorRelay
import io.weltenia.provider.BaseViewModel
import io.weltenia.provider.application.App
import io.weltenia.provider.repository.user.UserRepository
import io.reactivex.Completable
import io.reactivex.Observable

class PhoneVerificationViewModel(
    application: App,
    private val authRepository: UserRepository
) : BaseViewModel(application) {

    private val verificationCode = BehaviorRelay.create<String>()

    // Last four digits of the user's phone number
    private val verificationPhone: Observable<String> = authRepository.session()
        .map { session ->
            val phone = session.user.phone
            phone
                .slice(phone.length - 4 until phone.length)
        }

    val isValidVerificationCode: Observable<Boolean> = verificationCode
        .map {
            // True only for exactly four digits: "1234" passes, while "12a4" and "123" fail.
            it.isNotEmpty() && it.length == 4 && TextUtils.isDigitsOnly(it)
        }

    fun notifyCodeChange(code: String) {
        verificationCode.accept(code)
    }

    fun requestVerificationCode(): Completable = authRepository
        .session()
        .take(1)
        .map { Pair(it.user.accountId, it.user.phone) }
        .flatMapCompletable {
            authRepository
                .requestVerificationCode(it.first, it.second)
                .selfHandledErrors()
                .withIndicator()
        }

    fun verifyUser(): Completable = authRepository
        .verify(verificationCode.value!!)
        .ignoreElement()
        .doOnError { publishError(it) }
        .withIndicator()
}
