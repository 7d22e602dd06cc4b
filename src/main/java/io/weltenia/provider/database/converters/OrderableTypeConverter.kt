/*
 * Reads and writes the Orderable interface as Gson JSON text, picking the concrete class from the
 * stored object's keys on read.
 */
package io.weltenia.provider.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.weltenia.provider.model.entities.Order
import io.weltenia.provider.model.entities.OrderAssignment
import io.weltenia.provider.model.entities.Orderable
import org.json.JSONObject

class OrderableTypeConverter {

    @TypeConverter
    fun toOrderable(value: String): Orderable {
        val gson = Gson()

        // A top-level "order" key marks an OrderAssignment and anything else is read as an Order,
        // so {"order":{...}} becomes an OrderAssignment and {"id":5} an Order; text that is not a
        // JSON object makes JSONObject throw, and this method does not catch it.
        return if (JSONObject(value).has("order")) {
            gson.fromJson(
                value,
                object : TypeToken<OrderAssignment>() {}.type
            )
        } else {
            gson.fromJson(
                value,
                object : TypeToken<Order>() {}.type
            )
        }
    }

    /**
     * Gson writes the fields of the runtime class, not just those the Orderable type declares.
     */
    @TypeConverter
    fun toString(value: Orderable): String = Gson().toJson(value)
}
