/*
 * Supplies a SkillRemoteDataSource by handing the UserService from its Provider to
 * DataSourceModule.provideSkillRemoteDataSource. A null result from the module raises a
 * NullPointerException and never reaches the injection site.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.model.remote.UserService;
import io.weltenia.provider.repository.skill.SkillRemoteDataSource;

import javax.inject.Provider;

public final class DataSourceModule_ProvideSkillRemoteDataSourceFactory implements Factory<SkillRemoteDataSource> {
  private final DataSourceModule module;

  private final Provider<UserService> userServiceProvider;

  public DataSourceModule_ProvideSkillRemoteDataSourceFactory(DataSourceModule module,
      Provider<UserService> userServiceProvider) {
    this.module = module;
    this.userServiceProvider = userServiceProvider;
  }

  /**
   * The UserService is looked up only when get runs, not when the factory is built, so building
   * the factory requests nothing from the Provider.
   */
  @Override
  public SkillRemoteDataSource get() {
    return Preconditions.checkNotNull(module.provideSkillRemoteDataSource(userServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideSkillRemoteDataSourceFactory create(DataSourceModule module,
      Provider<UserService> userServiceProvider) {
    return new DataSourceModule_ProvideSkillRemoteDataSourceFactory(module, userServiceProvider);
  }

  /**
   * Same module call and null check as get, for a caller that already has a UserService.
   */
  public static SkillRemoteDataSource proxyProvideSkillRemoteDataSource(DataSourceModule instance,
      UserService userService) {
    return Preconditions.checkNotNull(instance.provideSkillRemoteDataSource(userService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
