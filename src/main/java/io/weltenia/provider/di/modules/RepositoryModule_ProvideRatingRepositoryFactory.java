/*
 * Builds a RatingRepository for Dagger by passing a remote and a local rating data source to
 * RepositoryModule.provideRatingRepository. The factory only keeps the module and two Providers,
 * and does all the work when get() is called. A null result from the module fails with a
 * NullPointerException instead of reaching the code that asked for it. create() builds the
 * factory, and proxyProvideRatingRepository runs the same checked call on given instances.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.repository.rating.RatingLocalDataSource;
import io.weltenia.provider.repository.rating.RatingRemoteDataSource;
import io.weltenia.provider.repository.rating.RatingRepository;

import javax.inject.Provider;

public final class RepositoryModule_ProvideRatingRepositoryFactory implements Factory<RatingRepository> {
  private final RepositoryModule module;

  /**
   * Providers are kept, not their values, so sources are resolved lazily at each get().
   */
  private final Provider<RatingRemoteDataSource> remoteProvider;

  private final Provider<RatingLocalDataSource> localProvider;

  public RepositoryModule_ProvideRatingRepositoryFactory(RepositoryModule module,
      Provider<RatingRemoteDataSource> remoteProvider, Provider<RatingLocalDataSource> localProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
    this.localProvider = localProvider;
  }

  @Override
  public RatingRepository get() {
    // Arguments go remote first, then local, which must match the parameter order of
    // provideRatingRepository.
    return Preconditions.checkNotNull(
        module.provideRatingRepository(remoteProvider.get(), localProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvideRatingRepositoryFactory create(RepositoryModule module,
      Provider<RatingRemoteDataSource> remoteProvider, Provider<RatingLocalDataSource> localProvider) {
    return new RepositoryModule_ProvideRatingRepositoryFactory(module, remoteProvider, localProvider);
  }

  public static RatingRepository proxyProvideRatingRepository(RepositoryModule instance,
      RatingRemoteDataSource remote, RatingLocalDataSource local) {
    // Same null check as get(), but the data sources come from the caller.
    return Preconditions.checkNotNull(
        instance.provideRatingRepository(remote, local), "Cannot return null from a non-@Nullable @Provides method");
  }
}
