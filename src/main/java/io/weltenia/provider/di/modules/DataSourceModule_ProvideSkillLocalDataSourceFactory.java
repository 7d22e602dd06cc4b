/*
 * Supplies a SkillLocalDataSource built by DataSourceModule.provideSkillLocalDataSource from a
 * SkillDao, a SkillGroupDao and the Session. On every call, get resolves the three Providers in
 * that order and passes the results to the module. A null return is rejected with a
 * NullPointerException that carries a fixed message. create is a static alternative to the
 * constructor, and the proxy method makes the same module call with instances the caller already
 * holds.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.Session;
import io.weltenia.provider.database.dao.SkillDao;
import io.weltenia.provider.database.dao.SkillGroupDao;
import io.weltenia.provider.repository.skill.SkillLocalDataSource;

import javax.inject.Provider;

public final class DataSourceModule_ProvideSkillLocalDataSourceFactory implements Factory<SkillLocalDataSource> {
  private final DataSourceModule module;

  private final Provider<SkillDao> skillDaoProvider;

  private final Provider<SkillGroupDao> skillGroupDaoProvider;

  private final Provider<Session> sessionProvider;

  public DataSourceModule_ProvideSkillLocalDataSourceFactory(DataSourceModule module,
      Provider<SkillDao> skillDaoProvider, Provider<SkillGroupDao> skillGroupDaoProvider,
      Provider<Session> sessionProvider) {
    this.module = module;
    this.skillDaoProvider = skillDaoProvider;
    this.skillGroupDaoProvider = skillGroupDaoProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Nothing is cached here, so two calls mean two module invocations; any sharing of the DAOs or
   * the Session is left to their Providers.
   */
  @Override
  public SkillLocalDataSource get() {
    return Preconditions.checkNotNull(module.provideSkillLocalDataSource(skillDaoProvider.get(), skillGroupDaoProvider.get(), sessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideSkillLocalDataSourceFactory create(DataSourceModule module,
      Provider<SkillDao> skillDaoProvider, Provider<SkillGroupDao> skillGroupDaoProvider,
      Provider<Session> sessionProvider) {
    return new DataSourceModule_ProvideSkillLocalDataSourceFactory(module, skillDaoProvider, skillGroupDaoProvider, sessionProvider);
  }

  public static SkillLocalDataSource proxyProvideSkillLocalDataSource(DataSourceModule instance,
      SkillDao skillDao, SkillGroupDao skillGroupDao, Session session) {
    return Preconditions.checkNotNull(instance.provideSkillLocalDataSource(skillDao, skillGroupDao, session), "Cannot return null from a non-@Nullable @Provides method");
  }
}
