/*
 * Hands out GeoService instances by feeding a Retrofit from retrofitProvider into
 * HttpModule.provideGeoService. get serves injection through the Provider, and the static proxy
 * makes the same call with values the caller already holds.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.model.remote.GeoService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProvideGeoServiceFactory implements Factory<GeoService> {
  private final HttpModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HttpModule_ProvideGeoServiceFactory(HttpModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GeoService get() {
    // Nothing is cached: each call fetches the Retrofit again and calls the module again, and a
    // null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideGeoService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpModule_ProvideGeoServiceFactory create(HttpModule module,
      Provider<Retrofit> retrofitProvider) {
    return new HttpModule_ProvideGeoServiceFactory(module, retrofitProvider);
  }

  public static GeoService proxyProvideGeoService(HttpModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideGeoService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
