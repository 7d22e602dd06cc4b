/*
 * Builds SettingsViewModelFactory objects. get() creates a bare instance, then sets its
 * application and authRepository fields through the static setters of
 * SettingsViewModelFactory_MembersInjector, drawing one value from each held Provider on every
 * call.
 */
package io.weltenia.provider.viewmodel;

import dagger.internal.Factory;

import io.weltenia.provider.application.App;
import io.weltenia.provider.repository.user.UserRepository;

import javax.inject.Provider;

public final class SettingsViewModelFactory_Factory implements Factory<SettingsViewModelFactory> {
  private final Provider<App> applicationProvider;

  private final Provider<UserRepository> authRepositoryProvider;

  public SettingsViewModelFactory_Factory(Provider<App> applicationProvider,
      Provider<UserRepository> authRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public SettingsViewModelFactory get() {
    // Each call returns a new object. If a provider throws, the partly set instance is never
    // returned.
    SettingsViewModelFactory instance = newSettingsViewModelFactory();
    SettingsViewModelFactory_MembersInjector.injectApplication(instance, applicationProvider.get());
    SettingsViewModelFactory_MembersInjector.injectAuthRepository(instance, authRepositoryProvider.get());
    return instance;
  }

  public static SettingsViewModelFactory_Factory create(Provider<App> applicationProvider,
      Provider<UserRepository> authRepositoryProvider) {
    return new SettingsViewModelFactory_Factory(applicationProvider, authRepositoryProvider);
  }

  /**
   * The result has both injected fields unset.
   */
  public static SettingsViewModelFactory newSettingsViewModelFactory() {
    return new SettingsViewModelFactory();
  }
}
