/*
 * Builds a GeoRemoteDataSource from a GeoService and the AppConfiguration via
 * DataSourceModule.provideRemoteGeoDataSource. Both inputs sit behind providers stored at
 * construction. get() resolves the service, then the configuration, passes them in that order and
 * throws NullPointerException if the module returns null. The static proxy does the same with
 * objects already held.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.AppConfiguration;
import io.weltenia.provider.model.remote.GeoService;
import io.weltenia.provider.repository.geo.GeoRemoteDataSource;

import javax.inject.Provider;

public final class DataSourceModule_ProvideRemoteGeoDataSourceFactory implements Factory<GeoRemoteDataSource> {
  private final DataSourceModule module;

  private final Provider<GeoService> geoServiceProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  public DataSourceModule_ProvideRemoteGeoDataSourceFactory(DataSourceModule module,
      Provider<GeoService> geoServiceProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    this.module = module;
    this.geoServiceProvider = geoServiceProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public GeoRemoteDataSource get() {
    // The configuration is read from its provider on every call, so a data source made by a later
    // get() receives whatever AppConfiguration the provider returns at that time.
    return Preconditions.checkNotNull(module.provideRemoteGeoDataSource(geoServiceProvider.get(), appConfigurationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideRemoteGeoDataSourceFactory create(DataSourceModule module,
      Provider<GeoService> geoServiceProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    return new DataSourceModule_ProvideRemoteGeoDataSourceFactory(module, geoServiceProvider, appConfigurationProvider);
  }

  public static GeoRemoteDataSource proxyProvideRemoteGeoDataSource(DataSourceModule instance,
      GeoService service, AppConfiguration configuration) {
    return Preconditions.checkNotNull(instance.provideRemoteGeoDataSource(service, configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
