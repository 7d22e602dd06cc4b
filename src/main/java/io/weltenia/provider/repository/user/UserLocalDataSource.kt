/*
 * Defines the on-device counterpart of the user operations: writes that update the stored user,
 * services, socket info and vehicles, and Observables that read them back. Writes return
 * Completable, except login, which returns the user.
 */
package io.weltenia.provider.repository.user

import io.weltenia.provider.application.SessionInfo
import io.weltenia.provider.model.entities.DeliveryVehicle
import io.weltenia.provider.model.entities.SocketInfo
import io.weltenia.provider.model.entities.User
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface UserLocalDataSource {

    fun loggedUser(): Observable<SessionInfo>

    fun login(user: User): Single<User>

    fun logout(): Completable

    /**
     * The avatar is fetched again only when callers pass true, because the default is false.
     */
    fun updateUser(user: User, mustUpdateAvatar: Boolean = false): Completable

    fun updateAllowedServices(allowedServicesIds: List<Long>): Completable

    fun allowedServices(): Observable<List<Long>>

    fun updateSocketInfo(socketInfo: SocketInfo): Completable

    fun socketInfo(): Observable<SocketInfo>

    fun verifyUser(user: User): Completable

    fun updateDeliveryVehicles(vehicles: List<DeliveryVehicle>): Completable

    fun deliveryVehicle(): Observable<List<DeliveryVehicle>>

}
