/*
 * Maps an orderable to its isService flag, which DeliverOrderAction uses to decide the extra
 * slider reset.
 */
package io.weltenia.provider.view.activities

import io.weltenia.provider.model.entities.Orderable
import io.reactivex.functions.Function

internal object ServiceOrderableSelector : Function<Orderable, Boolean> {
    override fun apply(orderable: Orderable): Boolean = orderable.isService
}
