/*
 * Models a client's rating of a provider for an order. Gson parses it from JSON, and Room stores
 * it in the rating table, linked to the order, provider and client by id.
 */
package io.weltenia.provider.model.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

import io.weltenia.provider.view.adapter.Identifiable

import java.util.Date

/**
 * The key is the id taken from JSON, not generated, and is stored in the rateId column. isLatest
 * has no SerializedName and defaults to false.
 */
@Entity(tableName = "rating")
data class Rate(
    @SerializedName("id")
    @PrimaryKey @ColumnInfo(name = "rateId")
    override val id: Long,

    @SerializedName("comment")
    val comment: String?,

    @SerializedName("created_at")
    val createdAt: Date,

    @SerializedName("updated_at")
    val updatedAt: Date?,

    @SerializedName("order_id")
    val orderId: Long,

    @SerializedName("provider_id")
    val providerId: Long,

    @SerializedName("client_id")
    val clientId: Long,

    @SerializedName("client")
    var client: Client?,

    @SerializedName("rate")
    val rate: Float,

    var isLatest: Boolean = false
) : Identifiable
