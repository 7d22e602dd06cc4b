/*
 * Creates a new DashboardViewModelFactory for each get() call and fills its two fields. The App
 * comes from applicationProvider, and the UserRepository from authRepositoryProvider is stored
 * into the field named authRepository. Field writes go through the static methods of
 * DashboardViewModelFactory_MembersInjector.
 */
package io.weltenia.provider.viewmodel;

import dagger.internal.Factory;

import io.weltenia.provider.application.App;
import io.weltenia.provider.repository.user.UserRepository;

import javax.inject.Provider;

public final class DashboardViewModelFactory_Factory implements Factory<DashboardViewModelFactory> {
  private final Provider<App> applicationProvider;

  private final Provider<UserRepository> authRepositoryProvider;

  public DashboardViewModelFactory_Factory(Provider<App> applicationProvider,
      Provider<UserRepository> authRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public DashboardViewModelFactory get() {
    // No instance is cached, so two get() calls give two separate objects, each holding whatever
    // its providers returned at that moment.
    DashboardViewModelFactory instance = newDashboardViewModelFactory();
    DashboardViewModelFactory_MembersInjector.injectApplication(instance, applicationProvider.get());
    // No null check is made, so a null from authRepositoryProvider is stored as is.
    DashboardViewModelFactory_MembersInjector.injectAuthRepository(instance, authRepositoryProvider.get());
    return instance;
  }

  public static DashboardViewModelFactory_Factory create(Provider<App> applicationProvider,
      Provider<UserRepository> authRepositoryProvider) {
    return new DashboardViewModelFactory_Factory(applicationProvider, authRepositoryProvider);
  }

  public static DashboardViewModelFactory newDashboardViewModelFactory() {
    return new DashboardViewModelFactory();
  }
}
