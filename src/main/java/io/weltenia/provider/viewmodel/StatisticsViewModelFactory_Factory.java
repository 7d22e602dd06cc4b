/*
 * Builds StatisticsViewModelFactory objects. get() makes a bare instance, then sets its
 * application and authRepository fields through the static setters of
 * StatisticsViewModelFactory_MembersInjector, taking one value from each held Provider per call.
 */
package io.weltenia.provider.viewmodel;

import dagger.internal.Factory;

import io.weltenia.provider.application.App;
import io.weltenia.provider.repository.user.UserRepository;

import javax.inject.Provider;

public final class StatisticsViewModelFactory_Factory implements Factory<StatisticsViewModelFactory> {
  private final Provider<App> applicationProvider;

  /**
   * Supplies the UserRepository stored in the instance's authRepository field.
   */
  private final Provider<UserRepository> authRepositoryProvider;

  public StatisticsViewModelFactory_Factory(Provider<App> applicationProvider,
      Provider<UserRepository> authRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public StatisticsViewModelFactory get() {
    // Each call makes a new object. If a provider throws, that object is never returned.
    StatisticsViewModelFactory instance = newStatisticsViewModelFactory();
    StatisticsViewModelFactory_MembersInjector.injectApplication(instance, applicationProvider.get());
    StatisticsViewModelFactory_MembersInjector.injectAuthRepository(instance, authRepositoryProvider.get());
    return instance;
  }

  public static StatisticsViewModelFactory_Factory create(Provider<App> applicationProvider,
      Provider<UserRepository> authRepositoryProvider) {
    return new StatisticsViewModelFactory_Factory(applicationProvider, authRepositoryProvider);
  }

  public static StatisticsViewModelFactory newStatisticsViewModelFactory() {
    return new StatisticsViewModelFactory();
  }
}
