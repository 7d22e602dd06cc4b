/*
 * Lets code that works on a Kotlin property reference read and assign BaseActivity.viewModel of
 * one given activity.
 */
package io.weltenia.provider

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Reads and writes viewModel on the bound activity. set casts any value to BaseViewModel, so a
 * value of another type throws ClassCastException. Reading before assignment throws, because
 * viewModel is lateinit.
 */
private class BaseActivityViewModelReference(activity: BaseActivity<*>) : MutablePropertyReference0(activity) {
	/**
	 * The receiver given to the constructor is cast back to BaseActivity on every access.
	 */
	override fun get(): Any? = (this.receiver as BaseActivity<*>).viewModel

	override fun set(value: Any?) {
		@Suppress("UNCHECKED_CAST")
		(this.receiver as BaseActivity<BaseViewModel>).viewModel = value as BaseViewModel
	}

	override val name: String get() = "viewModel"

	/**
	 * The owner and the JVM getter signature describe the property to reflection as declared in
	 * BaseActivity.
	 */
	override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(BaseActivity::class.java)

	override fun getSignature(): String = "getViewModel()Lio/weltenia/provider/BaseViewModel;"
}
