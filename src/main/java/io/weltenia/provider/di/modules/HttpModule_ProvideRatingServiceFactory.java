/*
 * Supplies the ReviewService type through HttpModule.provideRatingService, which receives the
 * Retrofit from retrofitProvider; the factory and method names say rating while the returned type
 * is ReviewService.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.model.remote.ReviewService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProvideRatingServiceFactory implements Factory<ReviewService> {
  private final HttpModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HttpModule_ProvideRatingServiceFactory(HttpModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReviewService get() {
    // Fetches the Retrofit and calls the module on each get with no caching; a null service throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideRatingService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpModule_ProvideRatingServiceFactory create(HttpModule module,
      Provider<Retrofit> retrofitProvider) {
    return new HttpModule_ProvideRatingServiceFactory(module, retrofitProvider);
  }

  /**
   * Static path for callers that already hold the module and a Retrofit; it keeps the same null
   * check.
   */
  public static ReviewService proxyProvideRatingService(HttpModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideRatingService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
