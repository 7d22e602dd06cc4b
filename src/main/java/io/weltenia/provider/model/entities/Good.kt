/*
 * A serializable good whose type bits decide whether it is a service.
 */
package io.weltenia.provider.model.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Good(
    @SerializedName("id") val id: Long,
    @SerializedName("sku") val sku: String,
    @SerializedName("type") val type: Int,
    @SerializedName("name") val name: String
): Serializable {
    /**
     * Infix and binds tighter than !=, so only bit 0 counts: types 1 and 3 are services, 0 and 2
     * are not.
     */
    val isService get() = type and 0x01 != 0
}
