/*
 * Represents a provider's bid as Gson reads it, and can also go through Java serialization. The
 * integer status is a bit field: each companion flag selects one bit, and the boolean properties
 * test those bits with a bitwise and.
 */
package io.weltenia.provider.model.entities

import com.google.gson.annotations.SerializedName
import io.weltenia.provider.view.adapter.Identifiable
import java.io.Serializable
import java.util.Date

data class Bid(
        @SerializedName("id")
        override val id: Long,

        @SerializedName("provider_id")
        val providerId: Long,

        @SerializedName("status")
        private var status: Int,

        @SerializedName("order_id")
        val orderId: Long,

        @SerializedName("order")
        var order: Order?,

        @SerializedName("order_provider")
        var orderAssignment: OrderAssignment?,

        @SerializedName("created_at")
        val createdAt: Date,

        @SerializedName("updated_at")
        val updatedAt: Date,

        @SerializedName("deleted_at")
        val deletedAt: Date?,

        @SerializedName("goods")
        private val _bidGoodsIds: List<Long>? = null,

        @SerializedName("branch_id")
        val branchId: Long): Identifiable, Serializable {

    /**
     * Each flag is a single bit, so one status can carry several of them at once.
     */
    companion object {
        private const val FLAG_REFUSED = 0b000000001
        private const val FLAG_AVAILABLE = 0b000000010
        private const val FLAG_ADMIN_CONFIRMS = 0b000000100
        private const val FLAG_ACCEPTED = 0b000001000
        private const val FLAG_PROVIDER_CONFIRMS = 0b001000000
        private const val FLAG_IMPROVED = 0b1000000000000
        private const val FLAG_CLIENT_CONFIRMS = 0b10000000000

        /**
         * Combines the three confirmation bits: 4 + 64 + 1024 = 1092.
         */
        private const val MASK_NEEDS_CONFIRMATION = FLAG_ADMIN_CONFIRMS or FLAG_PROVIDER_CONFIRMS or FLAG_CLIENT_CONFIRMS
    }

    /**
     * Falls back to an empty list when _bidGoodsIds is null, so callers never receive null.
     */
    val bidGoodsIds: List<Long>
        get() = _bidGoodsIds ?: emptyList()

    val isRefused : Boolean
        get() = (status and FLAG_REFUSED) != 0

    val isAvailableForMe : Boolean
        get() = isAvailable && ((status and FLAG_PROVIDER_CONFIRMS) != 0)

    val isAvailable : Boolean
        get() = (status and FLAG_AVAILABLE) != 0

    /**
     * Requires the available bit with the provider-confirmation bit clear. For an available bid,
     * exactly one of isAccepted and isAvailableForMe is true: status 2 is accepted, and status 66
     * (2 + 64) is available for me.
     */
    val isAccepted : Boolean
        get() = ((status and FLAG_AVAILABLE) != 0) && ((status and FLAG_PROVIDER_CONFIRMS) == 0)
}
