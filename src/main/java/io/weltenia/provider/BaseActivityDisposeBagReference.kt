/*
 * Property reference object for BaseActivity's disposeBag. It reads the value from the activity it
 * was built with and reports the property's name, owning class and JVM getter signature.
 */
package io.weltenia.provider

import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

private class BaseActivityDisposeBagReference(activity: BaseActivity<*>) : PropertyReference0(activity) {
	override fun get(): Any? = (this.receiver as BaseActivity<*>).disposeBag

	override val name: String get() = "disposeBag"

	override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(BaseActivity::class.java)

	override fun getSignature(): String = "getDisposeBag()Lio/reactivex/disposables/CompositeDisposable;"
}
