/*
 * Supplies a LocationProvider built by GeoModule.provideLocationProvider from the App, an Android
 * LocationManager and a LocationProvider.LocationRequest. On each call, get resolves the three
 * Providers in that order, so the request passed on is whatever its Provider yields at that
 * moment. A null from the module becomes a NullPointerException with a fixed message.
 */
package io.weltenia.provider.di.modules;

import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.LocationProvider;
import io.weltenia.provider.application.App;

import javax.inject.Provider;

public final class GeoModule_ProvideLocationProviderFactory implements Factory<LocationProvider> {
  private final GeoModule module;

  private final Provider<App> contextProvider;

  private final Provider<LocationManager> managerProvider;

  private final Provider<LocationProvider.LocationRequest> requestProvider;

  public GeoModule_ProvideLocationProviderFactory(GeoModule module, Provider<App> contextProvider,
      Provider<LocationManager> managerProvider,
      Provider<LocationProvider.LocationRequest> requestProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.managerProvider = managerProvider;
    this.requestProvider = requestProvider;
  }

  /**
   * Each call runs the module method anew; no LocationProvider is kept between calls.
   */
  @Override
  public LocationProvider get() {
    return Preconditions.checkNotNull(module.provideLocationProvider(contextProvider.get(), managerProvider.get(), requestProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GeoModule_ProvideLocationProviderFactory create(GeoModule module,
      Provider<App> contextProvider, Provider<LocationManager> managerProvider,
      Provider<LocationProvider.LocationRequest> requestProvider) {
    return new GeoModule_ProvideLocationProviderFactory(module, contextProvider, managerProvider, requestProvider);
  }

  /**
   * Takes the resolved context, LocationManager and request directly and applies the same null
   * check as get.
   */
  public static LocationProvider proxyProvideLocationProvider(GeoModule instance, App context,
      LocationManager locationManager, LocationProvider.LocationRequest locationRequest) {
    return Preconditions.checkNotNull(instance.provideLocationProvider(context, locationManager, locationRequest), "Cannot return null from a non-@Nullable @Provides method");
  }
}
