/*
 * Assembles OrderableDetailViewModelFactory objects with seven dependencies: App, Session,
 * OrderRepository, BidRepository, RatingRepository, GeoRepository and an AddressMapProvider. Each
 * get() constructs a new instance with the no-argument constructor. It then sets the seven fields
 * one after another through the static setters of OrderableDetailViewModelFactory_MembersInjector,
 * pulling one value from each provider. The providers are stored by the constructor or create()
 * and resolved only inside get().
 */
package io.weltenia.provider.viewmodel;

import dagger.internal.Factory;

import io.weltenia.provider.application.App;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.repository.bid.BidRepository;
import io.weltenia.provider.repository.geo.GeoRepository;
import io.weltenia.provider.repository.order.OrderRepository;
import io.weltenia.provider.repository.rating.RatingRepository;
import io.weltenia.provider.view.maps.AddressMapProvider;

import javax.inject.Provider;

public final class OrderableDetailViewModelFactory_Factory implements Factory<OrderableDetailViewModelFactory> {
  private final Provider<App> applicationProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<BidRepository> bidRepositoryProvider;

  private final Provider<RatingRepository> ratingRepositoryProvider;

  private final Provider<GeoRepository> geoRepositoryProvider;

  /**
   * Although it shares its name with the target field, this holds a javax.inject Provider whose
   * get() yields the AddressMapProvider<?>. The wildcard leaves the map provider's type argument
   * unknown here.
   */
  private final Provider<AddressMapProvider<?>> addressMapProvider;

  /**
   * All seven parameters have distinct provider types, so a swapped argument fails to compile
   * rather than wiring the wrong field.
   */
  public OrderableDetailViewModelFactory_Factory(Provider<App> applicationProvider,
      Provider<Session> sessionProvider, Provider<OrderRepository> orderRepositoryProvider,
      Provider<BidRepository> bidRepositoryProvider,
      Provider<RatingRepository> ratingRepositoryProvider,
      Provider<GeoRepository> geoRepositoryProvider,
      Provider<AddressMapProvider<?>> addressMapProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.bidRepositoryProvider = bidRepositoryProvider;
    this.ratingRepositoryProvider = ratingRepositoryProvider;
    this.geoRepositoryProvider = geoRepositoryProvider;
    this.addressMapProvider = addressMapProvider;
  }

  @Override
  public OrderableDetailViewModelFactory get() {
    // Each call makes seven provider lookups in field order. If, say, geoRepositoryProvider
    // throws, the five fields before it are set on an instance that is never returned.
    OrderableDetailViewModelFactory instance = newOrderableDetailViewModelFactory();
    OrderableDetailViewModelFactory_MembersInjector.injectApplication(instance, applicationProvider.get());
    OrderableDetailViewModelFactory_MembersInjector.injectSession(instance, sessionProvider.get());
    OrderableDetailViewModelFactory_MembersInjector.injectOrderRepository(instance, orderRepositoryProvider.get());
    OrderableDetailViewModelFactory_MembersInjector.injectBidRepository(instance, bidRepositoryProvider.get());
    OrderableDetailViewModelFactory_MembersInjector.injectRatingRepository(instance, ratingRepositoryProvider.get());
    OrderableDetailViewModelFactory_MembersInjector.injectGeoRepository(instance, geoRepositoryProvider.get());
    // The wildcard type is passed through unchanged, so the target field must have a type that
    // accepts AddressMapProvider<?>.
    OrderableDetailViewModelFactory_MembersInjector.injectAddressMapProvider(instance, addressMapProvider.get());
    return instance;
  }

  public static OrderableDetailViewModelFactory_Factory create(
      Provider<App> applicationProvider, Provider<Session> sessionProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<BidRepository> bidRepositoryProvider,
      Provider<RatingRepository> ratingRepositoryProvider,
      Provider<GeoRepository> geoRepositoryProvider,
      Provider<AddressMapProvider<?>> addressMapProvider) {
    return new OrderableDetailViewModelFactory_Factory(applicationProvider, sessionProvider, orderRepositoryProvider, bidRepositoryProvider, ratingRepositoryProvider, geoRepositoryProvider, addressMapProvider);
  }

  public static OrderableDetailViewModelFactory newOrderableDetailViewModelFactory() {
    return new OrderableDetailViewModelFactory();
  }
}
