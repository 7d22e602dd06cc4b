/*
 * Produces a BidRemoteDataSource by passing the BidService from its provider to
 * DataSourceModule.provideRemoteBidDataSource. get() fetches the service at call time, delegates,
 * and throws NullPointerException if the module returns null. create() and the constructor merely
 * store the module and the provider.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.model.remote.BidService;
import io.weltenia.provider.repository.bid.BidRemoteDataSource;

import javax.inject.Provider;

public final class DataSourceModule_ProvideRemoteBidDataSourceFactory implements Factory<BidRemoteDataSource> {
  private final DataSourceModule module;

  private final Provider<BidService> bidServiceProvider;

  public DataSourceModule_ProvideRemoteBidDataSourceFactory(DataSourceModule module,
      Provider<BidService> bidServiceProvider) {
    this.module = module;
    this.bidServiceProvider = bidServiceProvider;
  }

  @Override
  public BidRemoteDataSource get() {
    return Preconditions.checkNotNull(module.provideRemoteBidDataSource(bidServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideRemoteBidDataSourceFactory create(DataSourceModule module,
      Provider<BidService> bidServiceProvider) {
    return new DataSourceModule_ProvideRemoteBidDataSourceFactory(module, bidServiceProvider);
  }

  /**
   * Direct form of get() for a BidService already held; it skips the provider but keeps the same
   * null rule.
   */
  public static BidRemoteDataSource proxyProvideRemoteBidDataSource(DataSourceModule instance,
      BidService bidService) {
    return Preconditions.checkNotNull(instance.provideRemoteBidDataSource(bidService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
