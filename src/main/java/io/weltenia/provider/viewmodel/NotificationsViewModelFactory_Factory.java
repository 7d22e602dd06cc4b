/*
 * Returns a new NotificationsViewModelFactory from every get(), with its App and
 * NotificationRepository fields set from the two stored providers. The values are written through
 * the static setters of NotificationsViewModelFactory_MembersInjector. The static create() and the
 * constructor both just keep the providers and leave resolution for later.
 */
package io.weltenia.provider.viewmodel;

import dagger.internal.Factory;

import io.weltenia.provider.application.App;
import io.weltenia.provider.repository.notification.NotificationRepository;

import javax.inject.Provider;

public final class NotificationsViewModelFactory_Factory implements Factory<NotificationsViewModelFactory> {
  private final Provider<App> applicationProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public NotificationsViewModelFactory_Factory(Provider<App> applicationProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public NotificationsViewModelFactory get() {
    // The object is constructed with no arguments, and application and notificationRepository stay
    // unset until the next two lines run.
    NotificationsViewModelFactory instance = newNotificationsViewModelFactory();
    NotificationsViewModelFactory_MembersInjector.injectApplication(instance, applicationProvider.get());
    NotificationsViewModelFactory_MembersInjector.injectNotificationRepository(instance, notificationRepositoryProvider.get());
    return instance;
  }

  public static NotificationsViewModelFactory_Factory create(
      Provider<App> applicationProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new NotificationsViewModelFactory_Factory(applicationProvider, notificationRepositoryProvider);
  }

  /**
   * Exposes bare construction so other code can build the object and inject the fields separately.
   */
  public static NotificationsViewModelFactory newNotificationsViewModelFactory() {
    return new NotificationsViewModelFactory();
  }
}
