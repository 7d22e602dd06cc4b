/*
 * Supplies an AddressMapProvider with an unfixed type argument by passing the App and a GeoService
 * to GeoModule.provideAddressMapProvider. On each call, get resolves both Providers, application
 * first, and rejects a null result with a NullPointerException. The static proxy method makes the
 * same call on instances already in hand.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.App;
import io.weltenia.provider.model.remote.GeoService;
import io.weltenia.provider.view.maps.AddressMapProvider;

import javax.inject.Provider;

/**
 * The wildcard type argument means callers receive an AddressMapProvider whose type argument this
 * factory does not fix.
 */
public final class GeoModule_ProvideAddressMapProviderFactory implements Factory<AddressMapProvider<?>> {
  private final GeoModule module;

  private final Provider<App> applicationProvider;

  private final Provider<GeoService> geoServiceProvider;

  public GeoModule_ProvideAddressMapProviderFactory(GeoModule module,
      Provider<App> applicationProvider, Provider<GeoService> geoServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.geoServiceProvider = geoServiceProvider;
  }

  @Override
  public AddressMapProvider<?> get() {
    return Preconditions.checkNotNull(module.provideAddressMapProvider(applicationProvider.get(), geoServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GeoModule_ProvideAddressMapProviderFactory create(GeoModule module,
      Provider<App> applicationProvider, Provider<GeoService> geoServiceProvider) {
    return new GeoModule_ProvideAddressMapProviderFactory(module, applicationProvider, geoServiceProvider);
  }

  /**
   * Same call and null check as get, without the Providers.
   */
  public static AddressMapProvider<?> proxyProvideAddressMapProvider(GeoModule instance,
      App application, GeoService geoService) {
    return Preconditions.checkNotNull(instance.provideAddressMapProvider(application, geoService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
