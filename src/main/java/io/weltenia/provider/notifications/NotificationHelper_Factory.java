/*
 * Creates NotificationHelper instances for Dagger from the App, a NotificationManagerCompat and a
 * StaticMapProvider. The factory holds only Providers, so the three dependencies are resolved at
 * each get() call and passed straight to the NotificationHelper constructor. Each get() call
 * builds a new helper; no null check is applied to its arguments.
 */
package io.weltenia.provider.notifications;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Factory;

import io.weltenia.provider.application.App;
import io.weltenia.provider.view.maps.StaticMapProvider;

import javax.inject.Provider;

public final class NotificationHelper_Factory implements Factory<NotificationHelper> {
  private final Provider<App> contextProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  private final Provider<StaticMapProvider> staticMapProvider;

  public NotificationHelper_Factory(Provider<App> contextProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<StaticMapProvider> staticMapProvider) {
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.staticMapProvider = staticMapProvider;
  }

  @Override
  public NotificationHelper get() {
    // Arguments follow the constructor order: application, notification manager, then static map
    // provider.
    return new NotificationHelper(contextProvider.get(), notificationManagerProvider.get(), staticMapProvider.get());
  }

  /**
   * Static entry used to build the factory.
   */
  public static NotificationHelper_Factory create(Provider<App> contextProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<StaticMapProvider> staticMapProvider) {
    return new NotificationHelper_Factory(contextProvider, notificationManagerProvider, staticMapProvider);
  }
}
