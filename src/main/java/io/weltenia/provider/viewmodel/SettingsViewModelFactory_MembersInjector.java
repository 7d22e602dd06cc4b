/*
 * Writes an App and a UserRepository into an existing SettingsViewModelFactory. injectMembers
 * takes one value from each stored Provider and passes it to the matching static setter.
 * SettingsViewModelFactory_Factory calls the same setters after construction.
 */
package io.weltenia.provider.viewmodel;

import dagger.MembersInjector;

import io.weltenia.provider.application.App;
import io.weltenia.provider.repository.user.UserRepository;

import javax.inject.Provider;

public final class SettingsViewModelFactory_MembersInjector implements MembersInjector<SettingsViewModelFactory> {
  private final Provider<App> applicationProvider;

  private final Provider<UserRepository> authRepositoryProvider;

  public SettingsViewModelFactory_MembersInjector(Provider<App> applicationProvider,
      Provider<UserRepository> authRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  public static MembersInjector<SettingsViewModelFactory> create(Provider<App> applicationProvider,
      Provider<UserRepository> authRepositoryProvider) {
    return new SettingsViewModelFactory_MembersInjector(applicationProvider, authRepositoryProvider);
  }

  @Override
  public void injectMembers(SettingsViewModelFactory instance) {
    // Application goes first. If authRepositoryProvider throws, application is already replaced
    // while authRepository keeps its prior value.
    injectApplication(instance, applicationProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
  }

  public static void injectApplication(SettingsViewModelFactory instance, App application) {
    instance.application = application;
  }

  /**
   * Assigns the argument as given, null included. The field must stay visible to this package.
   */
  public static void injectAuthRepository(SettingsViewModelFactory instance,
      UserRepository authRepository) {
    instance.authRepository = authRepository;
  }
}
