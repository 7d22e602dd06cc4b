/*
 * Implements the remote user operations by delegating almost every call to UserService. It adapts
 * arguments where the service needs another shape: it builds a multipart part for the avatar,
 * formats Dates as strings for statistics, and reads the account id and phone from the Session for
 * verification. Token refresh adds retries. Results come back as the service returns them, and
 * nothing is written to the Session here.
 */
package io.weltenia.provider.repository.user

import io.weltenia.provider.application.Session
import io.weltenia.provider.application.SessionInfo
import io.weltenia.provider.model.entities.AccessToken
import io.weltenia.provider.model.entities.DeliveryVehicle
import io.weltenia.provider.model.entities.SocketInfo
import io.weltenia.provider.model.entities.Statistic
import io.weltenia.provider.model.entities.User
import io.weltenia.provider.model.remote.UserService
import io.weltenia.provider.repository.order.Source
import io.weltenia.provider.viewmodel.StatisticsViewModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UserRemoteDataSourceImpl(
    private val userService: UserService,
    private val session: Session) :
    UserRemoteDataSource {

    override fun session(): Observable<SessionInfo> {
        TODO("not implemented")
    }

    override fun login(email: String, password: String): Single<User> {
        // This only calls the service. Storing the returned user is left to the caller.
        return userService.login(email, password)
    }

    override fun profile(): Single<User> {
        return userService.profile()
    }

    override fun logout(): Completable {
        return userService.logout()
    }

    override fun requestPasswordRecovery(email: String): Single<User> {
        return userService.sendForgotPasswordEmail(email)
    }

    override fun updatePushToken(newToken: String): Completable {
        return userService.pushTokenUpdate(newToken)
    }

    override fun setOnline(): Single<User> {
        return userService.setOnline()
    }

    override fun setOffline(): Single<User> {
        return userService.setOffline()
    }

    override fun changeOnlineState(onlineState: Boolean): Completable {
        TODO("not implemented")
    }

    override fun updateExtract(newExtract: String): Completable {
        return userService.updateExtract(newExtract)
    }

    override fun updateAvatar(avatarFile: File): Completable {
        val fileReqBody  = RequestBody.create(MediaType.parse("image/*"), avatarFile)
        val avatarPart = MultipartBody.Part.createFormData("avatar", avatarFile.name, fileReqBody)
        return userService.updateAvatar(avatarPart)
    }

    override fun updateSkills(skillsIds: List<Int>): Completable {
        return userService.synchronizeSkills(skillsIds)
    }

    override fun allowedServices(): Single<List<Long>> {
        return userService.allowedServices()
    }

    override fun allowedServices(source: Source): Observable<List<Long>> {
        TODO("not implemented")
    }

    override fun generateSocketInfo(): Single<SocketInfo> {
        return userService.generateSocketInfo()
    }

    override fun socketInfo(source: Source): Observable<SocketInfo> {
        TODO("not implemented")
    }

    override fun statistics(mode: StatisticsViewModel.StatisticMode,
                            source: Source): Observable<Pair<StatisticsViewModel.StatisticMode, Statistic>> {
        TODO("not implemented")
    }

    override fun statisticsForToday(): Single<Statistic> {
        return userService.statisticsForToday()
    }

    override fun statisticsForSpecificDay(date: Date): Single<Statistic> {
        // Each call creates its own SimpleDateFormat, so no formatter instance is shared between
        // threads. Locale.US keeps the digits ASCII on any device locale. The date is formatted in
        // the default time zone as a four-digit year, two-digit month and two-digit day.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return userService.statisticsForSpecificDay(dateFormat.format(date))
    }

    override fun statisticsForRange(from: Date, to: Date): Single<Statistic> {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Both ends use the same pattern. Nothing here checks that from comes before to.
        return userService.statisticsForRange(dateFormat.format(from), dateFormat.format(to))
    }

    override fun requestVerificationCode(accountId: Long, phone: String): Completable {
        return userService.requestNewVerificationCode(accountId, phone)
    }

    override fun verify(verificationCode: String): Single<User> {
        // The account id and phone come from the Session's current user, so a session must already
        // exist. The phone sent is the stored one, not the one last passed to
        // requestVerificationCode.
        return userService.verify(session.info.user.accountId,
            verificationCode,
            session.info.user.phone)
    }

    override fun updateUserToken(): Single<AccessToken> {
        // retry(3) resubscribes after up to three errors, giving at most four requests. The last
        // error reaches the subscriber.
        return userService.userTokenUpdate()
            .retry(3)
    }

    override fun deliveryVehicle(): Single<List<DeliveryVehicle>> {
        return userService.deliveryVehicle()
    }

    override fun deliveryVehicle(source: Source): Observable<List<DeliveryVehicle>> {
        TODO("not implemented")
    }
}
