/*
 * Builds ready-to-use OrdersViewModelFactory objects for dependency injection. get() creates a
 * bare instance with the no-argument constructor. It then fills the application and
 * orderRepository fields through the static setters of OrdersViewModelFactory_MembersInjector,
 * pulling one value from each held Provider on every call.
 */
package io.weltenia.provider.viewmodel;

import dagger.internal.Factory;

import io.weltenia.provider.application.App;
import io.weltenia.provider.repository.order.OrderRepository;

import javax.inject.Provider;

public final class OrdersViewModelFactory_Factory implements Factory<OrdersViewModelFactory> {
  private final Provider<App> applicationProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  public OrdersViewModelFactory_Factory(Provider<App> applicationProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  @Override
  public OrdersViewModelFactory get() {
    // Each call constructs a new object. If a provider's get() throws, the half-filled instance is
    // dropped and never returned.
    OrdersViewModelFactory instance = newOrdersViewModelFactory();
    OrdersViewModelFactory_MembersInjector.injectApplication(instance, applicationProvider.get());
    OrdersViewModelFactory_MembersInjector.injectOrderRepository(instance, orderRepositoryProvider.get());
    return instance;
  }

  public static OrdersViewModelFactory_Factory create(Provider<App> applicationProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    return new OrdersViewModelFactory_Factory(applicationProvider, orderRepositoryProvider);
  }

  /**
   * Returns an instance with no fields set, so both must be injected before it is used.
   */
  public static OrdersViewModelFactory newOrdersViewModelFactory() {
    return new OrdersViewModelFactory();
  }
}
