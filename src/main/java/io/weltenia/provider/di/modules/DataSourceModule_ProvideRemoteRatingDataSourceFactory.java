/*
 * Supplies a RatingRemoteDataSource by passing the ReviewService from its Provider to
 * DataSourceModule.provideRemoteRatingDataSource, and rejects a null result with a
 * NullPointerException. The static proxy does the same with a ReviewService that is already
 * resolved.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.model.remote.ReviewService;
import io.weltenia.provider.repository.rating.RatingRemoteDataSource;

import javax.inject.Provider;

public final class DataSourceModule_ProvideRemoteRatingDataSourceFactory implements Factory<RatingRemoteDataSource> {
  private final DataSourceModule module;

  private final Provider<ReviewService> reviewServiceProvider;

  public DataSourceModule_ProvideRemoteRatingDataSourceFactory(DataSourceModule module,
      Provider<ReviewService> reviewServiceProvider) {
    this.module = module;
    this.reviewServiceProvider = reviewServiceProvider;
  }

  /**
   * The ReviewService is requested anew and the module method is run again on every call; no
   * result is kept here.
   */
  @Override
  public RatingRemoteDataSource get() {
    return Preconditions.checkNotNull(module.provideRemoteRatingDataSource(reviewServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideRemoteRatingDataSourceFactory create(DataSourceModule module,
      Provider<ReviewService> reviewServiceProvider) {
    return new DataSourceModule_ProvideRemoteRatingDataSourceFactory(module, reviewServiceProvider);
  }

  /**
   * Bypasses the Provider; the null check and its message match get.
   */
  public static RatingRemoteDataSource proxyProvideRemoteRatingDataSource(DataSourceModule instance,
      ReviewService reviewService) {
    return Preconditions.checkNotNull(instance.provideRemoteRatingDataSource(reviewService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
