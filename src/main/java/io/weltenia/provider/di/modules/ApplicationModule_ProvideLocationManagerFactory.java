/*
 * Gets a LocationManager from ApplicationModule.provideLocationManager using the App from
 * contextProvider. The constructor only stores the provider, which is resolved on each get(), so
 * the App is not requested until a manager is.
 */
package io.weltenia.provider.di.modules;

import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.App;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final ApplicationModule module;

  private final Provider<App> contextProvider;

  public ApplicationModule_ProvideLocationManagerFactory(ApplicationModule module,
      Provider<App> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Null results throw NullPointerException with the message.
   */
  @Override
  public LocationManager get() {
    return Preconditions.checkNotNull(module.provideLocationManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideLocationManagerFactory create(ApplicationModule module,
      Provider<App> contextProvider) {
    return new ApplicationModule_ProvideLocationManagerFactory(module, contextProvider);
  }

  /**
   * Static path for an App already resolved, with the same check.
   */
  public static LocationManager proxyProvideLocationManager(ApplicationModule instance,
      App context) {
    return Preconditions.checkNotNull(instance.provideLocationManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
