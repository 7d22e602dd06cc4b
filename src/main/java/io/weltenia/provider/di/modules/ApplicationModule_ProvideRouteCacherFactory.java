/*
 * Supplies a ResourceCacher of RouteInfo values by passing an App and a Gson to
 * ApplicationModule.provideRouteCacher. It has the same shape as the Address cacher factory:
 * providers are stored at construction and resolved on every get(), the module is called each
 * time, and no instance is kept. The static proxy takes resolved values instead of providers.
 */
package io.weltenia.provider.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.ResourceCacher;
import io.weltenia.provider.application.App;
import io.weltenia.provider.view.maps.RouteInfo;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRouteCacherFactory implements Factory<ResourceCacher<RouteInfo>> {
  private final ApplicationModule module;

  private final Provider<App> contextProvider;

  private final Provider<Gson> gsonProvider;

  public ApplicationModule_ProvideRouteCacherFactory(ApplicationModule module,
      Provider<App> contextProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * The App is fetched before Gson through left-to-right evaluation, and a null cacher from the
   * module raises NullPointerException.
   */
  @Override
  public ResourceCacher<RouteInfo> get() {
    return Preconditions.checkNotNull(module.provideRouteCacher(contextProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideRouteCacherFactory create(ApplicationModule module,
      Provider<App> contextProvider, Provider<Gson> gsonProvider) {
    return new ApplicationModule_ProvideRouteCacherFactory(module, contextProvider, gsonProvider);
  }

  public static ResourceCacher<RouteInfo> proxyProvideRouteCacher(ApplicationModule instance,
      App context, Gson gson) {
    return Preconditions.checkNotNull(instance.provideRouteCacher(context, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
