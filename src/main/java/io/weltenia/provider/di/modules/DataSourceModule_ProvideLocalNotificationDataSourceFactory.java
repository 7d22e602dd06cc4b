/*
 * Provides a NotificationLocalDataSource by combining a NotificationDao and the current Session
 * through DataSourceModule.provideLocalNotificationDataSource. The constructor and create() only
 * store the module and the two providers. The work happens in get(), which pulls the DAO, then the
 * session, calls the module and refuses a null result. The static proxy offers the same call
 * without providers.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.Session;
import io.weltenia.provider.database.dao.NotificationDao;
import io.weltenia.provider.repository.notification.NotificationLocalDataSource;

import javax.inject.Provider;

public final class DataSourceModule_ProvideLocalNotificationDataSourceFactory implements Factory<NotificationLocalDataSource> {
  private final DataSourceModule module;

  private final Provider<NotificationDao> notificationDaoProvider;

  private final Provider<Session> sessionProvider;

  public DataSourceModule_ProvideLocalNotificationDataSourceFactory(DataSourceModule module,
      Provider<NotificationDao> notificationDaoProvider, Provider<Session> sessionProvider) {
    this.module = module;
    this.notificationDaoProvider = notificationDaoProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public NotificationLocalDataSource get() {
    // No result is kept, so each call asks both providers and the module again; if a shared
    // instance is needed, it has to come from scoping around this factory.
    return Preconditions.checkNotNull(module.provideLocalNotificationDataSource(notificationDaoProvider.get(), sessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideLocalNotificationDataSourceFactory create(
      DataSourceModule module, Provider<NotificationDao> notificationDaoProvider,
      Provider<Session> sessionProvider) {
    return new DataSourceModule_ProvideLocalNotificationDataSourceFactory(module, notificationDaoProvider, sessionProvider);
  }

  public static NotificationLocalDataSource proxyProvideLocalNotificationDataSource(
      DataSourceModule instance, NotificationDao notificationDao, Session session) {
    return Preconditions.checkNotNull(instance.provideLocalNotificationDataSource(notificationDao, session), "Cannot return null from a non-@Nullable @Provides method");
  }
}
