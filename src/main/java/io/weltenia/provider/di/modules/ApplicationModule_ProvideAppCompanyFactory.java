/*
 * Builds an AppCompany by passing SharedPreferences and a Gson to
 * ApplicationModule.provideAppCompany. Each get() resolves both providers and calls the module
 * again, so repeated calls yield whatever the module returns each time and nothing is cached here.
 * A null from the module becomes a NullPointerException in both get() and the static proxy.
 */
package io.weltenia.provider.di.modules;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.AppCompany;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAppCompanyFactory implements Factory<AppCompany> {
  private final ApplicationModule module;

  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<Gson> gsonProvider;

  public ApplicationModule_ProvideAppCompanyFactory(ApplicationModule module,
      Provider<SharedPreferences> prefsProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Preferences are fetched before Gson because arguments evaluate left to right.
   */
  @Override
  public AppCompany get() {
    return Preconditions.checkNotNull(module.provideAppCompany(prefsProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideAppCompanyFactory create(ApplicationModule module,
      Provider<SharedPreferences> prefsProvider, Provider<Gson> gsonProvider) {
    return new ApplicationModule_ProvideAppCompanyFactory(module, prefsProvider, gsonProvider);
  }

  /**
   * Bypasses the providers, so callers pass resolved preferences and Gson directly.
   */
  public static AppCompany proxyProvideAppCompany(ApplicationModule instance,
      SharedPreferences prefs, Gson gson) {
    return Preconditions.checkNotNull(instance.provideAppCompany(prefs, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
