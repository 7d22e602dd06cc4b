/*
 * Keeps user data in the shared Session and exposes it as Rx streams. Each write wraps one Session
 * call in Completable.fromAction. Each read maps the Session's SessionInfo stream to one field.
 * Login and avatar updates first download the avatar to app storage and hand its path to the
 * Session.
 */
package io.weltenia.provider.repository.user

import io.weltenia.provider.application.App
import io.weltenia.provider.application.GlideApp
import io.weltenia.provider.application.Session
import io.weltenia.provider.application.SessionInfo
import io.weltenia.provider.model.entities.DeliveryVehicle
import io.weltenia.provider.model.entities.SocketInfo
import io.weltenia.provider.model.entities.User
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File

class UserLocalDataSourceImpl(
    private val session: Session,
    private val application: App) : UserLocalDataSource {

    override fun loggedUser(): Observable<SessionInfo> {
        return session.asObservable
    }

    /**
     * The avatar is downloaded before session.start so its local path can be stored with the user.
     * onErrorComplete drops any failure from the action, so the Single still emits the given user
     * even if session.start throws.
     */
    override fun login(user: User): Single<User> {
        return Completable.fromAction {
            // download user avatar
            val avatarFile = downloadAvatar(user)

            // save user info into the session
            session.start(user, avatarFile?.path)
        }.onErrorComplete().toSingle { user }.subscribeOn(Schedulers.computation())
    }

    /**
     * Glide's submit().get() blocks until the download finishes, which is why every caller runs it
     * under subscribeOn(Schedulers.computation()). The cached file is copied to filesDir as
     * "avatar_" plus the user id, so id 42 gives avatar_42 and replaces any earlier copy. Any
     * Throwable yields null rather than an error.
     */
    private fun downloadAvatar(user: User): File? {
        return try {
            val imageFile: File = GlideApp.with(application)
                .download(user.avatarUrl)
                .submit()
                .get()
            val newImageFile = File(application.filesDir, "avatar_${user.id}")
            newImageFile.createNewFile()
            imageFile.copyTo(newImageFile, overwrite = true)
            newImageFile
        } catch (throwable: Throwable) {
            null
        }
    }

    /**
     * Unlike the other writes, this has no subscribeOn, so session.destroy runs on the subscribing
     * thread.
     */
    override fun logout(): Completable {
        return Completable.fromAction {
            session.destroy()
        }
    }

    /**
     * A failed download passes a null path to session.updateUser. Errors thrown by the Session
     * reach the subscriber, because there is no onErrorComplete here.
     */
    override fun updateUser(user: User, mustUpdateAvatar: Boolean): Completable {
        return Completable.fromAction {
            if (mustUpdateAvatar) {
                // download user avatar
                val avatarPath = downloadAvatar(user)?.path
                // save user info into the session
                session.updateUser(user, avatarPath)
            } else {
                session.updateUser(user)
            }
        }.subscribeOn(Schedulers.computation())
    }

    override fun updateAllowedServices(allowedServicesIds: List<Long>): Completable {
        return Completable.fromAction {
            session.updateAllowedServices(allowedServicesIds)
        }.subscribeOn(Schedulers.computation())
    }

    override fun allowedServices(): Observable<List<Long>> {
        // Every SessionInfo the session emits is mapped, so this may re-emit the same list when
        // some other session field changes.
        return session.asObservable.map {
            it.allowedServices
        }.subscribeOn(Schedulers.computation())
    }

    override fun socketInfo(): Observable<SocketInfo> {
        return session.asObservable.map { it.socketInfo }
            .subscribeOn(Schedulers.computation())
    }

    override fun updateSocketInfo(socketInfo: SocketInfo): Completable {
        return Completable.fromAction {
            session.updateSocketInfo(socketInfo)
        }.subscribeOn(Schedulers.computation())
    }

    override fun verifyUser(user: User): Completable {
        return Completable.fromAction {
            session.verifyUser(user)
        }.subscribeOn(Schedulers.computation())
    }

    override fun updateDeliveryVehicles(vehicles: List<DeliveryVehicle>): Completable {
        return Completable.fromAction {
            session.updateDeliveryVehicles(vehicles)
        }.subscribeOn(Schedulers.computation())
    }

    override fun deliveryVehicle(): Observable<List<DeliveryVehicle>> {
        return session.asObservable.map { it.deliveryVehicles }
            .subscribeOn(Schedulers.computation())
    }
}
