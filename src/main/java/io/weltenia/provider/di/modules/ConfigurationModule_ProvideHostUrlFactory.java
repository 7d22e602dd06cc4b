/*
 * Supplies the host URL string that ConfigurationModule.provideHostUrl derives from an
 * AppConfiguration. The configuration is fetched from its provider on every get() and the module
 * is called each time, so each call reflects whatever configuration that provider currently
 * returns.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.AppConfiguration;

import javax.inject.Provider;

public final class ConfigurationModule_ProvideHostUrlFactory implements Factory<String> {
  private final ConfigurationModule module;

  private final Provider<AppConfiguration> appConfigurationProvider;

  public ConfigurationModule_ProvideHostUrlFactory(ConfigurationModule module,
      Provider<AppConfiguration> appConfigurationProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  /**
   * Unlike the company id factory, this one rejects a null string with NullPointerException.
   */
  @Override
  public String get() {
    return Preconditions.checkNotNull(module.provideHostUrl(appConfigurationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ConfigurationModule_ProvideHostUrlFactory create(ConfigurationModule module,
      Provider<AppConfiguration> appConfigurationProvider) {
    return new ConfigurationModule_ProvideHostUrlFactory(module, appConfigurationProvider);
  }

  /**
   * Static path given an AppConfiguration already resolved.
   */
  public static String proxyProvideHostUrl(ConfigurationModule instance,
      AppConfiguration appConfiguration) {
    return Preconditions.checkNotNull(instance.provideHostUrl(appConfiguration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
