/*
 * Models one ordered item parsed by Gson, pairing server fields with client-side fields that have
 * no SerializedName and are set after parsing. Prices arrive as integers under e2 field names.
 */
package io.weltenia.provider.model.entities

import com.google.gson.annotations.SerializedName
import io.weltenia.provider.view.adapter.Identifiable
import java.io.Serializable

data class OrderedGood(
    @SerializedName("id") override val id: Long=0,
    @SerializedName("order_id") var orderId: Int=0,
    @SerializedName("name") var name: String? = null,
    @SerializedName("short_details")
    var shortDetails: String? = null,
    @SerializedName("details")
    var details: String? = null,
    @SerializedName("picture_urls")
    var pictureUrls: List<String> = listOf(),
    @SerializedName("base_price_e2")
    var basePriceE2: Int=0,
    @SerializedName("total_price_e2")
    var totalPriceE2: Int=0,
    @SerializedName("quantity")
    var quantity: Int=0,
    @SerializedName("notes")
    var notes: String? = null,
    @SerializedName("properties")
    val properties: List<Property>? = null,
    @SerializedName("good_id") val goodId: Long,
    @SerializedName("good") val good: Good
    ) :  Identifiable, Serializable {
    /**
     * These body properties are not constructor parameters, so the data class equals, hashCode,
     * copy and toString ignore them.
     */
    var isMandatory:Boolean=false
    var isCheckedToServe:Boolean=false

    /**
     * True only when properties is non-null and holds at least one entry.
     */
    val hasProperties get() = !properties.isNullOrEmpty()
    
    var relatedAssignment:Assignment?=null
}
