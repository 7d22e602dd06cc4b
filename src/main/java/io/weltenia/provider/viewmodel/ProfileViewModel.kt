/*
 * Gives the profile screen its data and its edits. The retrieve methods start repository loads and
 * report only completion, the getters expose the loaded lists, and the update methods write
 * changes wrapped in withIndicator. Every stream is moved to MAIN before it reaches subscribers.
 * Section selection goes through a relay that notifySectionChange feeds and selectedSection
 * exposes.
 */
package io.weltenia.provider.viewmodel

import androidx.annotation.StringRes
import com.jakewharton.rxrelay2.PublishRelay
import io.weltenia.provider.BaseViewModel
import io.weltenia.provider.R
import io.weltenia.provider.application.App
import io.weltenia.provider.model.entities.Rate
import io.weltenia.provider.model.entities.Skill
import io.weltenia.provider.model.entities.SkillGroup
import io.weltenia.provider.model.entities.SocketInfo
import io.weltenia.provider.repository.order.Source
import io.weltenia.provider.repository.rating.RatingRepository
import io.weltenia.provider.repository.skill.SkillRepository
import io.weltenia.provider.repository.user.UserRepository
import io.reactivex.Completable
import io.reactivex.Observable
import java.io.File

class ProfileViewModel(
    application: App,
    private val ratingRepository: RatingRepository,
    private val authRepository: UserRepository,
    private val skillRepository: SkillRepository
) : BaseViewModel(application) {

    /**
     * Each section carries the string resource for its tab label.
     */
    enum class ProfileSection(@StringRes val labelRes: Int) {
        STATISTICS(R.string.tab_statistics),
        PORTFOLIO(R.string.tab_portfolio),
        INFO(R.string.tab_info)
    }

    /**
     * PublishRelay replays nothing, so a subscriber sees only the sections chosen after it
     * subscribes.
     */
    private val _selectedSection = PublishRelay.create<ProfileSection>()
    val selectedSection: Observable<ProfileSection> = _selectedSection.observeOn(MAIN)

    fun retrieveSkills(): Completable =
        skillRepository.mySkills()
            .selfHandledErrors()
            .ignoreElements()
            .observeOn(MAIN)

    fun retrieveAllowedServices(): Completable =
        authRepository.allowedServices()
            .selfHandledErrors()
            .ignoreElements()
            .observeOn(MAIN)

    fun retrieveDeliveryVehicle(): Completable =
        authRepository.deliveryVehicle()
            .selfHandledErrors()
            .ignoreElements()
            .observeOn(MAIN)

    /**
     * Declared with get(), so each read calls ratingRepository.latest() again and builds a new
     * pipeline instead of sharing one stream.
     */
    val latestRates: Observable<List<Rate>>
        get() = ratingRepository.latest()
            .selfHandledErrors()
            .observeOn(MAIN)

    fun socketInfo(source: Source): Observable<SocketInfo> =
        authRepository.socketInfo(source)
            .selfHandledErrors()
            .observeOn(MAIN)

    /**
     * Reads skills from the LOCAL source, while availableSkills below asks REMOTE.
     */
    val mySkills: Observable<List<Skill>>
        get() = skillRepository.mySkills(Source.LOCAL)
            .selfHandledErrors()
            .observeOn(MAIN)

    val availableSkills: Observable<List<SkillGroup>>
        get() = skillRepository.availableSkills(Source.REMOTE)
            .selfHandledErrors()
            .observeOn(MAIN)

    val allowedServices: Observable<List<Long>>
        get() = authRepository.allowedServices()
            .selfHandledErrors()
            .observeOn(MAIN)

    fun updateExtract(newExtract: String): Completable =
        authRepository.updateExtract(newExtract)
            .withIndicator()
            .observeOn(MAIN)

    fun updateSkills(skills: List<Skill>): Completable =
        authRepository
            .updateSkills(
                skills.map { it.id.toInt() }
            )
            .andThen(skillRepository.updateMySkills(skills, Source.LOCAL))
            .withIndicator()
            .observeOn(MAIN)

    fun updateAvatar(avatarFile: File): Completable =
        authRepository
            .updateAvatar(avatarFile)
            .withIndicator()
            .observeOn(MAIN)

    fun notifySectionChange(section: ProfileSection) {
        _selectedSection.accept(section)
    }
}
