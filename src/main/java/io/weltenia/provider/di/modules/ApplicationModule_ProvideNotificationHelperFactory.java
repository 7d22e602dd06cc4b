/*
 * Assembles a NotificationHelper from three inputs, the App, a NotificationManagerCompat and a
 * StaticMapProvider, each supplied through its own Provider, and passes them to
 * ApplicationModule.provideNotificationHelper. The constructor only stores the providers. They are
 * queried on each get(), so their values are taken at call time. The static proxy accepts the
 * three values already resolved. Both paths reject a null result with NullPointerException.
 */
package io.weltenia.provider.di.modules;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.App;
import io.weltenia.provider.notifications.NotificationHelper;
import io.weltenia.provider.view.maps.StaticMapProvider;

import javax.inject.Provider;

public final class ApplicationModule_ProvideNotificationHelperFactory implements Factory<NotificationHelper> {
  private final ApplicationModule module;

  private final Provider<App> contextProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  /**
   * Holds a Provider wrapping StaticMapProvider, not a StaticMapProvider itself; get() unwraps it
   * on each call.
   */
  private final Provider<StaticMapProvider> staticMapProvider;

  public ApplicationModule_ProvideNotificationHelperFactory(ApplicationModule module,
      Provider<App> contextProvider, Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<StaticMapProvider> staticMapProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.staticMapProvider = staticMapProvider;
  }

  /**
   * Arguments resolve left to right: App, then notification manager, then map provider. An
   * exception from any provider stops the call before the module runs.
   */
  @Override
  public NotificationHelper get() {
    return Preconditions.checkNotNull(module.provideNotificationHelper(contextProvider.get(), notificationManagerProvider.get(), staticMapProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideNotificationHelperFactory create(
      ApplicationModule module, Provider<App> contextProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<StaticMapProvider> staticMapProvider) {
    return new ApplicationModule_ProvideNotificationHelperFactory(module, contextProvider, notificationManagerProvider, staticMapProvider);
  }

  /**
   * Same module call and null check as get(), but with the three values supplied directly by the
   * caller.
   */
  public static NotificationHelper proxyProvideNotificationHelper(ApplicationModule instance,
      App context, NotificationManagerCompat notificationManager,
      StaticMapProvider staticMapProvider) {
    return Preconditions.checkNotNull(instance.provideNotificationHelper(context, notificationManager, staticMapProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
