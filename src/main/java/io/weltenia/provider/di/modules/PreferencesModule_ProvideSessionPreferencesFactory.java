/*
 * Supplies the SharedPreferences from PreferencesModule.provideSessionPreferences, passing the App
 * taken from contextProvider as the context and null-checking the result.
 */
package io.weltenia.provider.di.modules;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.App;

import javax.inject.Provider;

/**
 * Returns the same type as the company and settings preference factories, so which object a
 * consumer gets depends on which factory serves it, not on the type.
 */
public final class PreferencesModule_ProvideSessionPreferencesFactory implements Factory<SharedPreferences> {
  private final PreferencesModule module;

  private final Provider<App> contextProvider;

  public PreferencesModule_ProvideSessionPreferencesFactory(PreferencesModule module,
      Provider<App> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Nothing is cached here: each get fetches the App and calls provideSessionPreferences again;
    // a null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideSessionPreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PreferencesModule_ProvideSessionPreferencesFactory create(PreferencesModule module,
      Provider<App> contextProvider) {
    return new PreferencesModule_ProvideSessionPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences proxyProvideSessionPreferences(PreferencesModule instance,
      App context) {
    return Preconditions.checkNotNull(instance.provideSessionPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
