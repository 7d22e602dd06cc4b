/*
 * Immutable snapshot of a session: token data, user, skills, allowed service ids, socket info and
 * delivery vehicles; every field defaults to empty or zero.
 */
package io.weltenia.provider.application

import io.weltenia.provider.model.entities.DeliveryVehicle
import io.weltenia.provider.model.entities.Skill
import io.weltenia.provider.model.entities.SocketInfo
import io.weltenia.provider.model.entities.User

data class SessionInfo(
    val authorizationToken: String = "",
    val tokenType: String = "",
    val tokenExpirationTime: Long = 0,
    val userId: Long = 0,
    val isLogged: Boolean = false,
    val isVerified: Boolean = false,
    val authKey: String = "",
    val localAvatar: String = "",
    val user: User = User(),
    val skills: List<Skill> = listOf(),
    val allowedServices: List<Long> = listOf(),
    val socketInfo: SocketInfo = SocketInfo(),
    val deliveryVehicles: List<DeliveryVehicle> = listOf()
) {

    /**
     * A session counts as valid only when both flags are true, so a default-constructed
     * SessionInfo is never valid.
     */
    val isValidSession: Boolean get() {
        return isLogged && isVerified
    }
}
