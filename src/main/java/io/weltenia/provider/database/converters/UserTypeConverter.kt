/*
 * Converts a User to and from Gson JSON text; a null column and a null User map to each other.
 */
package io.weltenia.provider.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.weltenia.provider.model.entities.User

class UserTypeConverter {

    @TypeConverter
    fun toUser(value: String?): User? = value
        ?.let {
            Gson().fromJson(
                it,
                object : TypeToken<User>() {}.type
            )
        }

    @TypeConverter
    fun toString(value: User?): String? = value?.let { Gson().toJson(it) }
}
