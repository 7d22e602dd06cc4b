/*
 * Builds a SkillGroupDao by handing the AppDatabase from its provider to
 * DataBaseModule.provideSkillGroupDao. The instance path through get() and the static proxy both
 * end in the same not-null check. Callers of either path therefore never receive null, because a
 * null from the module throws instead.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.database.AppDatabase;
import io.weltenia.provider.database.dao.SkillGroupDao;

import javax.inject.Provider;

public final class DataBaseModule_ProvideSkillGroupDaoFactory implements Factory<SkillGroupDao> {
  private final DataBaseModule module;

  /**
   * Queried afresh on each get(); whether that yields one shared database or a new one is decided
   * by the provider bound here.
   */
  private final Provider<AppDatabase> databaseProvider;

  public DataBaseModule_ProvideSkillGroupDaoFactory(DataBaseModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SkillGroupDao get() {
    return Preconditions.checkNotNull(module.provideSkillGroupDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataBaseModule_ProvideSkillGroupDaoFactory create(DataBaseModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DataBaseModule_ProvideSkillGroupDaoFactory(module, databaseProvider);
  }

  public static SkillGroupDao proxyProvideSkillGroupDao(DataBaseModule instance,
      AppDatabase database) {
    return Preconditions.checkNotNull(instance.provideSkillGroupDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
