/*
 * Creates SplashViewModelFactory objects wired with an App, a CompanyRepository and a
 * UserRepository. get() constructs a bare instance via newSplashViewModelFactory. It then calls
 * the static setters of SplashViewModelFactory_MembersInjector in the order application, company,
 * auth, each fed by one get() on the matching held Provider. Every call makes a new object and
 * queries the providers again.
 */
package io.weltenia.provider.viewmodel;

import dagger.internal.Factory;

import io.weltenia.provider.application.App;
import io.weltenia.provider.repository.company.CompanyRepository;
import io.weltenia.provider.repository.user.UserRepository;

import javax.inject.Provider;

public final class SplashViewModelFactory_Factory implements Factory<SplashViewModelFactory> {
  private final Provider<App> applicationProvider;

  private final Provider<CompanyRepository> companyRepositoryProvider;

  /**
   * Its UserRepository value ends up in the instance's authRepository field.
   */
  private final Provider<UserRepository> authRepositoryProvider;

  public SplashViewModelFactory_Factory(Provider<App> applicationProvider,
      Provider<CompanyRepository> companyRepositoryProvider,
      Provider<UserRepository> authRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.companyRepositoryProvider = companyRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public SplashViewModelFactory get() {
    SplashViewModelFactory instance = newSplashViewModelFactory();
    SplashViewModelFactory_MembersInjector.injectApplication(instance, applicationProvider.get());
    SplashViewModelFactory_MembersInjector.injectCompanyRepository(instance, companyRepositoryProvider.get());
    SplashViewModelFactory_MembersInjector.injectAuthRepository(instance, authRepositoryProvider.get());
    return instance;
  }

  public static SplashViewModelFactory_Factory create(Provider<App> applicationProvider,
      Provider<CompanyRepository> companyRepositoryProvider,
      Provider<UserRepository> authRepositoryProvider) {
    return new SplashViewModelFactory_Factory(applicationProvider, companyRepositoryProvider, authRepositoryProvider);
  }

  /**
   * Returns an instance with all three injected fields unset.
   */
  public static SplashViewModelFactory newSplashViewModelFactory() {
    return new SplashViewModelFactory();
  }
}
