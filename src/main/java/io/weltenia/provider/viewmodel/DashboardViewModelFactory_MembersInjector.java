/*
 * Fills the application and authRepository fields of an existing DashboardViewModelFactory.
 * injectMembers reads each stored provider once per call and passes the values to two static
 * setters. DashboardViewModelFactory_Factory uses the same setters after constructing its own
 * instance.
 */
package io.weltenia.provider.viewmodel;

import dagger.MembersInjector;

import io.weltenia.provider.application.App;
import io.weltenia.provider.repository.user.UserRepository;

import javax.inject.Provider;

public final class DashboardViewModelFactory_MembersInjector implements MembersInjector<DashboardViewModelFactory> {
  private final Provider<App> applicationProvider;

  private final Provider<UserRepository> authRepositoryProvider;

  public DashboardViewModelFactory_MembersInjector(Provider<App> applicationProvider,
      Provider<UserRepository> authRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  public static MembersInjector<DashboardViewModelFactory> create(
      Provider<App> applicationProvider, Provider<UserRepository> authRepositoryProvider) {
    return new DashboardViewModelFactory_MembersInjector(applicationProvider, authRepositoryProvider);
  }

  @Override
  public void injectMembers(DashboardViewModelFactory instance) {
    // Calling injectMembers again on the same object overwrites both fields with fresh provider
    // results.
    injectApplication(instance, applicationProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
  }

  public static void injectApplication(DashboardViewModelFactory instance, App application) {
    instance.application = application;
  }

  public static void injectAuthRepository(DashboardViewModelFactory instance,
      UserRepository authRepository) {
    // Direct field assignment needs authRepository to be reachable from this package, so it cannot
    // be private in DashboardViewModelFactory.
    instance.authRepository = authRepository;
  }
}
