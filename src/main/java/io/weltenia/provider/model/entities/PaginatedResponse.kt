/*
 * Generic Gson envelope for a paged response. data holds the items of one page, and the other
 * fields give page position and totals. The URL fields are nullable.
 */
package io.weltenia.provider.model.entities

import com.google.gson.annotations.SerializedName

data class PaginatedResponse<T>(
    @SerializedName("total") var total:Int ,
    @SerializedName("per_page") var perPage:Int,
    @SerializedName("current_page") var currentPage:Int,
    @SerializedName("last_page") var lastPage:Int,
    @SerializedName("next_page_url") var nextPageUrl:String?,
    @SerializedName("prev_page_url") var prevPageUrl:String?,
    @SerializedName("from") var from:Int,
    @SerializedName("to") var to:Int,
    @SerializedName("data") var data:List<T>
    )
