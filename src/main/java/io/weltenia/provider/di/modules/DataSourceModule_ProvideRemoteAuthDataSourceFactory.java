/*
 * Supplies a UserRemoteDataSource by handing a UserService and the Session to
 * DataSourceModule.provideRemoteAuthDataSource. Both inputs come from providers stored at
 * construction and are resolved on each get(), service first, then session. The module's result
 * must not be null. The check turns a null into a NullPointerException for get() and the static
 * proxy alike.
 */
package io.weltenia.provider.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.weltenia.provider.application.Session;
import io.weltenia.provider.model.remote.UserService;
import io.weltenia.provider.repository.user.UserRemoteDataSource;

import javax.inject.Provider;

public final class DataSourceModule_ProvideRemoteAuthDataSourceFactory implements Factory<UserRemoteDataSource> {
  private final DataSourceModule module;

  private final Provider<UserService> userServiceProvider;

  private final Provider<Session> sessionProvider;

  public DataSourceModule_ProvideRemoteAuthDataSourceFactory(DataSourceModule module,
      Provider<UserService> userServiceProvider, Provider<Session> sessionProvider) {
    this.module = module;
    this.userServiceProvider = userServiceProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public UserRemoteDataSource get() {
    // Nothing is memoised here, so repeated get() calls reach the module each time unless an outer
    // scope caches the result.
    return Preconditions.checkNotNull(module.provideRemoteAuthDataSource(userServiceProvider.get(), sessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataSourceModule_ProvideRemoteAuthDataSourceFactory create(DataSourceModule module,
      Provider<UserService> userServiceProvider, Provider<Session> sessionProvider) {
    return new DataSourceModule_ProvideRemoteAuthDataSourceFactory(module, userServiceProvider, sessionProvider);
  }

  public static UserRemoteDataSource proxyProvideRemoteAuthDataSource(DataSourceModule instance,
      UserService service, Session session) {
    return Preconditions.checkNotNull(instance.provideRemoteAuthDataSource(service, session), "Cannot return null from a non-@Nullable @Provides method");
  }
}
