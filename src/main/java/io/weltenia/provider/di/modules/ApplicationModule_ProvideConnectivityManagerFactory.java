/*
 * Obtains a ConnectivityManager from ApplicationModule.provideConnectivityManager, using the App
 * supplied by a provider. Every get() re-resolves the App and calls the module once more, and no
 * result is stored.
 */
package io.weltenia.provider.di.modules;

import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.App;

import javax.inject.Provider;

public final class ApplicationModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final ApplicationModule module;

  private final Provider<App> contextProvider;

  public ApplicationModule_ProvideConnectivityManagerFactory(ApplicationModule module,
      Provider<App> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * A null return is turned into a NullPointerException carrying the message rather than being
   * handed to the caller.
   */
  @Override
  public ConnectivityManager get() {
    return Preconditions.checkNotNull(module.provideConnectivityManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideConnectivityManagerFactory create(ApplicationModule module,
      Provider<App> contextProvider) {
    return new ApplicationModule_ProvideConnectivityManagerFactory(module, contextProvider);
  }

  /**
   * Static variant for an App already in hand, with the same null rule.
   */
  public static ConnectivityManager proxyProvideConnectivityManager(ApplicationModule instance,
      App application) {
    return Preconditions.checkNotNull(instance.provideConnectivityManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
