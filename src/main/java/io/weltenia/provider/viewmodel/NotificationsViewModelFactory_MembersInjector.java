/*
 * Sets the application and notificationRepository fields on an existing
 * NotificationsViewModelFactory. injectMembers resolves both providers, application first, and
 * hands the results to two static setters. NotificationsViewModelFactory_Factory calls those
 * setters directly. The setters are plain assignments with no null check, and a second call
 * overwrites the earlier values.
 */
package io.weltenia.provider.viewmodel;

import dagger.MembersInjector;

import io.weltenia.provider.application.App;
import io.weltenia.provider.repository.notification.NotificationRepository;

import javax.inject.Provider;

public final class NotificationsViewModelFactory_MembersInjector implements MembersInjector<NotificationsViewModelFactory> {
  private final Provider<App> applicationProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public NotificationsViewModelFactory_MembersInjector(Provider<App> applicationProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  /**
   * Returns the interface type, so callers depend only on MembersInjector and not on this concrete
   * class.
   */
  public static MembersInjector<NotificationsViewModelFactory> create(
      Provider<App> applicationProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new NotificationsViewModelFactory_MembersInjector(applicationProvider, notificationRepositoryProvider);
  }

  @Override
  public void injectMembers(NotificationsViewModelFactory instance) {
    injectApplication(instance, applicationProvider.get());
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
  }

  public static void injectApplication(NotificationsViewModelFactory instance,
      App application) {
    instance.application = application;
  }

  public static void injectNotificationRepository(NotificationsViewModelFactory instance,
      NotificationRepository notificationRepository) {
    // Needs notificationRepository to be visible within the package, since it is assigned from
    // this class.
    instance.notificationRepository = notificationRepository;
  }
}
