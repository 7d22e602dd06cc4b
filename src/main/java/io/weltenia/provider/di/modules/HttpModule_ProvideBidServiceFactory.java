/*
 * Supplies a BidService by handing the Retrofit instance from its Provider to
 * HttpModule.provideBidService, and turns a null result into a NullPointerException. The static
 * proxy method does the same with a Retrofit the caller already holds.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.model.remote.BidService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProvideBidServiceFactory implements Factory<BidService> {
  private final HttpModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HttpModule_ProvideBidServiceFactory(HttpModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Runs the module method on every call with a freshly requested Retrofit; nothing is cached in
   * this factory.
   */
  @Override
  public BidService get() {
    return Preconditions.checkNotNull(module.provideBidService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpModule_ProvideBidServiceFactory create(HttpModule module,
      Provider<Retrofit> retrofitProvider) {
    return new HttpModule_ProvideBidServiceFactory(module, retrofitProvider);
  }

  public static BidService proxyProvideBidService(HttpModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideBidService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
