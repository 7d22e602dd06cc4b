/*
 * Combines a remote and a local user data source behind one UserDataSource interface. Most account
 * calls go to the remote side first, and where a result must persist, it is written into the local
 * store before anything is emitted downstream. For allowed services, socket info and delivery
 * vehicles, a Source argument picks local, remote or both merged, so callers can show stored data
 * while a fresh fetch runs. Statistics and the extract, avatar and skills updates go to the remote
 * side only, with nothing stored locally.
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
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Calendar
import java.util.Date

class UserRepository(
    private val remote: UserRemoteDataSource,
    private val local: UserLocalDataSource
) : UserDataSource {

    override fun session(): Observable<SessionInfo> =
        this.local
            .loggedUser()

    /**
     * The remote login result is passed to the local login, and the Single emits whatever that
     * local call returns; a remote failure means nothing is written locally.
     */
    override fun login(email: String, password: String): Single<User> =
        this.remote
            .login(email, password)
            .flatMap { user -> this.local.login(user) }

    /**
     * The local logout is subscribed only after the remote call ends, successfully or not, and a
     * failure of the local part still reaches the caller.
     */
    override fun logout(): Completable =
        this.remote
            .logout()
            .subscribeOn(Schedulers.newThread())
            .onErrorComplete() // best-effort, still go to local logout function even if remote throws error
            .andThen(local.logout())

    /**
     * The remote profile is saved locally with the flag true, then the same remote User is
     * re-emitted, so the caller gets the server copy rather than a re-read from storage.
     */
    override fun profile(): Single<User> =
        this.remote
            .profile()
            .flatMap { user -> this.local.updateUser(user, true).toSingle { user } }

    override fun requestPasswordRecovery(email: String): Single<User> =
        this.remote
            .requestPasswordRecovery(email)

    override fun updatePushToken(newToken: String): Completable = this.remote
        .updatePushToken(newToken)

    /**
     * Picks setOnline or setOffline by the flag, stores the returned user locally, then drops the
     * value so callers learn only completion or an error.
     */
    override fun changeOnlineState(onlineState: Boolean): Completable {
        val remoteUser = if (onlineState)
            this.remote.setOnline()
        else
            this.remote.setOffline()

        return remoteUser
            .flatMap { user -> this.local.updateUser(user).toSingle { user } }
            .ignoreElement()
    }

    override fun updateExtract(newExtract: String): Completable =
        this.remote
            .updateExtract(newExtract)

    override fun updateAvatar(avatarFile: File): Completable =
        this.remote
            .updateAvatar(avatarFile)

    override fun updateSkills(skillsIds: List<Int>): Completable =
        this.remote
            .updateSkills(skillsIds)

    /**
     * The remote branch converts a Completable to an Observable, which emits no items, so with
     * REMOTE the caller gets only completion or an error; the ids themselves are emitted only by
     * the local stream, which BOTH merges in.
     */
    override fun allowedServices(source: Source): Observable<List<Long>> {
        val remoteAllowedServices = this.remote
            .allowedServices()
            .toObservable()
            .flatMap { serviceIds ->
                this.local
                    .updateAllowedServices(serviceIds)
                    .toObservable<List<Long>>()
            }

        return when (source) {
            Source.LOCAL -> this.local
                .allowedServices()
            Source.REMOTE -> remoteAllowedServices
            // merge subscribes to both streams at once, so an error from the remote fetch
            // terminates the merged stream even after local items were delivered.
            Source.BOTH -> Observable
                .merge(
                    remoteAllowedServices,
                    this.local.allowedServices()
                )
        }
    }

    /**
     * Unlike allowed services, the remote branch re-emits the generated SocketInfo after storing
     * it, so REMOTE yields one item and BOTH may deliver the stored and the fresh value in either
     * order.
     */
    override fun socketInfo(source: Source): Observable<SocketInfo> {
        val remoteSocketInfo = this.remote
            .generateSocketInfo()
            .toObservable()
            .flatMap { socketInfo ->
                this.local
                    .updateSocketInfo(socketInfo)
                    .toSingle  { socketInfo }
                    .toObservable()
            }

        return when (source) {
            Source.REMOTE -> remoteSocketInfo
            Source.LOCAL -> this.local
                .socketInfo()
            Source.BOTH -> Observable
                .merge(
                    remoteSocketInfo,
                    this.local.socketInfo()
                )
        }
    }

    /**
     * Each mode builds one remote Single, and its result is paired with the mode before emitting.
     */
    override fun statistics(mode: StatisticsViewModel.StatisticMode, source: Source): Observable<Pair<StatisticsViewModel.StatisticMode, Statistic>> {
        val remoteStat = when (mode) {
            StatisticsViewModel.StatisticMode.TODAY -> {
                // Yesterday is now minus one calendar day at the same time of day, e.g. run at
                // 10:00 on the 5th it is 10:00 on the 4th.
                val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }.run { time }
                // zip runs both requests and combines them only when both succeed; if either
                // fails, the whole Single fails.
                Single.zip(
                    this.remote.statisticsForToday(),
                    this.remote.statisticsForSpecificDay(yesterday),
                    BiFunction<Statistic, Statistic, Statistic> {
                        today, yesterdayStatistic ->
                        // correction statistic to compare with Yesterday
                        today.payload.details = listOf(yesterdayStatistic.payload)
                        today
                    }
                )
            }
            StatisticsViewModel.StatisticMode.YESTERDAY -> {
                val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }.run { time }
                // Starts from the yesterday value and subtracts one more day, so at 10:00 on the
                // 5th this gives 10:00 on the 3rd.
                val dayBeforeYesterday = Calendar.getInstance().apply { time = yesterday ; add(Calendar.DATE, -1) }.run { time }
                Single.zip(
                    this.remote.statisticsForSpecificDay(yesterday),
                    this.remote.statisticsForSpecificDay(dayBeforeYesterday),
                    BiFunction<Statistic, Statistic, Statistic> {
                        yesterdayStatistic, beforeYesterday ->
                        // correction statistic to compare with BeforeYesterday
                        yesterdayStatistic.payload.details = listOf(beforeYesterday.payload)
                        yesterdayStatistic
                    }
                )
            }
            StatisticsViewModel.StatisticMode.LAST_WEEK -> {
                // The range runs from seven days back to now at the same time of day, e.g. from
                // the 10th at 10:00 it starts on the 3rd at 10:00.
                val lastWeek = Calendar.getInstance().apply { add(Calendar.DATE, -7) }.run { time }
                val now = Date()
                this.remote
                    .statisticsForRange(lastWeek, now)
            }
            StatisticsViewModel.StatisticMode.LAST_MONTH -> {
                // A fixed 30 days rather than a calendar month, so from 31 March the range starts
                // on 1 March.
                val lastMonth = Calendar.getInstance().apply { add(Calendar.DATE, -30) }.run { time }
                val now = Date()
                this.remote
                    .statisticsForRange(lastMonth, now)
            }
        }


        return remoteStat.map { Pair(mode, it) }.toObservable()
    }

    override fun requestVerificationCode(
        accountId: Long,
        phone: String
    ): Completable {
        return this.remote
            .requestVerificationCode(accountId, phone)
    }

    /**
     * The verified user is stored through verifyUser, then the remote User is re-emitted to the
     * caller.
     */
    override fun verify(verificationCode: String): Single<User> {
        return this.remote
            .verify(verificationCode)
            .flatMap { user ->
                this.local
                    .verifyUser(user)
                    .toSingle { user }
            }
    }

    override fun updateUserToken(): Single<AccessToken> {
        return this.remote
            .updateUserToken()
    }

    /**
     * As with allowed services, the remote branch only stores the vehicles and emits no list
     * itself; the lists come from the local stream.
     */
    override fun deliveryVehicle(source: Source): Observable<List<DeliveryVehicle>> {
        val remoteObservable = this.remote.deliveryVehicle()
            .toObservable()
            .flatMap {
                this.local.updateDeliveryVehicles(it)
                    .toObservable<List<DeliveryVehicle>>()
            }

        return when (source) {
            Source.LOCAL -> this.local.deliveryVehicle()
            Source.REMOTE -> remoteObservable
            Source.BOTH -> Observable.merge(
                remoteObservable,
                this.local.deliveryVehicle()
            )
        }
    }
}
