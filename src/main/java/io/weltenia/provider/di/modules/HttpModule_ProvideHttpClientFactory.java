/*
 * Builds the OkHttpClient from two interceptors, a HeaderInterceptor and a CompanyInterceptor,
 * each taken from its own provider and handed to HttpModule.provideHttpClient in that order. The
 * result is null-checked, and how the interceptors are attached is left to the module method.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.http.CompanyInterceptor;
import io.weltenia.provider.http.HeaderInterceptor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final HttpModule module;

  private final Provider<HeaderInterceptor> headerInterceptorProvider;

  private final Provider<CompanyInterceptor> companyInterceptorProvider;

  public HttpModule_ProvideHttpClientFactory(HttpModule module,
      Provider<HeaderInterceptor> headerInterceptorProvider,
      Provider<CompanyInterceptor> companyInterceptorProvider) {
    this.module = module;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.companyInterceptorProvider = companyInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are called on every get, header first and then company, and provideHttpClient
    // runs each time, so this factory keeps no client of its own; a null client throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideHttpClient(headerInterceptorProvider.get(), companyInterceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpModule_ProvideHttpClientFactory create(HttpModule module,
      Provider<HeaderInterceptor> headerInterceptorProvider,
      Provider<CompanyInterceptor> companyInterceptorProvider) {
    return new HttpModule_ProvideHttpClientFactory(module, headerInterceptorProvider, companyInterceptorProvider);
  }

  /**
   * Takes the interceptors directly and skips the providers, for callers that have built them
   * already.
   */
  public static OkHttpClient proxyProvideHttpClient(HttpModule instance,
      HeaderInterceptor headerInterceptor, CompanyInterceptor companyInterceptor) {
    return Preconditions.checkNotNull(instance.provideHttpClient(headerInterceptor, companyInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
