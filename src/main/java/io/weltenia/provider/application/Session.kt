package io.weltenia.provider.application

import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxrelay2.BehaviorRelay

import io.weltenia.provider.model.entities.DeliveryVehicle
import io.weltenia.provider.model.entities.Skill
import io.weltenia.provider.model.entities.SocketInfo
import io.weltenia.provider.model.entities.User
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Every mutator writes SharedPreferences first, then rebuilds SessionInfo from the preferences and
 * publishes it. The preferences are the single source of truth.
 */
class Session(
    private val prefs: SharedPreferences,
    private val gson: Gson
) {

    /**
     * It is assigned during construction via init, so it is readable as soon as the constructor
     * returns.
     */
    lateinit var info : SessionInfo
        private set

    /**
     * A BehaviorRelay replays the latest SessionInfo to new subscribers and never terminates.
     */
    private val _session = BehaviorRelay.create<SessionInfo>()

    private val _statistics = BehaviorRelay.create<UserStatistics>()

    val asObservable = _session.observeOn(AndroidSchedulers.mainThread())

    val statistics = _statistics.observeOn(AndroidSchedulers.mainThread())

    /**
     * This must stay below the relay properties. Kotlin runs initializers in declaration order,
     * and notifyChange needs _session to exist.
     */
    init {
        initialize()
    }

    /**
     * Fills all the shared preferences and notifies interested observers of the change
     * in the values of the session
     *
     * @param user A User with all the information needed by the session
     * @param localAvatar The local path of the current avatar, or null
     */
    fun start(
        user: User,
        localAvatar: String?,
        skills: List<Skill> = listOf()) {

        // apply() writes to disk asynchronously, but it updates the in-memory values at once. That
        // lets notifyChange below read the new values.
        prefs.edit()
            .putString(KEY_AUTHORIZATION_TOKEN, user.accessToken)
            .putString(KEY_TOKEN_TYPE, user.tokenType)
            .putLong(KEY_TOKEN_EXPIRATION, user.tokenExpirationTime)
            .putLong(KEY_USER_ID, user.id)
            .putBoolean(KEY_IS_LOGGED, true)
            .putBoolean(KEY_IS_VERIFIED, user.canGoHome)
            .putString(KEY_AUTH_KEY, user.authKey)
            .putString(KEY_LOCAL_AVATAR, localAvatar ?: "")
            .putString(KEY_USER, gson.toJson(user))
            .putString(KEY_SKILLS, gson.toJson(skills))
            .apply()

        notifyChange()
    }

    /**
     * Wipes all the stored shared preferences and notifies interested observers of the change
     */
    fun destroy() {
        prefs.edit().clear().apply()
        notifyChange()
    }

    /**
     * Updates the user information on the session
     *
     * @param user User to be updated
     * @param localAvatar The local path of the current avatar, or null to keep the stored one
     */
    fun updateUser(user: User, localAvatar: String? = null) {
        prefs.edit().apply {
            putString(KEY_USER, gson.toJson(user))

            // A null avatar keeps the stored path. An empty string would overwrite it.
            if(localAvatar != null)
                putString(KEY_LOCAL_AVATAR, localAvatar)
        }.apply()

        notifyChange()
    }

    /**
     * Updates the skills configured by the user
     *
     * @param skills List of current skills of the user
     */
    fun updateSkills(skills: List<Skill>) {
        prefs.edit()
            .putString(KEY_SKILLS, gson.toJson(skills))
            .apply()

        notifyChange()
    }

    /**
     * Updates the list of services allowed by the user
     *
     * @param allowedServicesIds List of services allowed by the user
     */
    fun updateAllowedServices(allowedServicesIds: List<Long>) {
        prefs.edit()
            .putString(KEY_ALLOWED_SERVICES, allowedServicesIds.joinToString())
            .apply()

        notifyChange()
    }

    /**
     * Saves the new user access token
     *
     * @param newToken The new user access token, as token type and token separated by whitespace
     * @param tokenExpirationTime Time when this token expires
     */
    fun updateToken(newToken: String, tokenExpirationTime: Long? = null) {
        // "Bearer abc" becomes ["Bearer", "abc"]. The input needs at least two
        // whitespace-separated parts, or tokenInfo[1] throws.
        val tokenInfo = newToken.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        prefs.edit()
            .putString(KEY_TOKEN_TYPE, tokenInfo[0])
            .putString(KEY_AUTHORIZATION_TOKEN, tokenInfo[1])
            .apply {
                tokenExpirationTime?.let { putLong(KEY_TOKEN_EXPIRATION, it) }
            }
            .apply()

        notifyChange()
    }

    /**
     * Saves the socket information
     *
     * @param socketInfo New socket connection information
     */
    fun updateSocketInfo(socketInfo: SocketInfo) {
        prefs.edit()
            .putString(KEY_SOCKET_INFO, gson.toJson(socketInfo))
            .apply()

        notifyChange()
    }

    /**
     * Updates the list of delivery vehicles available for deliveries
     *
     * @param vehicles Available delivery vehicles
     */
    fun updateDeliveryVehicles(vehicles: List<DeliveryVehicle>) {
        prefs.edit()
            .putString(KEY_DELIVERY_VEHICLES, gson.toJson(vehicles))
            .apply()

        notifyChange()
    }

    /**
     * Flags the currently logged user as verified and assigns the verified token
     *
     * @param user User logged and verified
     */
    fun verifyUser(user: User) {
        // Unverified users leave the preferences untouched and emit nothing.
        if (user.isUnverified) {
            return
        }

        prefs.edit()
            .putBoolean(KEY_IS_VERIFIED, true)
            .putString(KEY_AUTHORIZATION_TOKEN, user.accessToken)
            .putString(KEY_TOKEN_TYPE, user.tokenType)
            .putLong(KEY_TOKEN_EXPIRATION, user.tokenExpirationTime)
            .apply()

        notifyChange()
    }

    private fun initialize() {
        notifyChange()
    }

    private fun notifyChange() {
        // Gson returns null for empty input, so missing keys (first launch, or after destroy) fall
        // back to the defaults.
        val info = SessionInfo(
            authorizationToken = prefs.getString(KEY_AUTHORIZATION_TOKEN, "") ?: "",
            tokenType = prefs.getString(KEY_TOKEN_TYPE, "") ?: "",
            tokenExpirationTime = prefs.getLong(KEY_TOKEN_EXPIRATION, 0),
            userId = prefs.getLong(KEY_USER_ID, 0),
            isLogged = prefs.getBoolean(KEY_IS_LOGGED, false),
            isVerified = prefs.getBoolean(KEY_IS_VERIFIED, false),
            authKey = prefs.getString(KEY_AUTH_KEY, "") ?: "",
            localAvatar = prefs.getString(KEY_LOCAL_AVATAR, "") ?: "",
            user = gson.fromJson(prefs.getString(KEY_USER, ""), User::class.java) ?: User(),
            skills = gson.fromJson(prefs.getString(KEY_SKILLS, ""), object : TypeToken<List<Skill>>() {}.type) ?: listOf(),
            socketInfo = gson.fromJson<SocketInfo>(prefs.getString(KEY_SOCKET_INFO, "")!!, object : TypeToken<SocketInfo>() {}.type) ?: SocketInfo(),
            deliveryVehicles = gson.fromJson<List<DeliveryVehicle>>(prefs.getString(KEY_DELIVERY_VEHICLES, "")!!, object : TypeToken<List<DeliveryVehicle>>() {}.type) ?: listOf(),
            allowedServices = (prefs.getString(KEY_ALLOWED_SERVICES, "") ?: "").let { value ->
                if (value.isNotEmpty()) {
                    // toLong throws on any non-numeric piece. Only updateAllowedServices writes
                    // this key.
                    value.split(",").map { service ->
                        service.trim().toLong()
                    }
                } else {
                    listOf()
                }
            }
        )

        // info is set before publishing, so subscribers reading info see the emitted value.
        this.info = info

        _session.accept(info)
    }

    companion object {
        private const val KEY_AUTHORIZATION_TOKEN = "token"
        private const val KEY_TOKEN_TYPE = "token_type"
        private const val KEY_TOKEN_EXPIRATION = "expires_in"
        private const val KEY_USER_ID = "id"
        private const val KEY_IS_LOGGED = "is_logged"
        private const val KEY_IS_VERIFIED = "is_verified"
        private const val KEY_AUTH_KEY = "auth_key"
        private const val KEY_LOCAL_AVATAR = "avatar"
        private const val KEY_USER = "user"

        private const val KEY_SKILLS = "skills"
        private const val KEY_SOCKET_INFO = "socket_info"
        private const val KEY_DELIVERY_VEHICLES = "delivery_vehicles"
        private const val KEY_ALLOWED_SERVICES = "allowed_services"

        private const val KEY_STATISTICS = "statistics"
    }
}
