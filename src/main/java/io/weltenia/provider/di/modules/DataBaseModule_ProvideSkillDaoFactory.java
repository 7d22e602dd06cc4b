/*
 * Yields a SkillDao by asking DataBaseModule.provideSkillDao for one, with the AppDatabase pulled
 * from the injected provider each time get() is called. The factory stores only its two
 * constructor arguments and holds no output between calls.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.database.AppDatabase;
import io.weltenia.provider.database.dao.SkillDao;

import javax.inject.Provider;

public final class DataBaseModule_ProvideSkillDaoFactory implements Factory<SkillDao> {
  private final DataBaseModule module;

  private final Provider<AppDatabase> databaseProvider;

  public DataBaseModule_ProvideSkillDaoFactory(DataBaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SkillDao get() {
    // The database is resolved before the module method runs; a null return then triggers a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideSkillDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataBaseModule_ProvideSkillDaoFactory create(DataBaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DataBaseModule_ProvideSkillDaoFactory(module, databaseProvider);
  }

  public static SkillDao proxyProvideSkillDao(DataBaseModule instance, AppDatabase database) {
    return Preconditions.checkNotNull(instance.provideSkillDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
