/*
 * Obtains a NotificationDao from DataBaseModule.provideNotificationDao, given the AppDatabase
 * produced by databaseProvider. The database is resolved inside get() and not when the factory is
 * built, so it is requested from its provider only when a DAO is.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.database.AppDatabase;
import io.weltenia.provider.database.dao.NotificationDao;

import javax.inject.Provider;

public final class DataBaseModule_ProvideNotificationDaoFactory implements Factory<NotificationDao> {
  private final DataBaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DataBaseModule_ProvideNotificationDaoFactory(DataBaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Each call asks the provider for the database and then the module for a DAO. A null DAO throws
   * NullPointerException.
   */
  @Override
  public NotificationDao get() {
    return Preconditions.checkNotNull(module.provideNotificationDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataBaseModule_ProvideNotificationDaoFactory create(DataBaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DataBaseModule_ProvideNotificationDaoFactory(module, databaseProvider);
  }

  /**
   * Static path that takes the database directly, with the same check.
   */
  public static NotificationDao proxyProvideNotificationDao(DataBaseModule instance,
      AppDatabase database) {
    return Preconditions.checkNotNull(instance.provideNotificationDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
