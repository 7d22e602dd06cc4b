/*
 * Supplies a MapHandler with an open type argument from GeoModule.provideMapHandler, which
 * receives the App and the AppConfiguration. On every call, get resolves the two Providers,
 * application first, and throws a NullPointerException if the module returns null. The static
 * proxy makes the same call with resolved instances.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.App;
import io.weltenia.provider.application.AppConfiguration;
import io.weltenia.provider.view.maps.MapHandler;

import javax.inject.Provider;

public final class GeoModule_ProvideMapHandlerFactory implements Factory<MapHandler<?>> {
  private final GeoModule module;

  private final Provider<App> applicationProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  public GeoModule_ProvideMapHandlerFactory(GeoModule module, Provider<App> applicationProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  /**
   * The factory keeps no result, so repeated calls invoke provideMapHandler each time; any reuse
   * has to come from outside this class.
   */
  @Override
  public MapHandler<?> get() {
    return Preconditions.checkNotNull(module.provideMapHandler(applicationProvider.get(), appConfigurationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GeoModule_ProvideMapHandlerFactory create(GeoModule module,
      Provider<App> applicationProvider, Provider<AppConfiguration> appConfigurationProvider) {
    return new GeoModule_ProvideMapHandlerFactory(module, applicationProvider, appConfigurationProvider);
  }

  /**
   * Same call and null check as get, for callers that already hold the App and the configuration.
   */
  public static MapHandler<?> proxyProvideMapHandler(GeoModule instance, App application,
      AppConfiguration appConfiguration) {
    return Preconditions.checkNotNull(instance.provideMapHandler(application, appConfiguration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
