/*
 * Holds one assignment as Gson reads it, with each field bound to a snake_case JSON key through
 * @SerializedName. The computed properties below read only completedAt and isSuccessful, so no
 * other field affects them.
 */
package io.weltenia.provider.model.entities

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Assignment(
        @SerializedName("id")
        val id: Long,

        @SerializedName("is_successful")
        val isSuccessful: Boolean,

        @SerializedName("completed_at")
        val completedAt: Date?,

        @SerializedName("provider_fee_e2")
        val providerFeeE2: Int = 0,

        @SerializedName("created_at")
        val createdAt: Date,

        @SerializedName("updated_at")
        val updatedAt: Date?,

        @SerializedName("order_id")
        val orderId: Long,

        @SerializedName("provider_id")
        val providerId: Long,

        @SerializedName("order_provider_id")
        val orderProviderId: Long,

        @SerializedName("ordered_good_id")
        val orderedGoodId: Long,

        @SerializedName("order_provider")
        val orderAssignment: OrderAssignment?
){
    /**
     * True once a completion timestamp is present, whatever isSuccessful says.
     */
    val isCompleted : Boolean
        get() = completedAt != null

    val isCompletedSuccessfully: Boolean
        get() = isSuccessful

    /**
     * True whenever isSuccessful is false, even while completedAt is still null.
     */
    val isCanceled : Boolean
        get() = ! isSuccessful

}
