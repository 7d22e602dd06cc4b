/*
 * Creates ProofOfDeliveryViewModelFactory objects holding an App, an OrderRepository and a
 * GeoRepository. get() builds a bare instance through newProofOfDeliveryViewModelFactory. It then
 * sets the three fields in order via the static setters of
 * ProofOfDeliveryViewModelFactory_MembersInjector, reading each held Provider once per call. Every
 * call returns a new object.
 */
package io.weltenia.provider.viewmodel;

import dagger.internal.Factory;

import io.weltenia.provider.application.App;
import io.weltenia.provider.repository.geo.GeoRepository;
import io.weltenia.provider.repository.order.OrderRepository;

import javax.inject.Provider;

public final class ProofOfDeliveryViewModelFactory_Factory implements Factory<ProofOfDeliveryViewModelFactory> {
  private final Provider<App> applicationProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<GeoRepository> geoRepositoryProvider;

  public ProofOfDeliveryViewModelFactory_Factory(Provider<App> applicationProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<GeoRepository> geoRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.geoRepositoryProvider = geoRepositoryProvider;
  }

  @Override
  public ProofOfDeliveryViewModelFactory get() {
    // A provider that throws aborts the call, and the partly set instance is never returned.
    ProofOfDeliveryViewModelFactory instance = newProofOfDeliveryViewModelFactory();
    ProofOfDeliveryViewModelFactory_MembersInjector.injectApplication(instance, applicationProvider.get());
    ProofOfDeliveryViewModelFactory_MembersInjector.injectOrderRepository(instance, orderRepositoryProvider.get());
    ProofOfDeliveryViewModelFactory_MembersInjector.injectGeoRepository(instance, geoRepositoryProvider.get());
    return instance;
  }

  public static ProofOfDeliveryViewModelFactory_Factory create(
      Provider<App> applicationProvider, Provider<OrderRepository> orderRepositoryProvider,
      Provider<GeoRepository> geoRepositoryProvider) {
    return new ProofOfDeliveryViewModelFactory_Factory(applicationProvider, orderRepositoryProvider, geoRepositoryProvider);
  }

  /**
   * The returned instance has none of its three fields set, so it is not usable until injected.
   */
  public static ProofOfDeliveryViewModelFactory newProofOfDeliveryViewModelFactory() {
    return new ProofOfDeliveryViewModelFactory();
  }
}
