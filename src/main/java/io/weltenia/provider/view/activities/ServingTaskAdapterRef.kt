/*
 * Exposes the activity's servingTaskAdapter as a mutable property reference bound to one activity.
 * Reads and writes cast the bound receiver to OrderableActivityV2, and name, owner and signature
 * describe the property's getter.
 */
package io.weltenia.provider.view.activities

import io.weltenia.provider.view.adapter.ServingTasksAdapter
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

private class ServingTaskAdapterRef(activity: OrderableActivityV2) : MutablePropertyReference0(activity) {
    override fun get(): Any? {
        return (receiver as OrderableActivityV2).servingTaskAdapter
    }

    /**
     * Writing null fails at the cast to the non-null adapter type instead of clearing the field.
     */
    override fun set(value: Any?) {
        (receiver as OrderableActivityV2).servingTaskAdapter = value as ServingTasksAdapter
    }

    override val name: String
        get() = "servingTaskAdapter"
    override fun getOwner(): KDeclarationContainer =
        OrderableActivityV2::class
    override fun getSignature(): String =
        "getServingTaskAdapter()Lio/weltenia/provider/view/adapter/ServingTasksAdapter;"
}
