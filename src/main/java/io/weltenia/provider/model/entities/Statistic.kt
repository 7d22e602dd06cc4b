/*
 * Gson model of one provider's statistic for a day, with its payload parsed into a nested
 * StatisticPayload.
 */
package io.weltenia.provider.model.entities

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only updatedAt is nullable, so a record that has not been updated still parses.
 */
data class Statistic(
    @SerializedName("id")
    val id: Long,
    @SerializedName("day")
    val day: Date,
    @SerializedName("payload")
    val payload: StatisticPayload,
    @SerializedName("created_at")
    val createdAt: Date,
    @SerializedName("updated_at")
    val updatedAt: Date?,
    @SerializedName("provider_id")
    val providerId: Long
)
