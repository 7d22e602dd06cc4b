/*
 * Builds a SkillRepository for Dagger from a local and a remote skill data source, using
 * RepositoryModule.provideSkillRepository. Unlike its order and rating counterparts, every
 * signature here takes the local source before the remote one. get() resolves both Providers when
 * called and fails with a NullPointerException if the module returns null. create() builds the
 * factory, and proxyProvideSkillRepository makes the checked call on supplied instances.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.repository.skill.SkillLocalDataSource;
import io.weltenia.provider.repository.skill.SkillRemoteDataSource;
import io.weltenia.provider.repository.skill.SkillRepository;

import javax.inject.Provider;

public final class RepositoryModule_ProvideSkillRepositoryFactory implements Factory<SkillRepository> {
  private final RepositoryModule module;

  /**
   * Declared, constructed and passed before the remote Provider, keeping the local-then-remote
   * order used throughout this class.
   */
  private final Provider<SkillLocalDataSource> localProvider;

  private final Provider<SkillRemoteDataSource> remoteProvider;

  public RepositoryModule_ProvideSkillRepositoryFactory(RepositoryModule module,
      Provider<SkillLocalDataSource> localProvider, Provider<SkillRemoteDataSource> remoteProvider) {
    this.module = module;
    this.localProvider = localProvider;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public SkillRepository get() {
    // Local is fetched and passed first; swapping the two get() calls would hand each source to
    // the wrong parameter only if the types matched, so the compiler guards this order.
    return Preconditions.checkNotNull(
        module.provideSkillRepository(localProvider.get(), remoteProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvideSkillRepositoryFactory create(RepositoryModule module,
      Provider<SkillLocalDataSource> localProvider, Provider<SkillRemoteDataSource> remoteProvider) {
    return new RepositoryModule_ProvideSkillRepositoryFactory(module, localProvider, remoteProvider);
  }

  public static SkillRepository proxyProvideSkillRepository(RepositoryModule instance,
      SkillLocalDataSource local, SkillRemoteDataSource remote) {
    // Direct call with caller-held sources, checked for null like get().
    return Preconditions.checkNotNull(
        instance.provideSkillRepository(local, remote), "Cannot return null from a non-@Nullable @Provides method");
  }
}
