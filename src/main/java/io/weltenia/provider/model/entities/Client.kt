/*
 * Maps a client's three rating values from JSON keys through Gson and adds them to everything
 * BaseUser carries.
 */
package io.weltenia.provider.model.entities

import com.google.gson.annotations.SerializedName

import io.weltenia.provider.BaseUser

data class Client (
    @SerializedName("rating_e2")
    val ratingE2: Int,

    @SerializedName("rating_sum")
    val ratingSum: Int,

    @SerializedName("rating_count")
    val ratingCount: Int
): BaseUser()
