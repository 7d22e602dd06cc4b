package io.weltenia.provider.model.entities

import com.google.gson.annotations.SerializedName

data class StatisticPayload(@SerializedName("date") val date: Map<String, Any>,
                            @SerializedName("total_count") val totalCount: Int,
                            @SerializedName("successful_count") val successfulCount: Int,
                            @SerializedName("aborted_count") val abortedCount: Int,
                            @SerializedName("earnings_e2") val earningsE2: Int,
                            @SerializedName("total_run") val totalRunInMeters: Int,
                            @SerializedName("longest_run") val longestRunInMeters: Int,
                            @SerializedName("rating_details") val ratingDetails: List<Int>,
                            @SerializedName("rating_e2") val ratingE2: Int,
                            @SerializedName("rating_sum") val ratingSum: Int,
                            @SerializedName("rating_count") val ratingCount: Int,
                            @SerializedName("details") var details: List<StatisticPayload>,
                            @SerializedName("version") val version: Int) {
    /**
     * Read from ratingDetails on each call, since Gson builds the object without running
     * initializers. ratingDetails must hold at least three counts, or ratingDetails[2] throws.
     * Indexes 0–1 count as bad, index 2 as average, and 3 onward as good. For example,
     * [1, 0, 2, 5, 7] gives bad 1, average 2, good 12.
     */
    val goodReviewsCount: Int get() = ratingDetails.slice(3 until ratingDetails.size).sum()
    val averageReviewsCount: Int get() = ratingDetails[2]
    val badReviewsCount: Int get() = ratingDetails.slice(0 until 2).sum()
}
