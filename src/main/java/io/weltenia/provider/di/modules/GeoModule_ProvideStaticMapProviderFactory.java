/*
 * Supplies a StaticMapProvider from GeoModule.provideStaticMapProvider. Unlike the map handler and
 * address map factories, this one takes the AppConfiguration before the App, both in the
 * constructor and in the module call. Arguments must be passed in that order when building this
 * factory by hand.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.App;
import io.weltenia.provider.application.AppConfiguration;
import io.weltenia.provider.view.maps.StaticMapProvider;

import javax.inject.Provider;

public final class GeoModule_ProvideStaticMapProviderFactory implements Factory<StaticMapProvider> {
  private final GeoModule module;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<App> applicationProvider;

  public GeoModule_ProvideStaticMapProviderFactory(GeoModule module,
      Provider<AppConfiguration> appConfigurationProvider, Provider<App> applicationProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * AppConfiguration is requested before App on each call, and a null module result becomes a
   * NullPointerException.
   */
  @Override
  public StaticMapProvider get() {
    return Preconditions.checkNotNull(module.provideStaticMapProvider(appConfigurationProvider.get(), applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GeoModule_ProvideStaticMapProviderFactory create(GeoModule module,
      Provider<AppConfiguration> appConfigurationProvider, Provider<App> applicationProvider) {
    return new GeoModule_ProvideStaticMapProviderFactory(module, appConfigurationProvider, applicationProvider);
  }

  /**
   * Same order as get, configuration first, then application, with the same null check.
   */
  public static StaticMapProvider proxyProvideStaticMapProvider(GeoModule instance,
      AppConfiguration appConfiguration, App application) {
    return Preconditions.checkNotNull(instance.provideStaticMapProvider(appConfiguration, application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
