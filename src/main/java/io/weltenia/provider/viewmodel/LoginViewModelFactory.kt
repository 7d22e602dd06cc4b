package io.weltenia.provider.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.weltenia.provider.application.App
import io.weltenia.provider.repository.skill.SkillRepository
import io.weltenia.provider.repository.user.UserRepository
import javax.inject.Inject

class LoginViewModelFactory @Inject constructor() : ViewModelProvider.Factory {

    @Inject
    lateinit var application: App

    @Inject
    lateinit var authRepository: UserRepository

    @Inject
    lateinit var skillRepository: SkillRepository

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes only when modelClass is LoginViewModel or one of its supertypes. The
        // unchecked cast to T therefore holds, and any other class throws.
        if (modelClass.isAssignableFrom(LoginViewModel::class.java))
            return LoginViewModel(application, authRepository, skillRepository) as T

        throw IllegalArgumentException("Wrong ViewModel class")
    }
}
