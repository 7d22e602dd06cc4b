/*
 * Builds PhoneVerificationViewModelFactory objects. get() constructs a bare instance, then sets
 * its application and authRepository fields through the static setters of
 * PhoneVerificationViewModelFactory_MembersInjector, taking one value from each held Provider per
 * call.
 */
package io.weltenia.provider.viewmodel;

import dagger.internal.Factory;

import io.weltenia.provider.application.App;
import io.weltenia.provider.repository.user.UserRepository;

import javax.inject.Provider;

public final class PhoneVerificationViewModelFactory_Factory implements Factory<PhoneVerificationViewModelFactory> {
  private final Provider<App> applicationProvider;

  /**
   * Supplies the UserRepository that ends up in the instance's authRepository field.
   */
  private final Provider<UserRepository> authRepositoryProvider;

  public PhoneVerificationViewModelFactory_Factory(Provider<App> applicationProvider,
      Provider<UserRepository> authRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public PhoneVerificationViewModelFactory get() {
    // A new object is made on every call. If a provider throws, the partly set instance is never
    // returned.
    PhoneVerificationViewModelFactory instance = newPhoneVerificationViewModelFactory();
    PhoneVerificationViewModelFactory_MembersInjector.injectApplication(instance, applicationProvider.get());
    PhoneVerificationViewModelFactory_MembersInjector.injectAuthRepository(instance, authRepositoryProvider.get());
    return instance;
  }

  public static PhoneVerificationViewModelFactory_Factory create(Provider<App> applicationProvider,
      Provider<UserRepository> authRepositoryProvider) {
    return new PhoneVerificationViewModelFactory_Factory(applicationProvider, authRepositoryProvider);
  }

  /**
   * Yields an instance with both injected fields still unset.
   */
  public static PhoneVerificationViewModelFactory newPhoneVerificationViewModelFactory() {
    return new PhoneVerificationViewModelFactory();
  }
}
