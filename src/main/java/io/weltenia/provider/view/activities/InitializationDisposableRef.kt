/*
 * Exposes the activity's initializationDisposable as a mutable property reference bound to one
 * activity, so the field can be read or replaced through the reference API. Both get and set cast
 * the bound receiver to OrderableActivityV2, and name, owner and signature describe the property's
 * getter.
 */
package io.weltenia.provider.view.activities

import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

private class InitializationDisposableRef(activity: OrderableActivityV2) : MutablePropertyReference0(activity) {
    override fun get(): Any? {
        return (receiver as OrderableActivityV2).initializationDisposable
    }

    /**
     * The field is lateinit, so writing null throws instead of clearing.
     */
    override fun set(value: Any?) {
        (receiver as OrderableActivityV2).initializationDisposable = value as Disposable
    }

    override val name: String
        get() = "initializationDisposable"
    override fun getOwner(): KDeclarationContainer =
        OrderableActivityV2::class
    override fun getSignature(): String =
        "getInitializationDisposable()Lio/reactivex/disposables/Disposable;"
}
