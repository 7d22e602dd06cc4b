/*
 * Fills the injected fields of an already constructed LocationService: a CompositeDisposable, a
 * LocationProvider, a LocationUpdater, the Session and a UserRepository. injectMembers pulls one
 * value from each Provider and hands it to a static setter, so fields are set after the service
 * exists, not through its constructor. The static inject methods can also be called one by one to
 * set a single field. They write the fields directly, so those fields must not be private in
 * LocationService.
 */
package io.weltenia.provider.services;

import dagger.MembersInjector;

import io.weltenia.provider.LocationProvider;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.repository.user.UserRepository;
import io.weltenia.provider.tracking.LocationUpdater;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class LocationService_MembersInjector implements MembersInjector<LocationService> {
  /**
   * Providers, not values, are stored so that each injectMembers call resolves its dependencies at
   * that moment.
   */
  private final Provider<CompositeDisposable> disposeBagProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<LocationUpdater> locationUpdaterProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public LocationService_MembersInjector(Provider<CompositeDisposable> disposeBagProvider,
      Provider<LocationProvider> locationProvider,
      Provider<LocationUpdater> locationUpdaterProvider, Provider<Session> sessionProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.disposeBagProvider = disposeBagProvider;
    this.locationProvider = locationProvider;
    this.locationUpdaterProvider = locationUpdaterProvider;
    this.sessionProvider = sessionProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Returns the interface type, so callers depend only on MembersInjector.
   */
  public static MembersInjector<LocationService> create(
      Provider<CompositeDisposable> disposeBagProvider, Provider<LocationProvider> locationProvider,
      Provider<LocationUpdater> locationUpdaterProvider, Provider<Session> sessionProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new LocationService_MembersInjector(disposeBagProvider, locationProvider, locationUpdaterProvider, sessionProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(LocationService instance) {
    // Fields are set one after another in this order; if a Provider throws, the fields before it
    // stay set and the rest keep their earlier values.
    injectDisposeBag(instance, disposeBagProvider.get());
    injectLocationProvider(instance, locationProvider.get());
    injectLocationUpdater(instance, locationUpdaterProvider.get());
    injectSession(instance, sessionProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  /**
   * Overwrites any earlier value, so calling injectMembers twice replaces every field with newly
   * fetched ones.
   */
  public static void injectDisposeBag(LocationService instance, CompositeDisposable disposeBag) {
    instance.disposeBag = disposeBag;
  }

  public static void injectLocationProvider(LocationService instance,
      LocationProvider locationProvider) {
    instance.locationProvider = locationProvider;
  }

  public static void injectLocationUpdater(LocationService instance,
      LocationUpdater locationUpdater) {
    instance.locationUpdater = locationUpdater;
  }

  /**
   * The service sees whatever Session its Provider returns at injection time.
   */
  public static void injectSession(LocationService instance, Session session) {
    instance.session = session;
  }

  public static void injectUserRepository(LocationService instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
