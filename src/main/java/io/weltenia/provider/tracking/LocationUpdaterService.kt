/*
 * With Gson, JSON default maps to REQUEST and pubnub to PUBNUB.
 */
package io.weltenia.provider.tracking

import com.google.gson.annotations.SerializedName

enum class LocationUpdaterService {
    @SerializedName("default")
    REQUEST,

    @SerializedName("pubnub")
    PUBNUB
}
