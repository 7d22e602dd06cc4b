/*
 * Assembles Retrofit from three inputs, an OkHttpClient, a Gson and a base URL string, each from
 * its own provider, and passes them to HttpModule.provideRetrofit. A Retrofit is the only input
 * that the geo, order and rating service factories in this package take.
 */
package io.weltenia.provider.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class HttpModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final HttpModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * The base URL arrives as a plain String; this class neither checks nor changes it.
   */
  private final Provider<String> baseUrlProvider;

  public HttpModule_ProvideRetrofitFactory(HttpModule module,
      Provider<OkHttpClient> httpClientProvider, Provider<Gson> gsonProvider,
      Provider<String> baseUrlProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.gsonProvider = gsonProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    // The three providers are called in argument order (client, Gson, base URL) on every get, and
    // provideRetrofit runs each time; a null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideRetrofit(httpClientProvider.get(), gsonProvider.get(), baseUrlProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpModule_ProvideRetrofitFactory create(HttpModule module,
      Provider<OkHttpClient> httpClientProvider, Provider<Gson> gsonProvider,
      Provider<String> baseUrlProvider) {
    return new HttpModule_ProvideRetrofitFactory(module, httpClientProvider, gsonProvider, baseUrlProvider);
  }

  public static Retrofit proxyProvideRetrofit(HttpModule instance, OkHttpClient httpClient, Gson gson,
      String baseUrl) {
    return Preconditions.checkNotNull(instance.provideRetrofit(httpClient, gson, baseUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
