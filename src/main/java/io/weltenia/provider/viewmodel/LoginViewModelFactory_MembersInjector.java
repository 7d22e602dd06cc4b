/*
 * Writes an App, a UserRepository and a SkillRepository into the fields of an already constructed
 * LoginViewModelFactory. injectMembers takes one value from each of its three providers and passes
 * it to a static setter. LoginViewModelFactory_Factory reuses those setters after its own
 * construction step. Both lists of setter calls would need a new field's setter to keep the two
 * paths alike.
 */
package io.weltenia.provider.viewmodel;

import dagger.MembersInjector;

import io.weltenia.provider.application.App;
import io.weltenia.provider.repository.skill.SkillRepository;
import io.weltenia.provider.repository.user.UserRepository;

import javax.inject.Provider;

public final class LoginViewModelFactory_MembersInjector implements MembersInjector<LoginViewModelFactory> {
  private final Provider<App> applicationProvider;

  private final Provider<UserRepository> authRepositoryProvider;

  private final Provider<SkillRepository> skillRepositoryProvider;

  public LoginViewModelFactory_MembersInjector(Provider<App> applicationProvider,
      Provider<UserRepository> authRepositoryProvider,
      Provider<SkillRepository> skillRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.skillRepositoryProvider = skillRepositoryProvider;
  }

  public static MembersInjector<LoginViewModelFactory> create(
      Provider<App> applicationProvider, Provider<UserRepository> authRepositoryProvider,
      Provider<SkillRepository> skillRepositoryProvider) {
    return new LoginViewModelFactory_MembersInjector(applicationProvider, authRepositoryProvider, skillRepositoryProvider);
  }

  @Override
  public void injectMembers(LoginViewModelFactory instance) {
    // Fields are written one by one in this order. A failing provider leaves the earlier fields
    // set and the later ones untouched.
    injectApplication(instance, applicationProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
    injectSkillRepository(instance, skillRepositoryProvider.get());
  }

  public static void injectApplication(LoginViewModelFactory instance, App application) {
    instance.application = application;
  }

  public static void injectAuthRepository(LoginViewModelFactory instance,
      UserRepository authRepository) {
    instance.authRepository = authRepository;
  }

  /**
   * Assigns the field directly from this class, so skillRepository must not be private in
   * LoginViewModelFactory.
   */
  public static void injectSkillRepository(LoginViewModelFactory instance,
      SkillRepository skillRepository) {
    instance.skillRepository = skillRepository;
  }
}
