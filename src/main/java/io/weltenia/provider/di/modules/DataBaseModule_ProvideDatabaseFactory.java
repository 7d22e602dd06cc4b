/*
 * Provides the AppDatabase that DataBaseModule.provideDatabase builds from the App. The App is
 * read from applicationProvider on each get(), and the module method runs every time get() is
 * called, so any reuse of a single database instance depends on that method.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.App;
import io.weltenia.provider.database.AppDatabase;

import javax.inject.Provider;

public final class DataBaseModule_ProvideDatabaseFactory implements Factory<AppDatabase> {
  private final DataBaseModule module;

  private final Provider<App> applicationProvider;

  public DataBaseModule_ProvideDatabaseFactory(DataBaseModule module,
      Provider<App> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * A null from the module raises NullPointerException with the message.
   */
  @Override
  public AppDatabase get() {
    return Preconditions.checkNotNull(module.provideDatabase(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataBaseModule_ProvideDatabaseFactory create(DataBaseModule module,
      Provider<App> applicationProvider) {
    return new DataBaseModule_ProvideDatabaseFactory(module, applicationProvider);
  }

  /**
   * Static form for an App already resolved.
   */
  public static AppDatabase proxyProvideDatabase(DataBaseModule instance, App application) {
    return Preconditions.checkNotNull(instance.provideDatabase(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
