/*
 * Builds a Settings object from SharedPreferences through ApplicationModule.provideSettings. The
 * preferences come from a provider read on each get(), and the module is called afresh every time,
 * so this class keeps no Settings of its own.
 */
package io.weltenia.provider.di.modules;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.Settings;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSettingsFactory implements Factory<Settings> {
  private final ApplicationModule module;

  private final Provider<SharedPreferences> prefsProvider;

  public ApplicationModule_ProvideSettingsFactory(ApplicationModule module,
      Provider<SharedPreferences> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Throws NullPointerException with the message if the module returns null.
   */
  @Override
  public Settings get() {
    return Preconditions.checkNotNull(module.provideSettings(prefsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideSettingsFactory create(ApplicationModule module,
      Provider<SharedPreferences> prefsProvider) {
    return new ApplicationModule_ProvideSettingsFactory(module, prefsProvider);
  }

  /**
   * Static path with the preferences already resolved.
   */
  public static Settings proxyProvideSettings(ApplicationModule instance, SharedPreferences prefs) {
    return Preconditions.checkNotNull(instance.provideSettings(prefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
