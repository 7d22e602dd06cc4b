/*
 * Joins an orderable and a location into one Pair, orderable first, for RxJava operators that
 * combine two streams.
 */
package io.weltenia.provider.view.activities

import android.location.Location
import io.weltenia.provider.model.entities.Orderable
import io.reactivex.functions.BiFunction

internal object OrderableLocationPairFunction : BiFunction<Orderable, Location, Pair<Orderable, Location>> {
    override fun apply(orderable: Orderable, location: Location): Pair<Orderable, Location> = orderable to location
}
