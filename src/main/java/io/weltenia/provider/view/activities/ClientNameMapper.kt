/*
 * Maps an orderable to the name of its order's client, as an RxJava Function.
 */
package io.weltenia.provider.view.activities

import io.weltenia.provider.model.entities.Orderable
import io.reactivex.functions.Function

private object ClientNameMapper : Function<Orderable, String> {
    override fun apply(orderable: Orderable): String = orderable.order.client.name
}
