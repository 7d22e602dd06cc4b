/*
 * Builds Gson by passing the DateFormat from dateFormatProvider to HttpModule.provideGson, with a
 * null check on the result.
 */
package io.weltenia.provider.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.DateFormat;

import javax.inject.Provider;

public final class HttpModule_ProvideGsonFactory implements Factory<Gson> {
  private final HttpModule module;

  private final Provider<DateFormat> dateFormatProvider;

  public HttpModule_ProvideGsonFactory(HttpModule module,
      Provider<DateFormat> dateFormatProvider) {
    this.module = module;
    this.dateFormatProvider = dateFormatProvider;
  }

  @Override
  public Gson get() {
    // The DateFormat is fetched before the module is called, on every call, so provideGson runs
    // once per get; a null Gson throws NullPointerException.
    return Preconditions.checkNotNull(module.provideGson(dateFormatProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HttpModule_ProvideGsonFactory create(HttpModule module,
      Provider<DateFormat> dateFormatProvider) {
    return new HttpModule_ProvideGsonFactory(module, dateFormatProvider);
  }

  /**
   * Same null check as get, for callers that already hold the module and a DateFormat and need no
   * Provider.
   */
  public static Gson proxyProvideGson(HttpModule instance, DateFormat dateFormat) {
    return Preconditions.checkNotNull(instance.provideGson(dateFormat), "Cannot return null from a non-@Nullable @Provides method");
  }
}
