/*
 * Builds OrdersViewModel instances for ViewModelProvider from the injected App and
 * OrderRepository.
 */
package io.weltenia.provider.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.weltenia.provider.application.App
import io.weltenia.provider.repository.order.OrderRepository
import javax.inject.Inject

class OrdersViewModelFactory @Inject constructor() : ViewModelProvider.Factory {

    /**
     * Both lateinit fields must be injected before create runs, or reading them throws.
     */
    @Inject
    lateinit var application: App

    @Inject
    lateinit var orderRepository: OrderRepository

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // True for OrdersViewModel or any of its supertypes; any other requested class throws.
        return if (modelClass.isAssignableFrom(OrdersViewModel::class.java)) {
            OrdersViewModel(application, orderRepository) as T
        } else {
            throw IllegalArgumentException("Wrong ViewModel class")
        }
    }

}
