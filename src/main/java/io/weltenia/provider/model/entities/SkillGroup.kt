/*
 * Room entity for the skill_group table that Gson also builds from JSON, holding a group's id,
 * name, timestamps and its nested skills.
 */
package io.weltenia.provider.model.entities

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.util.Date

@Entity(tableName = "skill_group")
data class SkillGroup(
    @SerializedName("id")
    @PrimaryKey
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("created_at")
    val createdAt: Date,
    @SerializedName("updated_at")
    val updatedAt: Date?
) {
    @Ignore
    @SerializedName("skills")
    var skills: List<Skill> = emptyList()
}
