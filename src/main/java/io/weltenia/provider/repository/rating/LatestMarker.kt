package io.weltenia.provider.repository.rating

import io.weltenia.provider.model.entities.Rate
import io.reactivex.functions.Function

/** Flags every rating of the list as one of the latest ones. */
internal object LatestMarker : Function<List<Rate>, List<Rate>> {

    @Throws(Exception::class)
    override fun apply(ratings: List<Rate>): List<Rate> {
        // Mutates each rating in place and returns the same list; an empty list passes unchanged.
        for (rating in ratings) {
            rating.isLatest = true
        }
        return ratings
    }
}
