/*
 * Injects an App, an OrderRepository and a GeoRepository into an existing
 * ProofOfDeliveryViewModelFactory. injectMembers reads one value from each stored Provider and
 * forwards it to the matching static setter. ProofOfDeliveryViewModelFactory_Factory reuses those
 * setters after constructing an instance, so both paths assign the same three fields.
 */
package io.weltenia.provider.viewmodel;

import dagger.MembersInjector;

import io.weltenia.provider.application.App;
import io.weltenia.provider.repository.geo.GeoRepository;
import io.weltenia.provider.repository.order.OrderRepository;

import javax.inject.Provider;

public final class ProofOfDeliveryViewModelFactory_MembersInjector implements MembersInjector<ProofOfDeliveryViewModelFactory> {
  private final Provider<App> applicationProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<GeoRepository> geoRepositoryProvider;

  public ProofOfDeliveryViewModelFactory_MembersInjector(Provider<App> applicationProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<GeoRepository> geoRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.geoRepositoryProvider = geoRepositoryProvider;
  }

  public static MembersInjector<ProofOfDeliveryViewModelFactory> create(
      Provider<App> applicationProvider, Provider<OrderRepository> orderRepositoryProvider,
      Provider<GeoRepository> geoRepositoryProvider) {
    return new ProofOfDeliveryViewModelFactory_MembersInjector(applicationProvider, orderRepositoryProvider, geoRepositoryProvider);
  }

  @Override
  public void injectMembers(ProofOfDeliveryViewModelFactory instance) {
    // The order is application, then order, then geo. An exception from a later provider leaves
    // the earlier fields already overwritten.
    injectApplication(instance, applicationProvider.get());
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectGeoRepository(instance, geoRepositoryProvider.get());
  }

  /**
   * These direct field writes require application, orderRepository and geoRepository to stay
   * non-private within this package.
   */
  public static void injectApplication(ProofOfDeliveryViewModelFactory instance,
      App application) {
    instance.application = application;
  }

  public static void injectOrderRepository(ProofOfDeliveryViewModelFactory instance,
      OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }

  /**
   * The argument is stored as given, null included.
   */
  public static void injectGeoRepository(ProofOfDeliveryViewModelFactory instance,
      GeoRepository geoRepository) {
    instance.geoRepository = geoRepository;
  }
}
