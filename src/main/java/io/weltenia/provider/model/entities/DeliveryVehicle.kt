package io.weltenia.provider.model.entities

import com.google.gson.annotations.SerializedName
import io.weltenia.provider.view.adapter.Identifiable
import java.util.Date

data class DeliveryVehicle(
    @SerializedName("id") private val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("update_dat") val updatedAt: Date?
) : Identifiable {
    /**
     * id is private so no getter is generated to clash with this getId() override.
     */
    override fun getId() = id
}
