/*
 * Supplies an OrderAssignmentDao by passing the AppDatabase from databaseProvider to
 * DataBaseModule.provideOrderAssignmentDao. It follows the same pattern as the notification DAO
 * factory: the database provider is queried lazily inside get(), the module is called again on
 * every call, and null results are rejected.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.database.AppDatabase;
import io.weltenia.provider.database.dao.OrderAssignmentDao;

import javax.inject.Provider;

public final class DataBaseModule_ProvideOrderAssignmentDaoFactory implements Factory<OrderAssignmentDao> {
  private final DataBaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DataBaseModule_ProvideOrderAssignmentDaoFactory(DataBaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Each call asks for the database first and then the DAO, and throws NullPointerException if the
   * module returns null.
   */
  @Override
  public OrderAssignmentDao get() {
    return Preconditions.checkNotNull(module.provideOrderAssignmentDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataBaseModule_ProvideOrderAssignmentDaoFactory create(DataBaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DataBaseModule_ProvideOrderAssignmentDaoFactory(module, databaseProvider);
  }

  /**
   * Static path for a database already in hand, with the same null check.
   */
  public static OrderAssignmentDao proxyProvideOrderAssignmentDao(DataBaseModule instance,
      AppDatabase database) {
    return Preconditions.checkNotNull(instance.provideOrderAssignmentDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
