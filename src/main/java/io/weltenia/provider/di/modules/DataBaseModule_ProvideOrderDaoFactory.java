/*
 * Hands out an OrderDao by passing the AppDatabase from the injected provider to
 * DataBaseModule.provideOrderDao. get() looks up the database on every call and keeps no result,
 * so any caching depends on how this factory is wrapped. create() and the constructor only store
 * the two references.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.database.AppDatabase;
import io.weltenia.provider.database.dao.OrderDao;

import javax.inject.Provider;

public final class DataBaseModule_ProvideOrderDaoFactory implements Factory<OrderDao> {
  private final DataBaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DataBaseModule_ProvideOrderDaoFactory(DataBaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public OrderDao get() {
    // A null from the module ends in a NullPointerException carrying this message instead of being
    // returned.
    return Preconditions.checkNotNull(module.provideOrderDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataBaseModule_ProvideOrderDaoFactory create(DataBaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DataBaseModule_ProvideOrderDaoFactory(module, databaseProvider);
  }

  public static OrderDao proxyProvideOrderDao(DataBaseModule instance, AppDatabase database) {
    return Preconditions.checkNotNull(instance.provideOrderDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
