/*
 * Supplies a CompanyService by passing the Retrofit instance from its Provider to
 * HttpModule.provideCompanyService, and rejects a null result with a NullPointerException. The
 * static proxy runs the same call on a Retrofit already in hand.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.model.remote.CompanyService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProvideCompanyServiceFactory implements Factory<CompanyService> {
  private final HttpModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HttpModule_ProvideCompanyServiceFactory(HttpModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Each call resolves Retrofit and invokes the module again; no CompanyService is kept here.
   */
  @Override
  public CompanyService get() {
    return Preconditions.checkNotNull(module.provideCompanyService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpModule_ProvideCompanyServiceFactory create(HttpModule module,
      Provider<Retrofit> retrofitProvider) {
    return new HttpModule_ProvideCompanyServiceFactory(module, retrofitProvider);
  }

  public static CompanyService proxyProvideCompanyService(HttpModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideCompanyService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
