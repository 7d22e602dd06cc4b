/*
 * Creates a CompanyRemoteDataSource from a CompanyService by calling
 * DataSourceModule.provideRemoteCompanyDataSource. The factory holds the module and a provider for
 * the service. Each get() asks that provider again, passes the service on and rejects a null
 * result with NullPointerException, keeping nothing between calls.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.model.remote.CompanyService;
import io.weltenia.provider.repository.company.CompanyRemoteDataSource;

import javax.inject.Provider;

public final class DataSourceModule_ProvideRemoteCompanyDataSourceFactory implements Factory<CompanyRemoteDataSource> {
  private final DataSourceModule module;

  private final Provider<CompanyService> companyServiceProvider;

  public DataSourceModule_ProvideRemoteCompanyDataSourceFactory(DataSourceModule module,
      Provider<CompanyService> companyServiceProvider) {
    this.module = module;
    this.companyServiceProvider = companyServiceProvider;
  }

  @Override
  public CompanyRemoteDataSource get() {
    return Preconditions.checkNotNull(module.provideRemoteCompanyDataSource(companyServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideRemoteCompanyDataSourceFactory create(
      DataSourceModule module, Provider<CompanyService> companyServiceProvider) {
    return new DataSourceModule_ProvideRemoteCompanyDataSourceFactory(module, companyServiceProvider);
  }

  /**
   * Lets callers that have a CompanyService and the module in hand build the data source without a
   * provider, under the same not-null rule as get().
   */
  public static CompanyRemoteDataSource proxyProvideRemoteCompanyDataSource(DataSourceModule instance,
      CompanyService service) {
    return Preconditions.checkNotNull(instance.provideRemoteCompanyDataSource(service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
