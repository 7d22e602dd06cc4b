/*
 * Supplies OrderService by passing the Retrofit from retrofitProvider to
 * HttpModule.provideOrderService and refusing a null result; the static proxy does the same with a
 * Retrofit the caller passes in.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.model.remote.OrderService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProvideOrderServiceFactory implements Factory<OrderService> {
  private final HttpModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HttpModule_ProvideOrderServiceFactory(HttpModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OrderService get() {
    // No instance is kept, so every get fetches the Retrofit and calls provideOrderService again;
    // null makes checkNotNull throw NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.provideOrderService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpModule_ProvideOrderServiceFactory create(HttpModule module,
      Provider<Retrofit> retrofitProvider) {
    return new HttpModule_ProvideOrderServiceFactory(module, retrofitProvider);
  }

  public static OrderService proxyProvideOrderService(HttpModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideOrderService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
