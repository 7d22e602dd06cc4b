/*
 * Creates a GeoLocalDataSource from a ResourceCacher of RouteInfo values by calling
 * DataSourceModule.provideLocalGeoDataSource. get() fetches the cacher from its provider at call
 * time, so the data source receives whatever cacher instance that binding supplies then. The
 * module's result is checked for null before it is returned.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.ResourceCacher;
import io.weltenia.provider.repository.geo.GeoLocalDataSource;
import io.weltenia.provider.view.maps.RouteInfo;

import javax.inject.Provider;

public final class DataSourceModule_ProvideLocalGeoDataSourceFactory implements Factory<GeoLocalDataSource> {
  private final DataSourceModule module;

  private final Provider<ResourceCacher<RouteInfo>> routeCacherProvider;

  public DataSourceModule_ProvideLocalGeoDataSourceFactory(DataSourceModule module,
      Provider<ResourceCacher<RouteInfo>> routeCacherProvider) {
    this.module = module;
    this.routeCacherProvider = routeCacherProvider;
  }

  @Override
  public GeoLocalDataSource get() {
    return Preconditions.checkNotNull(module.provideLocalGeoDataSource(routeCacherProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideLocalGeoDataSourceFactory create(DataSourceModule module,
      Provider<ResourceCacher<RouteInfo>> routeCacherProvider) {
    return new DataSourceModule_ProvideLocalGeoDataSourceFactory(module, routeCacherProvider);
  }

  /**
   * Static variant taking the cacher directly; it applies the same not-null rule, throwing
   * NullPointerException when the module returns null.
   */
  public static GeoLocalDataSource proxyProvideLocalGeoDataSource(DataSourceModule instance,
      ResourceCacher<RouteInfo> cacher) {
    return Preconditions.checkNotNull(instance.provideLocalGeoDataSource(cacher), "Cannot return null from a non-@Nullable @Provides method");
  }
}
