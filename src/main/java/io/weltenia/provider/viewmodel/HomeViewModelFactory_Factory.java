/*
 * Produces HomeViewModelFactory objects for the Dagger graph. Each get() constructs a new
 * instance, then sets four fields in a fixed order: App, UserRepository, LocationUpdater and
 * Session, each taken from its own provider. The writes are delegated to the static setters of
 * HomeViewModelFactory_MembersInjector. create() and the public constructor only store the four
 * providers, and nothing is fetched from them until get() runs.
 */
package io.weltenia.provider.viewmodel;

import dagger.internal.Factory;

import io.weltenia.provider.application.App;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.repository.user.UserRepository;
import io.weltenia.provider.tracking.LocationUpdater;

import javax.inject.Provider;

public final class HomeViewModelFactory_Factory implements Factory<HomeViewModelFactory> {
  private final Provider<App> applicationProvider;

  private final Provider<UserRepository> authRepositoryProvider;

  private final Provider<LocationUpdater> locationUpdaterProvider;

  private final Provider<Session> sessionProvider;

  public HomeViewModelFactory_Factory(Provider<App> applicationProvider,
      Provider<UserRepository> authRepositoryProvider,
      Provider<LocationUpdater> locationUpdaterProvider, Provider<Session> sessionProvider) {
    this.applicationProvider = applicationProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.locationUpdaterProvider = locationUpdaterProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public HomeViewModelFactory get() {
    // The object is returned only after all four setters run. An exception from any provider
    // propagates, and the half-filled instance is dropped.
    HomeViewModelFactory instance = newHomeViewModelFactory();
    HomeViewModelFactory_MembersInjector.injectApplication(instance, applicationProvider.get());
    HomeViewModelFactory_MembersInjector.injectAuthRepository(instance, authRepositoryProvider.get());
    HomeViewModelFactory_MembersInjector.injectLocationUpdater(instance, locationUpdaterProvider.get());
    HomeViewModelFactory_MembersInjector.injectSession(instance, sessionProvider.get());
    return instance;
  }

  public static HomeViewModelFactory_Factory create(Provider<App> applicationProvider,
      Provider<UserRepository> authRepositoryProvider,
      Provider<LocationUpdater> locationUpdaterProvider, Provider<Session> sessionProvider) {
    return new HomeViewModelFactory_Factory(applicationProvider, authRepositoryProvider, locationUpdaterProvider, sessionProvider);
  }

  /**
   * Builds the bare object with none of the four fields set, so a caller using this alone must
   * inject them itself.
   */
  public static HomeViewModelFactory newHomeViewModelFactory() {
    return new HomeViewModelFactory();
  }
}
