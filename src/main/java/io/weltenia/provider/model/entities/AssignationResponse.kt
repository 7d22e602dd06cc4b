/*
 * Carries an assignment event from JSON as action and type strings plus a raw JSON payload, which
 * updateObjectUsing can turn into a Bid cached on the instance for later reads.
 */
package io.weltenia.provider.model.entities

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class AssignationResponse(
        @SerializedName("action")
        private val action : String,

        @SerializedName("type")
        private val type : String,

        @SerializedName("data")
        private val _data : JsonObject
) {
    /**
     * Declared in the body, so it is left out of the data-class equals, hashCode and toString;
     * null until set or parsed.
     */
    private var bid : Bid? = null

    companion object {
        private const val ASSIGNATION_TYPE_ORDER_PROVIDER = "order_provider"
        private const val ASSIGNATION_TYPE_BID = "bid"

        private const val ASSIGNATION_ACTION_ASSIGNED = "assigned"
        private const val ASSIGNATION_ACTION_NEW = "new"
    }

    fun isBidGenerated() = type == ASSIGNATION_TYPE_BID && action == ASSIGNATION_ACTION_NEW

    fun isOrderAssigned() = type == ASSIGNATION_TYPE_ORDER_PROVIDER && action == ASSIGNATION_ACTION_ASSIGNED

    fun getData() : String {
        return _data .toString()
    }

    fun getBid() : Bid? {
        return bid
    }

    fun setBid(bid : Bid?) {
        this.bid = bid
    }

    fun updateObjectUsing(gson: Gson) {
        // Any parse failure is caught and stores null, replacing a bid held before.
        bid = try {
            gson.fromJson(_data, Bid::class.java)
        } catch (error : Throwable) {
            null
        }
    }
}
