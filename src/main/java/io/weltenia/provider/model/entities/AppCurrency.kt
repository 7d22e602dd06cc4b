/*
 * Describes a currency as delivered in JSON: its ISO code and symbol, a Float conversion factor
 * alongside a related ISO code, and the rules for writing amounts.
 */
package io.weltenia.provider.model.entities

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so every value must be supplied to the constructor; the decimal and
 * thousands separators are strings.
 */
data class AppCurrency(
    @SerializedName("id")
    val id: Long,
    @SerializedName("iso")
    val iso : String,
    @SerializedName("symbol")
    val symbol : String,
    @SerializedName("conversion_factor")
    val conversionFactor: Float,
    @SerializedName("related_iso")
    val relatedIso : String,
    @SerializedName("decimals_count")
    val decimalsCount : Int,
    @SerializedName("format")
    val format : String,
    @SerializedName("decimal_point")
    val decimalPoint: String,
    @SerializedName("use_thousands_separator")
    val useThousandSeparator: Boolean,
    @SerializedName("thousands_separator")
    val thousandsSeparator : String,
    @SerializedName("is_local")
    val isLocal : Boolean,
    @SerializedName("is_international")
    val isInternational: Boolean
)
