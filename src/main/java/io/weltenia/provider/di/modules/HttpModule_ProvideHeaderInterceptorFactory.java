/*
 * Produces the HeaderInterceptor by reading a Session and a company id from their providers and
 * passing both to HttpModule.provideHeaderInterceptor. Both values are read again on every get, so
 * each interceptor built gets whatever the providers return at that moment.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.Session;
import io.weltenia.provider.http.HeaderInterceptor;

import javax.inject.Provider;

public final class HttpModule_ProvideHeaderInterceptorFactory implements Factory<HeaderInterceptor> {
  private final HttpModule module;

  private final Provider<Session> sessionProvider;

  /**
   * The id arrives boxed as Integer here, while proxyProvideHeaderInterceptor takes a primitive
   * int.
   */
  private final Provider<Integer> companyIdProvider;

  public HttpModule_ProvideHeaderInterceptorFactory(HttpModule module,
      Provider<Session> sessionProvider, Provider<Integer> companyIdProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.companyIdProvider = companyIdProvider;
  }

  @Override
  public HeaderInterceptor get() {
    // Java evaluates the arguments left to right, so the Session is fetched before the company id;
    // a null interceptor throws NullPointerException.
    return Preconditions.checkNotNull(module.provideHeaderInterceptor(sessionProvider.get(), companyIdProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpModule_ProvideHeaderInterceptorFactory create(HttpModule module,
      Provider<Session> sessionProvider, Provider<Integer> companyIdProvider) {
    return new HttpModule_ProvideHeaderInterceptorFactory(module, sessionProvider, companyIdProvider);
  }

  public static HeaderInterceptor proxyProvideHeaderInterceptor(HttpModule instance, Session session,
      int companyId) {
    return Preconditions.checkNotNull(instance.provideHeaderInterceptor(session, companyId), "Cannot return null from a non-@Nullable @Provides method");
  }
}
