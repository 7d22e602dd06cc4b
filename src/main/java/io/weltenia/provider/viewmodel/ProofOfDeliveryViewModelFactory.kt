/*
 * Supplies a ProofOfDeliveryViewModel built from the field-injected App, OrderRepository and
 * GeoRepository, which must all be injected before create is called.
 */
package io.weltenia.provider.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.weltenia.provider.application.App
import io.weltenia.provider.repository.geo.GeoRepository
import io.weltenia.provider.repository.order.OrderRepository
import javax.inject.Inject

class ProofOfDeliveryViewModelFactory @Inject constructor() : ViewModelProvider.Factory {

    @Inject
    lateinit var application: App

    @Inject
    lateinit var orderRepository: OrderRepository

    @Inject
    lateinit var geoRepository: GeoRepository

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Any class that ProofOfDeliveryViewModel cannot be assigned to is rejected with
        // IllegalArgumentException instead of being created.
        if (modelClass.isAssignableFrom(ProofOfDeliveryViewModel::class.java)) {
            return ProofOfDeliveryViewModel(
                application,
                orderRepository, geoRepository
            ) as T
        } else {
            throw IllegalArgumentException("Wrong ViewModel class")
        }
    }
}
