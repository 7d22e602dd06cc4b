/*
 * Supplies an Integer company id, which ConfigurationModule.companyId reads from the
 * AppConfiguration that its provider returns on each get() call.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;

import io.weltenia.provider.application.AppConfiguration;

import javax.inject.Provider;

public final class ConfigurationModule_CompanyIdFactory implements Factory<Integer> {
  private final ConfigurationModule module;

  private final Provider<AppConfiguration> appConfigurationProvider;

  public ConfigurationModule_CompanyIdFactory(ConfigurationModule module,
      Provider<AppConfiguration> appConfigurationProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  /**
   * Unlike the other factories here, this returns the result without a null check, so a null from
   * the module reaches the caller as is.
   */
  @Override
  public Integer get() {
    return module.companyId(appConfigurationProvider.get());
  }

  public static ConfigurationModule_CompanyIdFactory create(ConfigurationModule module,
      Provider<AppConfiguration> appConfigurationProvider) {
    return new ConfigurationModule_CompanyIdFactory(module, appConfigurationProvider);
  }
}
