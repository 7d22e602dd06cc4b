/*
 * Provides the NotificationManagerCompat returned by ApplicationModule.provideNotificationManager
 * for the App given by contextProvider. Each get() resolves the App and calls the module again, so
 * this class holds no manager of its own.
 */
package io.weltenia.provider.di.modules;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.App;

import javax.inject.Provider;

public final class ApplicationModule_ProvideNotificationManagerFactory implements Factory<NotificationManagerCompat> {
  private final ApplicationModule module;

  private final Provider<App> contextProvider;

  public ApplicationModule_ProvideNotificationManagerFactory(ApplicationModule module,
      Provider<App> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * A null return raises NullPointerException with the message instead of reaching the caller.
   */
  @Override
  public NotificationManagerCompat get() {
    return Preconditions.checkNotNull(module.provideNotificationManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideNotificationManagerFactory create(ApplicationModule module,
      Provider<App> contextProvider) {
    return new ApplicationModule_ProvideNotificationManagerFactory(module, contextProvider);
  }

  /**
   * Static variant that takes an App directly and applies the same null check.
   */
  public static NotificationManagerCompat proxyProvideNotificationManager(ApplicationModule instance,
      App context) {
    return Preconditions.checkNotNull(instance.provideNotificationManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
