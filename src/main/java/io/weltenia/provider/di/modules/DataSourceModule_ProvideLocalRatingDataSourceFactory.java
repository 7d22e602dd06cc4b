/*
 * Provides a RatingLocalDataSource by giving DataSourceModule.provideLocalRatingDataSource a
 * RatingDao and a Session, both taken from injected providers. get() resolves the DAO before the
 * session. It then checks that the module returned something, throwing NullPointerException
 * otherwise.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.Session;
import io.weltenia.provider.database.dao.RatingDao;
import io.weltenia.provider.repository.rating.RatingLocalDataSource;

import javax.inject.Provider;

public final class DataSourceModule_ProvideLocalRatingDataSourceFactory implements Factory<RatingLocalDataSource> {
  private final DataSourceModule module;

  private final Provider<RatingDao> ratingDaoProvider;

  private final Provider<Session> sessionProvider;

  public DataSourceModule_ProvideLocalRatingDataSourceFactory(DataSourceModule module,
      Provider<RatingDao> ratingDaoProvider, Provider<Session> sessionProvider) {
    this.module = module;
    this.ratingDaoProvider = ratingDaoProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public RatingLocalDataSource get() {
    // Every call resolves both providers anew and calls the module again; no data source is cached
    // inside this factory.
    return Preconditions.checkNotNull(module.provideLocalRatingDataSource(ratingDaoProvider.get(), sessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideLocalRatingDataSourceFactory create(
      DataSourceModule module, Provider<RatingDao> ratingDaoProvider,
      Provider<Session> sessionProvider) {
    return new DataSourceModule_ProvideLocalRatingDataSourceFactory(module, ratingDaoProvider, sessionProvider);
  }

  /**
   * For callers that already hold the DAO and the session; the module receives them in this same
   * order.
   */
  public static RatingLocalDataSource proxyProvideLocalRatingDataSource(DataSourceModule instance,
      RatingDao ratingDao, Session session) {
    return Preconditions.checkNotNull(instance.provideLocalRatingDataSource(ratingDao, session), "Cannot return null from a non-@Nullable @Provides method");
  }
}
