package io.weltenia.provider.model.entities

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * groupId has no annotation, so Gson matches it by field name.
 */
data class Skill(
    @SerializedName("id")
    val id: Long,

    @SerializedName("name")
    val name: String,

    @SerializedName("created_at")
    val createdAt: Date,

    @SerializedName("updated_at")
    val updatedAt: Date?,
    var groupId: Long?,

    @SerializedName("pivot")
    val pivot: SkillPivot?
)
