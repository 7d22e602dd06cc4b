/*
 * Produces a Session from SharedPreferences and Gson via ApplicationModule.provideSession. The
 * constructor stores the providers, which are queried only when get() runs, and each get() calls
 * the module again with whatever those providers return at that moment. A null from the module
 * becomes a NullPointerException on both the get() and the static proxy paths.
 */
package io.weltenia.provider.di.modules;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.Session;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSessionFactory implements Factory<Session> {
  private final ApplicationModule module;

  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<Gson> gsonProvider;

  public ApplicationModule_ProvideSessionFactory(ApplicationModule module,
      Provider<SharedPreferences> prefsProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Preferences are resolved before Gson, matching the module method's parameter order.
   */
  @Override
  public Session get() {
    return Preconditions.checkNotNull(module.provideSession(prefsProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideSessionFactory create(ApplicationModule module,
      Provider<SharedPreferences> prefsProvider, Provider<Gson> gsonProvider) {
    return new ApplicationModule_ProvideSessionFactory(module, prefsProvider, gsonProvider);
  }

  /**
   * For callers that already hold the module and both values.
   */
  public static Session proxyProvideSession(ApplicationModule instance, SharedPreferences prefs,
      Gson gson) {
    return Preconditions.checkNotNull(instance.provideSession(prefs, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
