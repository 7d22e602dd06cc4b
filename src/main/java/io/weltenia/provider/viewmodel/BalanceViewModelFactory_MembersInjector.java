/*
 * Writes an App and an OrderRepository into the fields of a BalanceViewModelFactory that already
 * exists. injectMembers fetches one value from each stored provider and hands it to the static
 * setters. The matching Factory also calls those setters directly. The setters assign the fields
 * from outside the class, so those fields in BalanceViewModelFactory cannot be private.
 */
package io.weltenia.provider.viewmodel;

import dagger.MembersInjector;

import io.weltenia.provider.application.App;
import io.weltenia.provider.repository.order.OrderRepository;

import javax.inject.Provider;

public final class BalanceViewModelFactory_MembersInjector implements MembersInjector<BalanceViewModelFactory> {
  private final Provider<App> applicationProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  public BalanceViewModelFactory_MembersInjector(Provider<App> applicationProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  public static MembersInjector<BalanceViewModelFactory> create(
      Provider<App> applicationProvider, Provider<OrderRepository> orderRepositoryProvider) {
    return new BalanceViewModelFactory_MembersInjector(applicationProvider, orderRepositoryProvider);
  }

  @Override
  public void injectMembers(BalanceViewModelFactory instance) {
    // Providers are called in field order, application first. If the second provider throws,
    // application is already set while orderRepository is left as it was.
    injectApplication(instance, applicationProvider.get());
    injectOrderRepository(instance, orderRepositoryProvider.get());
  }

  public static void injectApplication(BalanceViewModelFactory instance, App application) {
    instance.application = application;
  }

  public static void injectOrderRepository(BalanceViewModelFactory instance,
      OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }
}
