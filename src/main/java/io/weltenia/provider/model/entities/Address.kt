/*
 * Holds a geocoded place parsed by Gson and implements Serializable; only displayName is readable
 * outside the class, while the id, the string coordinates and the address map stay private.
 */
package io.weltenia.provider.model.entities

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Address : Serializable {
    @SerializedName("place_id")
    private val id : String = ""
    @SerializedName("lat")
    private val latitude : String = ""
    @SerializedName("lon")
    private val longitude : String = ""
    @SerializedName("display_name")
    val displayName : String = ""
    @SerializedName("address")
    private val addressDetails : Map<String, String> = emptyMap()
}
