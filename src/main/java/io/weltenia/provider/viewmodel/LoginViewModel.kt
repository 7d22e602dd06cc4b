package io.weltenia.provider.viewmodel

import com.jakewharton.rxrelay2.BehaviorRelay
import io.weltenia.provider.BaseViewModel
import io.weltenia.provider.application.App
import io.weltenia.provider.extensions.isEmail
import io.weltenia.provider.model.entities.User
import io.weltenia.provider.repository.skill.SkillRepository
import io.weltenia.provider.repository.user.UserRepository
import io.reactivex.Observable
import io.reactivex.Single

class LoginViewModel(
    application: App,
    private val authRepository: UserRepository,
    private val skillRepository: SkillRepository,
) :
    BaseViewModel(application) {

    /**
     * Starting from empty strings means combineLatest emits at once, and the value!! reads in
     * login and requestPasswordRecovery never meet null.
     */
    private val email = BehaviorRelay.createDefault("")
    private val password = BehaviorRelay.createDefault("")
    private val recoveryEmail = BehaviorRelay.createDefault("")

    /**
     * Login is enabled only for an email-shaped address, a password of at least 5 characters, and
     * no request in flight, so the form cannot submit twice.
     */
    val isValidLoginForm: Observable<Boolean> = Observable.combineLatest(
        email.map { it.isNotEmpty() && it.isEmail() },
        password.map { it.isNotEmpty() && it.length >= 5 },
        isLoadingStream,
        { isEmailValid, isPasswordValid, isLoading ->
            isEmailValid && isPasswordValid && !isLoading
        }
    )

    val isValidRecoveryEmail: Observable<Boolean> =
        recoveryEmail.map { it.isNotEmpty() && it.isEmail() }

    fun notifyEmailChange(emailValue: String) {
        email.accept(emailValue)
    }

    fun notifyPasswordChange(passwordValue: String) {
        password.accept(passwordValue)
    }

    fun notifyRecoveryEmailChange(recoveryEmail: CharSequence) {
        this.recoveryEmail.accept(recoveryEmail.toString())
    }

    /**
     * Sends whatever the relays hold when called. The form validity is not checked here, so the
     * caller must respect isValidLoginForm.
     */
    fun login(): Single<User> = authRepository
        .login(
            email = email.value!!,
            password = password.value!!,
        )
        .observeOn(MAIN)
        .withIndicator()

    fun requestPasswordRecovery(): Single<*> = authRepository
        .requestPasswordRecovery(recoveryEmail.value!!)
        .observeOn(MAIN)
        .withIndicator()
        .selfHandledErrors()
}
