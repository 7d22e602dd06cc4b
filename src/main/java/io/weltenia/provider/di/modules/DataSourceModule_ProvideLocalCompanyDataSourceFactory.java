/*
 * Supplies a CompanyLocalDataSource by passing the AppCompany from the injected provider to
 * DataSourceModule.provideLocalCompanyDataSource. The factory keeps the module and provider it was
 * built with. It calls both again on every get() and holds nothing between calls.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.repository.company.CompanyLocalDataSource;

import javax.inject.Provider;

public final class DataSourceModule_ProvideLocalCompanyDataSourceFactory implements Factory<CompanyLocalDataSource> {
  private final DataSourceModule module;

  private final Provider<AppCompany> appCompanyProvider;

  public DataSourceModule_ProvideLocalCompanyDataSourceFactory(DataSourceModule module,
      Provider<AppCompany> appCompanyProvider) {
    this.module = module;
    this.appCompanyProvider = appCompanyProvider;
  }

  @Override
  public CompanyLocalDataSource get() {
    return Preconditions.checkNotNull(module.provideLocalCompanyDataSource(appCompanyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideLocalCompanyDataSourceFactory create(
      DataSourceModule module, Provider<AppCompany> appCompanyProvider) {
    return new DataSourceModule_ProvideLocalCompanyDataSourceFactory(module, appCompanyProvider);
  }

  /**
   * Same delegation as get() for an AppCompany already in hand; a null from the module throws
   * NullPointerException with the shown message rather than being returned.
   */
  public static CompanyLocalDataSource proxyProvideLocalCompanyDataSource(DataSourceModule instance,
      AppCompany appCompany) {
    return Preconditions.checkNotNull(instance.provideLocalCompanyDataSource(appCompany), "Cannot return null from a non-@Nullable @Provides method");
  }
}
