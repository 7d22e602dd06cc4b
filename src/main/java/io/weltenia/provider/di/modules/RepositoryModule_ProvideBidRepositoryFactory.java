/*
 * Builds a BidRepository from a single remote data source; unlike the user, company and geo
 * repository factories here, it takes no local source. get fetches the BidRemoteDataSource from
 * its provider and passes it to RepositoryModule.provideBidRepository.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.repository.bid.BidRemoteDataSource;
import io.weltenia.provider.repository.bid.BidRepository;

import javax.inject.Provider;

public final class RepositoryModule_ProvideBidRepositoryFactory implements Factory<BidRepository> {
  private final RepositoryModule module;

  private final Provider<BidRemoteDataSource> remoteProvider;

  public RepositoryModule_ProvideBidRepositoryFactory(RepositoryModule module,
      Provider<BidRemoteDataSource> remoteProvider) {
    this.module = module;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public BidRepository get() {
    // Fetches the remote source and calls the module on every get, caching nothing; a null
    // repository throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.provideBidRepository(remoteProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryModule_ProvideBidRepositoryFactory create(RepositoryModule module,
      Provider<BidRemoteDataSource> remoteProvider) {
    return new RepositoryModule_ProvideBidRepositoryFactory(module, remoteProvider);
  }

  /**
   * Makes the same call without a provider, for a caller that already has the data source.
   */
  public static BidRepository proxyProvideBidRepository(RepositoryModule instance,
      BidRemoteDataSource remote) {
    return Preconditions.checkNotNull(instance.provideBidRepository(remote), "Cannot return null from a non-@Nullable @Provides method");
  }
}
