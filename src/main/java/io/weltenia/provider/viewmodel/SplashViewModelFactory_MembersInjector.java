/*
 * Fills the App, CompanyRepository and UserRepository fields of an existing
 * SplashViewModelFactory. injectMembers pulls one value from each stored Provider and hands it to
 * the matching static setter. SplashViewModelFactory_Factory calls the same setters after
 * construction, so both routes assign the same fields. The setters write fields directly, so those
 * fields must stay non-private in this package.
 */
package io.weltenia.provider.viewmodel;

import dagger.MembersInjector;

import io.weltenia.provider.application.App;
import io.weltenia.provider.repository.company.CompanyRepository;
import io.weltenia.provider.repository.user.UserRepository;

import javax.inject.Provider;

public final class SplashViewModelFactory_MembersInjector implements MembersInjector<SplashViewModelFactory> {
  private final Provider<App> applicationProvider;

  private final Provider<CompanyRepository> companyRepositoryProvider;

  private final Provider<UserRepository> authRepositoryProvider;

  public SplashViewModelFactory_MembersInjector(Provider<App> applicationProvider,
      Provider<CompanyRepository> companyRepositoryProvider,
      Provider<UserRepository> authRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.companyRepositoryProvider = companyRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  public static MembersInjector<SplashViewModelFactory> create(
      Provider<App> applicationProvider, Provider<CompanyRepository> companyRepositoryProvider,
      Provider<UserRepository> authRepositoryProvider) {
    return new SplashViewModelFactory_MembersInjector(applicationProvider, companyRepositoryProvider, authRepositoryProvider);
  }

  @Override
  public void injectMembers(SplashViewModelFactory instance) {
    // The order is fixed. A provider that throws partway leaves the earlier fields overwritten and
    // the later ones untouched.
    injectApplication(instance, applicationProvider.get());
    injectCompanyRepository(instance, companyRepositoryProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
  }

  public static void injectApplication(SplashViewModelFactory instance, App application) {
    instance.application = application;
  }

  public static void injectCompanyRepository(SplashViewModelFactory instance,
      CompanyRepository companyRepository) {
    instance.companyRepository = companyRepository;
  }

  /**
   * Stores the given UserRepository, null included, in the field named authRepository.
   */
  public static void injectAuthRepository(SplashViewModelFactory instance,
      UserRepository authRepository) {
    instance.authRepository = authRepository;
  }
}
