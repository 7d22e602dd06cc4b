/*
 * Stores a SkillPivot as Gson JSON text and reads it back; a null pivot is written as the text
 * "null", which Gson reads back as null, so null survives the round trip.
 */
package io.weltenia.provider.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.weltenia.provider.model.entities.SkillPivot

class SkillPivotTypeConverter {

    @TypeConverter
    fun toSkillPivot(value: String?): SkillPivot? = value
        ?.let {
            Gson().fromJson(
                it,
                object : TypeToken<SkillPivot>() {}.type
            )
        }

    @TypeConverter
    fun toString(value: SkillPivot?): String = Gson().toJson(value)
}
