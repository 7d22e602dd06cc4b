/*
 * Writes an App and a UserRepository into an existing StatisticsViewModelFactory. injectMembers
 * reads one value from each stored Provider and passes it to the matching static setter.
 * StatisticsViewModelFactory_Factory uses the same setters after construction.
 */
package io.weltenia.provider.viewmodel;

import dagger.MembersInjector;

import io.weltenia.provider.application.App;
import io.weltenia.provider.repository.user.UserRepository;

import javax.inject.Provider;

public final class StatisticsViewModelFactory_MembersInjector implements MembersInjector<StatisticsViewModelFactory> {
  private final Provider<App> applicationProvider;

  private final Provider<UserRepository> authRepositoryProvider;

  public StatisticsViewModelFactory_MembersInjector(Provider<App> applicationProvider,
      Provider<UserRepository> authRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  public static MembersInjector<StatisticsViewModelFactory> create(
      Provider<App> applicationProvider, Provider<UserRepository> authRepositoryProvider) {
    return new StatisticsViewModelFactory_MembersInjector(applicationProvider, authRepositoryProvider);
  }

  @Override
  public void injectMembers(StatisticsViewModelFactory instance) {
    // Application goes first. A failure in authRepositoryProvider leaves application replaced and
    // authRepository as it was.
    injectApplication(instance, applicationProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
  }

  /**
   * This is a direct field write, so application must stay visible in this package. The value is
   * stored as given, null included.
   */
  public static void injectApplication(StatisticsViewModelFactory instance, App application) {
    instance.application = application;
  }

  public static void injectAuthRepository(StatisticsViewModelFactory instance,
      UserRepository authRepository) {
    instance.authRepository = authRepository;
  }
}
