/*
 * Reads a stored push payload as Company, OrderAssignment, Bid or Order according to the keys it
 * holds, or keeps the raw text; writes any payload as Gson JSON.
 */
package io.weltenia.provider.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.JsonParseException
import io.weltenia.provider.model.entities.Bid
import io.weltenia.provider.model.entities.Company
import io.weltenia.provider.model.entities.Order
import io.weltenia.provider.model.entities.OrderAssignment
import org.json.JSONException
import org.json.JSONObject

class PushNotificationObjectTypeConverter {

    val gson = Gson()

    @TypeConverter
    fun toData(value: String): Any {
        return try {
            val jsonObj = JSONObject(value)
            // Branch order matters: "order" with "assigned_at" means OrderAssignment and "order"
            // alone means Bid, so moving the Bid branch up would read every assignment as a Bid.
            when {
                jsonObj.has("country_iso") && jsonObj.has("extension_days") -> gson.fromJson(
                    value,
                    Company::class.java
                )
                jsonObj.has("order") && jsonObj.has("assigned_at") -> gson.fromJson(
                    value,
                    OrderAssignment::class.java
                )
                jsonObj.has("order") -> gson.fromJson(value, Bid::class.java)
                else -> gson.fromJson(value, Order::class.java)
            }
        } catch (e: JsonParseException) {
            // If Gson cannot map the JSON to the chosen class, the stored text is returned as is.
            value
        } catch (e: JSONException) {
            // So is text that is not a JSON object.
            value
        }
    }

    @TypeConverter
    fun toString(value: Any): String = Gson().toJson(value)
}
