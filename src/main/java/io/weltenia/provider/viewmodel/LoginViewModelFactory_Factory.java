/*
 * Supplies a newly built LoginViewModelFactory on each get(), wired with an App, a UserRepository
 * and a SkillRepository. Construction and field filling are split. newLoginViewModelFactory()
 * makes the empty object, and the static setters of LoginViewModelFactory_MembersInjector fill it
 * in the order application, authRepository, skillRepository.
 */
package io.weltenia.provider.viewmodel;

import dagger.internal.Factory;

import io.weltenia.provider.application.App;
import io.weltenia.provider.repository.skill.SkillRepository;
import io.weltenia.provider.repository.user.UserRepository;

import javax.inject.Provider;

public final class LoginViewModelFactory_Factory implements Factory<LoginViewModelFactory> {
  private final Provider<App> applicationProvider;

  private final Provider<UserRepository> authRepositoryProvider;

  private final Provider<SkillRepository> skillRepositoryProvider;

  /**
   * Only stores the three providers and resolves nothing until get(), so building this factory
   * creates no repository.
   */
  public LoginViewModelFactory_Factory(Provider<App> applicationProvider,
      Provider<UserRepository> authRepositoryProvider,
      Provider<SkillRepository> skillRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.skillRepositoryProvider = skillRepositoryProvider;
  }

  @Override
  public LoginViewModelFactory get() {
    // Each get() calls every provider's get() once, giving three provider lookups for each
    // LoginViewModelFactory returned.
    LoginViewModelFactory instance = newLoginViewModelFactory();
    LoginViewModelFactory_MembersInjector.injectApplication(instance, applicationProvider.get());
    LoginViewModelFactory_MembersInjector.injectAuthRepository(instance, authRepositoryProvider.get());
    LoginViewModelFactory_MembersInjector.injectSkillRepository(instance, skillRepositoryProvider.get());
    return instance;
  }

  public static LoginViewModelFactory_Factory create(Provider<App> applicationProvider,
      Provider<UserRepository> authRepositoryProvider,
      Provider<SkillRepository> skillRepositoryProvider) {
    return new LoginViewModelFactory_Factory(applicationProvider, authRepositoryProvider, skillRepositoryProvider);
  }

  public static LoginViewModelFactory newLoginViewModelFactory() {
    return new LoginViewModelFactory();
  }
}
