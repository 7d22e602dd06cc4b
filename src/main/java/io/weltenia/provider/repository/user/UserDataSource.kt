/*
 * Declares the user operations the repository layer offers: the signed-in session, login and
 * logout, profile edits, push token and online state, allowed services, socket info, statistics,
 * phone verification, token refresh and delivery vehicles. One-shot actions return a Single or a
 * Completable. Read methods that take a Source return an Observable.
 */
package io.weltenia.provider.repository.user

import io.weltenia.provider.application.SessionInfo
import io.weltenia.provider.model.entities.AccessToken
import io.weltenia.provider.model.entities.DeliveryVehicle
import io.weltenia.provider.model.entities.SocketInfo
import io.weltenia.provider.model.entities.Statistic
import io.weltenia.provider.model.entities.User
import io.weltenia.provider.repository.order.Source
import io.weltenia.provider.viewmodel.StatisticsViewModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File

interface UserDataSource {

    fun session(): Observable<SessionInfo>

    fun login(email: String, password: String): Single<User>

    fun profile(): Single<User>

    fun logout(): Completable

    fun requestPasswordRecovery(email: String): Single<User>

    fun updatePushToken(newToken: String): Completable

    fun changeOnlineState(onlineState: Boolean): Completable

    fun updateExtract(newExtract: String): Completable

    fun updateAvatar(avatarFile: File): Completable

    fun updateSkills(skillsIds: List<Int>): Completable

    /**
     * Source defaults to BOTH, so callers that omit it get whatever that value selects in the
     * implementation.
     */
    fun allowedServices(source: Source = Source.BOTH): Observable<List<Long>>

    fun socketInfo(source: Source = Source.BOTH): Observable<SocketInfo>

    /**
     * Each result is paired with the mode it was requested for, so a subscriber sharing one stream
     * across modes can tell which result belongs to which mode.
     */
    fun statistics(mode: StatisticsViewModel.StatisticMode, source: Source = Source.BOTH):
            Observable<Pair<StatisticsViewModel.StatisticMode, Statistic>>

    fun requestVerificationCode(accountId: Long, phone: String): Completable

    fun verify(verificationCode: String): Single<User>

    fun updateUserToken(): Single<AccessToken>

    fun deliveryVehicle(source: Source = Source.BOTH): Observable<List<DeliveryVehicle>>

}
