/*
 * Supplies a ResourceCacher of Address values by handing an App and a Gson to
 * ApplicationModule.provideAddressCacher. The constructor or static create stores the module and
 * two providers, and each get() then resolves both providers and calls the module anew, so this
 * class keeps no instance of its own. The static proxy takes already-resolved arguments instead of
 * providers. Both paths reject a null result.
 */
package io.weltenia.provider.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.ResourceCacher;
import io.weltenia.provider.application.App;
import io.weltenia.provider.model.entities.Address;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAddressCacherFactory implements Factory<ResourceCacher<Address>> {
  private final ApplicationModule module;

  private final Provider<App> contextProvider;

  private final Provider<Gson> gsonProvider;

  public ApplicationModule_ProvideAddressCacherFactory(ApplicationModule module,
      Provider<App> contextProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Java evaluates arguments left to right, so the App provider is queried before the Gson
   * provider. Preconditions.checkNotNull throws NullPointerException with the given message if the
   * module returns null.
   */
  @Override
  public ResourceCacher<Address> get() {
    return Preconditions.checkNotNull(module.provideAddressCacher(contextProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideAddressCacherFactory create(ApplicationModule module,
      Provider<App> contextProvider, Provider<Gson> gsonProvider) {
    return new ApplicationModule_ProvideAddressCacherFactory(module, contextProvider, gsonProvider);
  }

  /**
   * Same call and null check as get(), for callers that already hold the module, an App and a
   * Gson.
   */
  public static ResourceCacher<Address> proxyProvideAddressCacher(ApplicationModule instance,
      App context, Gson gson) {
    return Preconditions.checkNotNull(instance.provideAddressCacher(context, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
