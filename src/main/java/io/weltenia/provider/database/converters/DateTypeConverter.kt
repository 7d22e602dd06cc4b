/*
 * Stores a Date as milliseconds since the epoch in a numeric column; null passes through both
 * ways.
 */
package io.weltenia.provider.database.converters

import androidx.room.TypeConverter
import java.util.Date

class DateTypeConverter {

    @TypeConverter
    fun toDate(value: Long?) = value?.let { Date(it) }

    @TypeConverter
    fun toLong(value: Date?) = value?.time
}
