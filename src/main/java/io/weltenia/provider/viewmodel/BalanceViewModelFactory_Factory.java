/*
 * Builds a fresh BalanceViewModelFactory on every get() call. It runs the no-argument constructor,
 * then pulls one App and one OrderRepository from the stored providers. It writes them into the
 * new object through the static setters of BalanceViewModelFactory_MembersInjector, so field
 * assignment is defined in one place.
 */
package io.weltenia.provider.viewmodel;

import dagger.internal.Factory;

import io.weltenia.provider.application.App;
import io.weltenia.provider.repository.order.OrderRepository;

import javax.inject.Provider;

public final class BalanceViewModelFactory_Factory implements Factory<BalanceViewModelFactory> {
  private final Provider<App> applicationProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  public BalanceViewModelFactory_Factory(Provider<App> applicationProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  @Override
  public BalanceViewModelFactory get() {
    // While the constructor runs, both fields are still unset. They are written only by the next
    // two lines, so the returned object is complete but the constructor never sees them.
    BalanceViewModelFactory instance = newBalanceViewModelFactory();
    BalanceViewModelFactory_MembersInjector.injectApplication(instance, applicationProvider.get());
    BalanceViewModelFactory_MembersInjector.injectOrderRepository(instance, orderRepositoryProvider.get());
    return instance;
  }

  public static BalanceViewModelFactory_Factory create(Provider<App> applicationProvider,
      Provider<OrderRepository> orderRepositoryProvider) {
    return new BalanceViewModelFactory_Factory(applicationProvider, orderRepositoryProvider);
  }

  public static BalanceViewModelFactory newBalanceViewModelFactory() {
    return new BalanceViewModelFactory();
  }
}
