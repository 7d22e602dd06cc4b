/*
 * A delivery vehicle read from JSON, whose id fulfils Identifiable; updatedAt may be null,
 * createdAt may not.
 */
package io.weltenia.provider.model.entities

import com.google.gson.annotations.SerializedName
import io.weltenia.provider.view.adapter.Identifiable
import java.util.Date

data class DeliveryVehicle(
    @SerializedName("id") override val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("updated_at") val updatedAt: Date?
) : Identifiable
