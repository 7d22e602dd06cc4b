/*
 * Injects an App, a UserRepository, a LocationUpdater and a Session into a HomeViewModelFactory
 * that was built elsewhere. injectMembers reads each provider once and delegates to the matching
 * static setter. HomeViewModelFactory_Factory calls those same setters, so the two paths write the
 * same fields the same way. Each setter is a plain assignment with no null check.
 */
package io.weltenia.provider.viewmodel;

import dagger.MembersInjector;

import io.weltenia.provider.application.App;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.repository.user.UserRepository;
import io.weltenia.provider.tracking.LocationUpdater;

import javax.inject.Provider;

public final class HomeViewModelFactory_MembersInjector implements MembersInjector<HomeViewModelFactory> {
  private final Provider<App> applicationProvider;

  private final Provider<UserRepository> authRepositoryProvider;

  private final Provider<LocationUpdater> locationUpdaterProvider;

  private final Provider<Session> sessionProvider;

  public HomeViewModelFactory_MembersInjector(Provider<App> applicationProvider,
      Provider<UserRepository> authRepositoryProvider,
      Provider<LocationUpdater> locationUpdaterProvider, Provider<Session> sessionProvider) {
    this.applicationProvider = applicationProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.locationUpdaterProvider = locationUpdaterProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<HomeViewModelFactory> create(Provider<App> applicationProvider,
      Provider<UserRepository> authRepositoryProvider,
      Provider<LocationUpdater> locationUpdaterProvider, Provider<Session> sessionProvider) {
    return new HomeViewModelFactory_MembersInjector(applicationProvider, authRepositoryProvider, locationUpdaterProvider, sessionProvider);
  }

  @Override
  public void injectMembers(HomeViewModelFactory instance) {
    // Order matters on failure, because a throw from a later provider leaves earlier fields
    // already assigned. For example, if sessionProvider throws, application, authRepository and
    // locationUpdater are set but session keeps its old value.
    injectApplication(instance, applicationProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
    injectLocationUpdater(instance, locationUpdaterProvider.get());
    injectSession(instance, sessionProvider.get());
  }

  public static void injectApplication(HomeViewModelFactory instance, App application) {
    instance.application = application;
  }

  public static void injectAuthRepository(HomeViewModelFactory instance,
      UserRepository authRepository) {
    instance.authRepository = authRepository;
  }

  public static void injectLocationUpdater(HomeViewModelFactory instance,
      LocationUpdater locationUpdater) {
    instance.locationUpdater = locationUpdater;
  }

  /**
   * Usable alone, for example to replace the Session on an existing instance without touching the
   * other three fields.
   */
  public static void injectSession(HomeViewModelFactory instance, Session session) {
    instance.session = session;
  }
}
