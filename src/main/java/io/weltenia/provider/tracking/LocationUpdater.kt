/*
 * Contract for pushing locations out, swapping connection settings, and connecting or
 * disconnecting.
 */
package io.weltenia.provider.tracking

import android.location.Location
import io.weltenia.provider.model.entities.SocketInfo

interface LocationUpdater {

    fun updateConfig(socketInfo: SocketInfo)

    fun updateLocation(location: Location)

    fun connect()

    fun disconnect()
}
