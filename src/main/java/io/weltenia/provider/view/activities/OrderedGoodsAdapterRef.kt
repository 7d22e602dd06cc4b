/*
 * Exposes the activity's orderedGoodsAdapter as a mutable property reference bound to one
 * activity. Reads and writes cast the bound receiver to OrderableActivityV2, and name, owner and
 * signature describe the property's getter.
 */
package io.weltenia.provider.view.activities

import io.weltenia.provider.view.adapter.OrderedGoodsAdapter
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

private class OrderedGoodsAdapterRef(activity: OrderableActivityV2) : MutablePropertyReference0(activity) {
    override fun get(): Any? {
        return (receiver as OrderableActivityV2).orderedGoodsAdapter
    }

    /**
     * The cast to a non-null adapter type makes writing null throw rather than clear the field.
     */
    override fun set(value: Any?) {
        (receiver as OrderableActivityV2).orderedGoodsAdapter = value as OrderedGoodsAdapter
    }

    override val name: String
        get() = "orderedGoodsAdapter"
    override fun getOwner(): KDeclarationContainer =
        OrderableActivityV2::class
    override fun getSignature(): String =
        "getOrderedGoodsAdapter()Lio/weltenia/provider/view/adapter/OrderedGoodsAdapter;"
}
