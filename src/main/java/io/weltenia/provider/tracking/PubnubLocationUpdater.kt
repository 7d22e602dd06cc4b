/*
 * Publishes device locations on the PubNub channel server, using keys from the session's socket
 * info. The constructor builds a client and registers the status listener. updateConfig later
 * destroys that client and builds a replacement, so pubNub is the only mutable state. connect and
 * disconnect join and leave the same channel. updateLocation publishes only while the session is
 * valid and reports the outcome to publishCallback.
 */
package io.weltenia.provider.tracking

import android.location.Location
import android.util.Log
import com.google.gson.annotations.SerializedName
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.callbacks.PNCallback
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNStatusCategory
import com.pubnub.api.models.consumer.PNPublishResult
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import io.weltenia.provider.application.Session
import io.weltenia.provider.extensions.NumberFormat
import io.weltenia.provider.extensions.convert
import io.weltenia.provider.model.entities.SocketInfo
import java.text.DateFormat

class PubnubLocationUpdater(
    private val session: Session,
    private val dateFormat: DateFormat,
    private val pubnubOrigin: String) : LocationUpdater {

    companion object {

        private val TAG = PubnubLocationUpdater::class.java.simpleName

        private const val PUBNUB_TRACKING_CHANNEL = "server"
    }

    private var pubNub: PubNub

    /**
     * Every publish shares this callback. It only logs, so failed sends are neither retried nor
     * reported to callers.
     */
    private val publishCallback = object : PNCallback<PNPublishResult>() {
        override fun onResponse(result: PNPublishResult?, status: PNStatus) {

            if (!status.isError()) {
                Log.d(TAG, "onResponse: message sent via pubnub")
            } else {
                Log.e(TAG, "onResponse: error publishing location via pubnub", status.errorData.throwable)
            }
        }
    }

    /**
     * Each client this class builds registers this listener. Only status events are handled: the
     * message, presence and signal handlers are empty, so anything arriving on the channel is
     * ignored.
     */
    private val subscribeCallback = object : SubscribeCallback() {
        override fun status(pubnub: PubNub?, status: PNStatus) {
            when (status.category) {
                PNStatusCategory.PNUnexpectedDisconnectCategory -> Log.d(TAG, "section: connectivity lost")
                PNStatusCategory.PNReconnectedCategory -> {
                    Log.d(TAG, "section: reconnected")
                    pubnub?.reconnect()
                }
                PNStatusCategory.PNConnectedCategory -> Log.d(TAG, "section: connected")
                else -> Log.d(TAG, "section: unknown error ${status.category}")
            }
        }

        override fun message(pubnub: PubNub?, message: PNMessageResult?) {
        }

        override fun presence(pubnub: PubNub?, presence: PNPresenceEventResult?) {
        }

        override fun signal(pubnub: PubNub?, signal: PNSignalResult?) {
        }
    }

    init {
        val socketInfo = session.info.socketInfo

        val pubNubConfig = PNConfiguration()
        pubNubConfig.subscribeKey = socketInfo.subscribeKey
        pubNubConfig.publishKey = socketInfo.publishKey
        pubNubConfig.authKey = socketInfo.authKey
        pubNubConfig.uuid = socketInfo.authKey
        // updateConfig repeats the same origin rule, so the first client and the rebuilt one reach
        // the same host.
        if (pubnubOrigin.isNotEmpty()) pubNubConfig.apply { origin = pubnubOrigin; isSecure = false }

        pubNub = PubNub(pubNubConfig)

        pubNub.addListener(subscribeCallback)

        Log.d(TAG, "initial config ${pubNub.getConfiguration()}")
    }

    /**
     * Rebuilds the client from new keys. It leaves the channel on the old client, shuts that
     * client down, builds the new one and registers the listener again, because listeners belonged
     * to the old instance. Then it subscribes again, since the subscription does not carry over.
     */
    override fun updateConfig(socketInfo: SocketInfo) {
        disconnect()
        pubNub.disconnect()
        // destroy also ends the old client's thread pools and timers.
        pubNub.destroy()

        val pubNubConfig = PNConfiguration()
        pubNubConfig.subscribeKey = socketInfo.subscribeKey
        pubNubConfig.publishKey = socketInfo.publishKey
        pubNubConfig.authKey = socketInfo.authKey
        pubNubConfig.uuid = socketInfo.authKey
        if (pubnubOrigin.isNotEmpty()) pubNubConfig.apply { origin = pubnubOrigin; isSecure = false }

        Log.d(TAG, "updating config subscribeKey: ${pubNubConfig.subscribeKey} publishKey: ${pubNubConfig.publishKey}")

        pubNub = PubNub(pubNubConfig)
        pubNub.addListener(subscribeCallback)

        pubNub.reconnect()
        connect()
    }

    /**
     * Locations that arrive while the session is invalid are dropped, not queued.
     */
    override fun updateLocation(location: Location) {
        if (session.info.isValidSession) {
            val message = generatePushObject(location)

            print("publishing ")
            println(message)

            // Publishing is asynchronous, so this returns before delivery, and the result arrives
            // on publishCallback.
            pubNub.publish()
                    .message(message)
                    .channel(PUBNUB_TRACKING_CHANNEL)
                    .async(publishCallback)
        }
    }

    override fun connect() {
        pubNub.subscribe()
                .channels(listOf(PUBNUB_TRACKING_CHANNEL))
                .execute()
    }

    override fun disconnect() {
        pubNub.unsubscribe()
                .channels(listOf(PUBNUB_TRACKING_CHANNEL))
                .execute()
    }

    private fun generatePushObject(location: Location): PubNubMessage {
        // Coordinates go through convert from DECIMATE to E6 and are sent under the _e6 keys. The
        // other fields keep Location's raw values in meters, meters per second and degrees.
        val latitude = location.latitude.convert(NumberFormat.DECIMATE, NumberFormat.E6)
        val longitude = location.longitude.convert(NumberFormat.DECIMATE, NumberFormat.E6)
        val timestamp = location.time
        val speed = location.speed
        val accuracy = location.accuracy
        val bearing = location.bearing
        val altitude = location.altitude

        // java.text.DateFormat is not thread-safe, so formatting locks on the injected instance.
        // format(Object) accepts the Long epoch-millisecond timestamp as a Number.
        val reportedAt = synchronized(dateFormat) { dateFormat.format(timestamp) }

        val trackingPayload = mapOf(
                "latitude_e6" to latitude,
                "longitude_e6" to longitude,
                "reported_at" to reportedAt,
                "speed" to speed,
                "accuracy" to accuracy,
                "bearing" to bearing,
                "altitude" to altitude
        )

        // Every message wraps the payload map with the user's account id and the fixed event name
        // UpdateProvider.
        return PubNubMessage(session.info.user.accountId, "UpdateProvider", trackingPayload)
    }

    /**
     * With Gson, the SerializedName keys make this serialize as an object with id, event and
     * payload, even though the properties are private.
     */
    data class PubNubMessage(
            @SerializedName("id")
            private val accountId: Long,

            @SerializedName("event")
            private val event: String,

            @SerializedName("payload")
            private val payload: Any)
}
