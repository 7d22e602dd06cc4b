/*
 * Builds BalanceViewModel for a lifecycle ViewModelProvider from the injected App and
 * OrderRepository. Both fields are lateinit, so create must run only after injection has filled
 * them.
 */
package io.weltenia.provider.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.weltenia.provider.application.App
import io.weltenia.provider.repository.order.OrderRepository
import javax.inject.Inject

class BalanceViewModelFactory @Inject constructor(): ViewModelProvider.Factory{

    @Inject lateinit var application: App
    @Inject lateinit var orderRepository: OrderRepository

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {

        return when {
            // Any class that BalanceViewModel cannot be assigned to throws
            // IllegalArgumentException. That check is also why the unchecked cast to T holds.
            modelClass.isAssignableFrom(BalanceViewModel::class.java) -> {
                BalanceViewModel(
                        application = application,
                        orderRepository = orderRepository
                ) as T
            }
            else -> throw IllegalArgumentException("Wrong ViewModel class")
        }
    }

}
