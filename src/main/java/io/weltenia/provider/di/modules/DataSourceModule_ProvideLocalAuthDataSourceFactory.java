/*
 * Provides a UserLocalDataSource through DataSourceModule.provideLocalAuthDataSource, which takes
 * a Session and the App instance. Each get() resolves the session provider first and then the
 * application provider, in argument order. It passes both to the module and rejects a null result.
 * The static proxy takes the same two objects directly, for callers that already have them.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.App;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.repository.user.UserLocalDataSource;

import javax.inject.Provider;

public final class DataSourceModule_ProvideLocalAuthDataSourceFactory implements Factory<UserLocalDataSource> {
  private final DataSourceModule module;

  private final Provider<Session> sessionProvider;

  private final Provider<App> applicationProvider;

  public DataSourceModule_ProvideLocalAuthDataSourceFactory(DataSourceModule module,
      Provider<Session> sessionProvider, Provider<App> applicationProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserLocalDataSource get() {
    // Arguments are evaluated left to right, so the Session is obtained before the App; a provider
    // that throws stops the call before the module runs.
    return Preconditions.checkNotNull(module.provideLocalAuthDataSource(sessionProvider.get(), applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideLocalAuthDataSourceFactory create(DataSourceModule module,
      Provider<Session> sessionProvider, Provider<App> applicationProvider) {
    return new DataSourceModule_ProvideLocalAuthDataSourceFactory(module, sessionProvider, applicationProvider);
  }

  public static UserLocalDataSource proxyProvideLocalAuthDataSource(DataSourceModule instance,
      Session session, App application) {
    return Preconditions.checkNotNull(instance.provideLocalAuthDataSource(session, application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
