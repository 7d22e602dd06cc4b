/*
 * Creates ProfileViewModel from four field-injected dependencies. All of them must be injected
 * before create runs, since reading an uninitialized lateinit field throws
 * UninitializedPropertyAccessException.
 */
package io.weltenia.provider.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.weltenia.provider.application.App
import io.weltenia.provider.repository.rating.RatingRepository
import io.weltenia.provider.repository.skill.SkillRepository
import io.weltenia.provider.repository.user.UserRepository
import javax.inject.Inject

class ProfileViewModelFactory @Inject constructor() : ViewModelProvider.Factory {

    @Inject
    lateinit var application: App

    @Inject
    lateinit var authRepository: UserRepository

    @Inject
    lateinit var ratingRepository: RatingRepository

    @Inject
    lateinit var skillRepository: SkillRepository


    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // isAssignableFrom lets through only ProfileViewModel or a supertype of it, and for those
        // an instance of ProfileViewModel is a valid T for the unchecked cast.
        if (modelClass.isAssignableFrom(ProfileViewModel::class.java)) {
            // The argument order must match the constructor, where the rating repository comes
            // before the user repository.
            return ProfileViewModel(
                application, ratingRepository, authRepository, skillRepository
            ) as T
        } else {
            throw IllegalArgumentException("Wrong ViewModel class")
        }
    }
}
