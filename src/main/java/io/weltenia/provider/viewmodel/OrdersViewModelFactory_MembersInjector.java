/*
 * Assigns an App and an OrderRepository into an existing OrdersViewModelFactory. injectMembers
 * reads one value from each stored Provider and hands it to the matching static setter.
 * OrdersViewModelFactory_Factory calls those same setters directly after construction, so both
 * paths write the same two fields.
 */
package io.weltenia.provider.viewmodel;

import dagger.MembersInjector;

import io.weltenia.provider.application.App;
import io.weltenia.provider.repository.order.OrderRepository;

import javax.inject.Provider;

public final class OrdersViewModelFactory_MembersInjector implements MembersInjector<OrdersViewModelFactory> {
  private final Provider<App> applicationProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  public OrdersViewModelFactory_MembersInjector(Provider<App> applicationProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  public static MembersInjector<OrdersViewModelFactory> create(Provider<App> applicationProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    return new OrdersViewModelFactory_MembersInjector(applicationProvider, orderRepositoryProvider);
  }

  @Override
  public void injectMembers(OrdersViewModelFactory instance) {
    // Application is written before the repository. If the second provider throws, the instance
    // keeps the new application and its previous orderRepository.
    injectApplication(instance, applicationProvider.get());
    injectOrderRepository(instance, orderRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay non-private within this package. The
   * argument is stored as given, null included.
   */
  public static void injectApplication(OrdersViewModelFactory instance, App application) {
    instance.application = application;
  }

  public static void injectOrderRepository(OrdersViewModelFactory instance,
      OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }
}
