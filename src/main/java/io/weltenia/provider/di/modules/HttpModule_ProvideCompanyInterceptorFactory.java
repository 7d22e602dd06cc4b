/*
 * Supplies a CompanyInterceptor from HttpModule.provideCompanyInterceptor, which receives a Gson
 * and the AppCompany. On each call, get resolves the Gson Provider first and the AppCompany
 * Provider second, then rejects a null module result with a NullPointerException. The static proxy
 * takes both values already resolved, so the same module method can be called without Providers.
 */
package io.weltenia.provider.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.http.CompanyInterceptor;

import javax.inject.Provider;

public final class HttpModule_ProvideCompanyInterceptorFactory implements Factory<CompanyInterceptor> {
  private final HttpModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppCompany> appCompanyProvider;

  public HttpModule_ProvideCompanyInterceptorFactory(HttpModule module,
      Provider<Gson> gsonProvider, Provider<AppCompany> appCompanyProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.appCompanyProvider = appCompanyProvider;
  }

  /**
   * Because AppCompany is fetched when get runs, the interceptor receives whatever that Provider
   * yields at that time, not when the factory was built.
   */
  @Override
  public CompanyInterceptor get() {
    return Preconditions.checkNotNull(module.provideCompanyInterceptor(gsonProvider.get(), appCompanyProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpModule_ProvideCompanyInterceptorFactory create(HttpModule module,
      Provider<Gson> gsonProvider, Provider<AppCompany> appCompanyProvider) {
    return new HttpModule_ProvideCompanyInterceptorFactory(module, gsonProvider, appCompanyProvider);
  }

  public static CompanyInterceptor proxyProvideCompanyInterceptor(HttpModule instance, Gson gson,
      AppCompany appCompany) {
    return Preconditions.checkNotNull(instance.provideCompanyInterceptor(gson, appCompany), "Cannot return null from a non-@Nullable @Provides method");
  }
}
