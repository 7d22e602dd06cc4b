/*
 * Produces a RatingDao through DataBaseModule.provideRateDao, feeding it the AppDatabase taken
 * from the stored provider at the moment get() runs. Nothing is cached here, so every get()
 * reaches the module again.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.database.AppDatabase;
import io.weltenia.provider.database.dao.RatingDao;

import javax.inject.Provider;

public final class DataBaseModule_ProvideRateDaoFactory implements Factory<RatingDao> {
  private final DataBaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DataBaseModule_ProvideRateDaoFactory(DataBaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RatingDao get() {
    return Preconditions.checkNotNull(module.provideRateDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataBaseModule_ProvideRateDaoFactory create(DataBaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DataBaseModule_ProvideRateDaoFactory(module, databaseProvider);
  }

  /**
   * Static route for callers that already hold the module and the database; it skips the provider
   * but keeps the same null check as get().
   */
  public static RatingDao proxyProvideRateDao(DataBaseModule instance, AppDatabase database) {
    return Preconditions.checkNotNull(instance.provideRateDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
