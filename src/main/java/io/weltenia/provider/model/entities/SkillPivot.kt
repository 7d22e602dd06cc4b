/*
 * Gson model pairing a provider id with a service skill id.
 */
package io.weltenia.provider.model.entities

import com.google.gson.annotations.SerializedName

data class SkillPivot(
    @SerializedName("provider_id")
    val providerId: Long,
    @SerializedName("service_skill_id")
    val serviceSkillId: Long
)
