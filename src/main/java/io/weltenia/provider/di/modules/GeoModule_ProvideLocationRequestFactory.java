/*
 * Supplies a LocationProvider.LocationRequest from GeoModule.provideLocationRequest, which takes
 * no arguments, so this factory holds only the module. A null result raises a
 * NullPointerException; the static proxy does the same for a caller holding a module.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.LocationProvider;

public final class GeoModule_ProvideLocationRequestFactory implements Factory<LocationProvider.LocationRequest> {
  private final GeoModule module;

  public GeoModule_ProvideLocationRequestFactory(GeoModule module) {
    this.module = module;
  }

  /**
   * Calls the module on every request; this class keeps no copy of the request it returns.
   */
  @Override
  public LocationProvider.LocationRequest get() {
    return Preconditions.checkNotNull(module.provideLocationRequest(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GeoModule_ProvideLocationRequestFactory create(GeoModule module) {
    return new GeoModule_ProvideLocationRequestFactory(module);
  }

  public static LocationProvider.LocationRequest proxyProvideLocationRequest(GeoModule instance) {
    return Preconditions.checkNotNull(instance.provideLocationRequest(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
