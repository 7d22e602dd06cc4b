/*
 * Maps an Action to the text code stored in its column and back, using Action.resolve for reads.
 */
package io.weltenia.provider.database.converters

import androidx.room.TypeConverter
import io.weltenia.provider.notifications.Action

class ActionTypeConverter {

    @TypeConverter
    fun toAction(value: String): Action = Action.resolve(value)

    @TypeConverter
    fun toString(value: Action): String = value.code
}
