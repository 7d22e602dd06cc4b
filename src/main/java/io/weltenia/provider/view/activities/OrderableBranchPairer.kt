/*
 * Combines an orderable and a branch into one Pair, so that a combiner of two RxJava sources emits
 * both values together.
 */
package io.weltenia.provider.view.activities

import io.weltenia.provider.model.entities.Branch
import io.weltenia.provider.model.entities.Orderable
import io.reactivex.functions.BiFunction

private object OrderableBranchPairer : BiFunction<Orderable, Branch, Pair<Orderable, Branch>> {
    override fun apply(orderable: Orderable, branch: Branch) = Pair(orderable, branch)
}
