/*
 * Supplies a UserService by passing the Retrofit instance from its Provider to
 * HttpModule.provideAuthService. A null return raises a NullPointerException, and the static proxy
 * repeats the call for a caller that holds a Retrofit.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.model.remote.UserService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProvideAuthServiceFactory implements Factory<UserService> {
  private final HttpModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HttpModule_ProvideAuthServiceFactory(HttpModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Retrofit is resolved again on each call; this class stores no UserService.
   */
  @Override
  public UserService get() {
    return Preconditions.checkNotNull(module.provideAuthService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpModule_ProvideAuthServiceFactory create(HttpModule module,
      Provider<Retrofit> retrofitProvider) {
    return new HttpModule_ProvideAuthServiceFactory(module, retrofitProvider);
  }

  /**
   * Takes the Retrofit directly and skips the Provider; a null result fails with the same message.
   */
  public static UserService proxyProvideAuthService(HttpModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideAuthService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
