/*
 * Stores a Client as Gson JSON text and reads it back; a null column and a null Client map to each
 * other.
 */
package io.weltenia.provider.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.weltenia.provider.model.entities.Client

class ClientTypeConverter {

    @TypeConverter
    fun toClient(value: String?): Client? = value
        ?.let {
            Gson().fromJson(
                it,
                object : TypeToken<Client>() {}.type
            )
        }

    @TypeConverter
    fun toString(value: Client?): String? = value?.let { Gson().toJson(it) }
}
