/*
 * Builds a GeoRepository from a GeoRemoteDataSource and a GeoLocalDataSource by passing both,
 * remote first, to RepositoryModule.provideGeoRepository and rejecting a null result.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.repository.geo.GeoLocalDataSource;
import io.weltenia.provider.repository.geo.GeoRemoteDataSource;
import io.weltenia.provider.repository.geo.GeoRepository;

import javax.inject.Provider;

public final class RepositoryModule_ProvideGeoRepositoryFactory implements Factory<GeoRepository> {
  private final RepositoryModule module;

  /**
   * Remote geo source, the first argument in both get and the static proxy.
   */
  private final Provider<GeoRemoteDataSource> remoteProvider;

  /**
   * Local geo source, the second argument; get fetches it only after the remote one.
   */
  private final Provider<GeoLocalDataSource> localProvider;

  public RepositoryModule_ProvideGeoRepositoryFactory(RepositoryModule module,
      Provider<GeoRemoteDataSource> remoteProvider,
      Provider<GeoLocalDataSource> localProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
    this.localProvider = localProvider;
  }

  @Override
  public GeoRepository get() {
    // Both providers run on each get and provideGeoRepository runs each time, so this class never
    // hands back a stored repository; a null return throws NullPointerException.
    return Preconditions.checkNotNull(module.provideGeoRepository(remoteProvider.get(), localProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvideGeoRepositoryFactory create(RepositoryModule module,
      Provider<GeoRemoteDataSource> remoteProvider,
      Provider<GeoLocalDataSource> localProvider) {
    return new RepositoryModule_ProvideGeoRepositoryFactory(module, remoteProvider, localProvider);
  }

  public static GeoRepository proxyProvideGeoRepository(RepositoryModule instance,
      GeoRemoteDataSource remote, GeoLocalDataSource local) {
    return Preconditions.checkNotNull(instance.provideGeoRepository(remote, local), "Cannot return null from a non-@Nullable @Provides method");
  }
}
