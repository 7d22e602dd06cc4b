/*
 * Property reference object for BaseFragment's disposeBag. It reads the value from the fragment it
 * was built with and reports the property's name, owning class and JVM getter signature.
 */
package io.weltenia.provider

import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class BaseFragmentDisposeBagReference(fragment: BaseFragment) : PropertyReference0(fragment) {
	override fun get(): Any? = (this.receiver as BaseFragment).disposeBag

	override val name: String get() = "disposeBag"

	override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(BaseFragment::class.java)

	override fun getSignature(): String = "getDisposeBag()Lio/reactivex/disposables/CompositeDisposable;"
}
