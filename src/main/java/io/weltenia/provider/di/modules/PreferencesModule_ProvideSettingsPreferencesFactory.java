/*
 * Supplies the SharedPreferences built by PreferencesModule.provideSettingsPreferences from the
 * App in contextProvider. get does this through the provider, and proxyProvideSettingsPreferences
 * does it with an App the caller passes.
 */
package io.weltenia.provider.di.modules;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.App;

import javax.inject.Provider;

public final class PreferencesModule_ProvideSettingsPreferencesFactory implements Factory<SharedPreferences> {
  private final PreferencesModule module;

  private final Provider<App> contextProvider;

  public PreferencesModule_ProvideSettingsPreferencesFactory(PreferencesModule module,
      Provider<App> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Each get fetches the App and runs provideSettingsPreferences again, keeping nothing; a null
    // result throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.provideSettingsPreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PreferencesModule_ProvideSettingsPreferencesFactory create(PreferencesModule module,
      Provider<App> contextProvider) {
    return new PreferencesModule_ProvideSettingsPreferencesFactory(module, contextProvider);
  }

  /**
   * Skips the provider but keeps the same null check, so it fails the same way get does on a null
   * result.
   */
  public static SharedPreferences proxyProvideSettingsPreferences(PreferencesModule instance,
      App context) {
    return Preconditions.checkNotNull(instance.provideSettingsPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
