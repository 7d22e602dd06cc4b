/*
 * Builds a UserRepository from a remote and a local user data source, each pulled from its
 * provider and handed to RepositoryModule.provideAuthRepository. The method name says auth while
 * the returned type is UserRepository; the factory only null-checks the result and passes it on.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.repository.user.UserLocalDataSource;
import io.weltenia.provider.repository.user.UserRemoteDataSource;
import io.weltenia.provider.repository.user.UserRepository;

import javax.inject.Provider;

public final class RepositoryModule_ProvideAuthRepositoryFactory implements Factory<UserRepository> {
  private final RepositoryModule module;

  /**
   * Yields the remote source, which is passed as the first argument.
   */
  private final Provider<UserRemoteDataSource> remoteProvider;

  /**
   * Yields the local source, which is passed as the second argument.
   */
  private final Provider<UserLocalDataSource> localProvider;

  public RepositoryModule_ProvideAuthRepositoryFactory(RepositoryModule module,
      Provider<UserRemoteDataSource> remoteProvider,
      Provider<UserLocalDataSource> localProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
    this.localProvider = localProvider;
  }

  @Override
  public UserRepository get() {
    // The remote source is fetched before the local one on every get, and the module runs each
    // time; a null repository throws NullPointerException.
    return Preconditions.checkNotNull(module.provideAuthRepository(remoteProvider.get(), localProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvideAuthRepositoryFactory create(RepositoryModule module,
      Provider<UserRemoteDataSource> remoteProvider,
      Provider<UserLocalDataSource> localProvider) {
    return new RepositoryModule_ProvideAuthRepositoryFactory(module, remoteProvider, localProvider);
  }

  public static UserRepository proxyProvideAuthRepository(RepositoryModule instance,
      UserRemoteDataSource remote, UserLocalDataSource local) {
    return Preconditions.checkNotNull(instance.provideAuthRepository(remote, local), "Cannot return null from a non-@Nullable @Provides method");
  }
}
