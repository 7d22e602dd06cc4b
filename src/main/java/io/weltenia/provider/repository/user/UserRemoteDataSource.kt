/*
 * Adds server-side calls to UserDataSource that return Singles, including raw statistics queries
 * and socket info generation.
 */
package io.weltenia.provider.repository.user

import io.weltenia.provider.model.entities.DeliveryVehicle
import io.weltenia.provider.model.entities.SocketInfo
import io.weltenia.provider.model.entities.Statistic
import io.weltenia.provider.model.entities.User
import io.reactivex.Single
import java.util.Date

interface UserRemoteDataSource : UserDataSource {

    fun setOnline(): Single<User>

    fun setOffline(): Single<User>

    fun generateSocketInfo(): Single<SocketInfo>

    /**
     * A call with no arguments resolves to this Single overload, not to the Observable version
     * whose only parameter has a default.
     */
    fun allowedServices(): Single<List<Long>>

    fun statisticsForToday(): Single<Statistic>

    fun statisticsForSpecificDay(date: Date): Single<Statistic>

    fun statisticsForRange(from: Date, to: Date): Single<Statistic>

    fun deliveryVehicle(): Single<List<DeliveryVehicle>>

}
