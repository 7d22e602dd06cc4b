package io.weltenia.provider.model.entities

import com.google.gson.annotations.SerializedName
import java.util.Date

data class SkillGroup(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("created_at")
    val createdAt: Date,
    @SerializedName("updated_at")
    val updatedAt: Date?
) {
    /**
     * Declared outside the constructor, so skills is left out of equals, hashCode, copy and
     * toString.
     */
    @SerializedName("skills")
    var skills: List<Skill> = emptyList()
}
