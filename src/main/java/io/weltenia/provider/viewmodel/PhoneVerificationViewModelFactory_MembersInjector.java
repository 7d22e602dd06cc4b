/*
 * Writes an App and a UserRepository into an existing PhoneVerificationViewModelFactory.
 * injectMembers draws one value from each stored Provider and passes it to the matching static
 * setter. PhoneVerificationViewModelFactory_Factory uses the same setters after construction, so
 * both routes fill the same fields.
 */
package io.weltenia.provider.viewmodel;

import dagger.MembersInjector;

import io.weltenia.provider.application.App;
import io.weltenia.provider.repository.user.UserRepository;

import javax.inject.Provider;

public final class PhoneVerificationViewModelFactory_MembersInjector implements MembersInjector<PhoneVerificationViewModelFactory> {
  private final Provider<App> applicationProvider;

  private final Provider<UserRepository> authRepositoryProvider;

  public PhoneVerificationViewModelFactory_MembersInjector(Provider<App> applicationProvider,
      Provider<UserRepository> authRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  public static MembersInjector<PhoneVerificationViewModelFactory> create(
      Provider<App> applicationProvider, Provider<UserRepository> authRepositoryProvider) {
    return new PhoneVerificationViewModelFactory_MembersInjector(applicationProvider, authRepositoryProvider);
  }

  @Override
  public void injectMembers(PhoneVerificationViewModelFactory instance) {
    // The order is fixed with application first, so a failure in authRepositoryProvider leaves
    // application already replaced and authRepository unchanged.
    injectApplication(instance, applicationProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
  }

  public static void injectApplication(PhoneVerificationViewModelFactory instance,
      App application) {
    instance.application = application;
  }

  /**
   * Stores the argument as given, null included. The target field must stay reachable from this
   * package.
   */
  public static void injectAuthRepository(PhoneVerificationViewModelFactory instance,
      UserRepository authRepository) {
    instance.authRepository = authRepository;
  }
}
