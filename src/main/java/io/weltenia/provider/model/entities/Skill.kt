/*
 * Models a skill that Gson parses from JSON and Room stores in the skill table, keyed by the id
 * from JSON.
 */
package io.weltenia.provider.model.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * groupId has no JSON name and is a nullable var stored as skillGroupId.
 */
@Entity(tableName = "skill")
data class Skill(
    @SerializedName("id")
    @PrimaryKey
    val id: Long,

    @SerializedName("name")
    val name: String,

    @SerializedName("created_at")
    val createdAt: Date,

    @SerializedName("updated_at")
    val updatedAt: Date?,
    @ColumnInfo(name = "skillGroupId")
    var groupId: Long?,

    @SerializedName("pivot")
    val pivot: SkillPivot?
)
