/*
 * Creates the AppConfiguration from a Gson and the App via
 * ConfigurationModule.provideAppConfiguration. Its parameters come in the order Gson then App, the
 * reverse of the cacher factories, and the constructor, create and the proxy all keep that order.
 * Each get() resolves both providers and calls the module again, so nothing is cached. A null
 * result throws NullPointerException on both paths.
 */
package io.weltenia.provider.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.App;
import io.weltenia.provider.application.AppConfiguration;

import javax.inject.Provider;

public final class ConfigurationModule_ProvideAppConfigurationFactory implements Factory<AppConfiguration> {
  private final ConfigurationModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<App> contextProvider;

  public ConfigurationModule_ProvideAppConfigurationFactory(ConfigurationModule module,
      Provider<Gson> gsonProvider, Provider<App> contextProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Gson is resolved before the App because arguments evaluate left to right.
   */
  @Override
  public AppConfiguration get() {
    return Preconditions.checkNotNull(module.provideAppConfiguration(gsonProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ConfigurationModule_ProvideAppConfigurationFactory create(
      ConfigurationModule module, Provider<Gson> gsonProvider, Provider<App> contextProvider) {
    return new ConfigurationModule_ProvideAppConfigurationFactory(module, gsonProvider, contextProvider);
  }

  /**
   * Static path for a Gson and an App already resolved, in that same order.
   */
  public static AppConfiguration proxyProvideAppConfiguration(ConfigurationModule instance,
      Gson gson, App context) {
    return Preconditions.checkNotNull(instance.provideAppConfiguration(gson, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
