/*
 * Supplies OrderableDetailViewModel instances to the lifecycle ViewModelProvider, handing each one
 * the app, session, four repositories and map provider held in this factory's fields. The injector
 * must fill every lateinit field before create runs, or reading one throws
 * UninitializedPropertyAccessException.
 */
package io.weltenia.provider.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import io.weltenia.provider.application.App
import io.weltenia.provider.application.Session
import io.weltenia.provider.repository.bid.BidRepository
import io.weltenia.provider.repository.geo.GeoRepository
import io.weltenia.provider.repository.order.OrderRepository
import io.weltenia.provider.repository.rating.RatingRepository
import io.weltenia.provider.view.maps.AddressMapProvider

import javax.inject.Inject

/**
 * The empty injectable constructor lets the injector build the factory; the dependencies arrive
 * afterwards through field injection.
 */
class OrderableDetailViewModelFactory @Inject constructor(
) : ViewModelProvider.Factory {

    @Inject
    lateinit var application: App

    @Inject
    lateinit var session: Session

    @Inject
    lateinit var orderRepository: OrderRepository

    @Inject
    lateinit var bidRepository: BidRepository

    @Inject
    lateinit var ratingRepository: RatingRepository

    @Inject
    lateinit var geoRepository: GeoRepository

    @Inject
    lateinit var addressMapProvider: AddressMapProvider<*>

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // The check also passes for a supertype of OrderableDetailViewModel, such as ViewModel
        // itself, so the unchecked cast to T holds.
        if (modelClass.isAssignableFrom(OrderableDetailViewModel::class.java)) {
            return OrderableDetailViewModel(
                application,
                session,
                orderRepository,
                bidRepository,
                ratingRepository,
                geoRepository,
                addressMapProvider
            ) as T
        }
        // Any unrelated ViewModel class is rejected, since this factory builds only one kind.
        throw IllegalArgumentException(
            "Wrong ViewModel class"
        )
    }
}
