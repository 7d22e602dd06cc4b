/*
 * Fills seven fields of an OrderableDetailViewModelFactory that already exists: application,
 * session, orderRepository, bidRepository, ratingRepository, geoRepository and addressMapProvider.
 * injectMembers draws one value from each stored provider and passes it to the matching static
 * setter. OrderableDetailViewModelFactory_Factory calls the same setters after building its own
 * instance, so both paths write identical fields. Each setter is a bare assignment with no checks.
 */
package io.weltenia.provider.viewmodel;

import dagger.MembersInjector;

import io.weltenia.provider.application.App;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.repository.bid.BidRepository;
import io.weltenia.provider.repository.geo.GeoRepository;
import io.weltenia.provider.repository.order.OrderRepository;
import io.weltenia.provider.repository.rating.RatingRepository;
import io.weltenia.provider.view.maps.AddressMapProvider;

import javax.inject.Provider;

public final class OrderableDetailViewModelFactory_MembersInjector implements MembersInjector<OrderableDetailViewModelFactory> {
  private final Provider<App> applicationProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<BidRepository> bidRepositoryProvider;

  private final Provider<RatingRepository> ratingRepositoryProvider;

  private final Provider<GeoRepository> geoRepositoryProvider;

  /**
   * Holds the javax.inject Provider for the map dependency. Its get() result, not the Provider
   * itself, is what lands in the target's addressMapProvider field.
   */
  private final Provider<AddressMapProvider<?>> addressMapProvider;

  public OrderableDetailViewModelFactory_MembersInjector(Provider<App> applicationProvider,
      Provider<Session> sessionProvider, Provider<OrderRepository> orderRepositoryProvider,
      Provider<BidRepository> bidRepositoryProvider,
      Provider<RatingRepository> ratingRepositoryProvider,
      Provider<GeoRepository> geoRepositoryProvider,
      Provider<AddressMapProvider<?>> addressMapProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.bidRepositoryProvider = bidRepositoryProvider;
    this.ratingRepositoryProvider = ratingRepositoryProvider;
    this.geoRepositoryProvider = geoRepositoryProvider;
    this.addressMapProvider = addressMapProvider;
  }

  /**
   * Returns the MembersInjector interface rather than this class, so callers see only
   * injectMembers.
   */
  public static MembersInjector<OrderableDetailViewModelFactory> create(
      Provider<App> applicationProvider, Provider<Session> sessionProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<BidRepository> bidRepositoryProvider,
      Provider<RatingRepository> ratingRepositoryProvider,
      Provider<GeoRepository> geoRepositoryProvider,
      Provider<AddressMapProvider<?>> addressMapProvider) {
    return new OrderableDetailViewModelFactory_MembersInjector(applicationProvider, sessionProvider, orderRepositoryProvider, bidRepositoryProvider, ratingRepositoryProvider, geoRepositoryProvider, addressMapProvider);
  }

  @Override
  public void injectMembers(OrderableDetailViewModelFactory instance) {
    // The seven writes run in field order, and each provider is called once per injectMembers
    // call. If a provider throws midway, for example bidRepositoryProvider, then application,
    // session and orderRepository are already replaced while the remaining four keep their earlier
    // values.
    injectApplication(instance, applicationProvider.get());
    injectSession(instance, sessionProvider.get());
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectBidRepository(instance, bidRepositoryProvider.get());
    injectRatingRepository(instance, ratingRepositoryProvider.get());
    injectGeoRepository(instance, geoRepositoryProvider.get());
    injectAddressMapProvider(instance, addressMapProvider.get());
  }

  public static void injectApplication(OrderableDetailViewModelFactory instance,
      App application) {
    instance.application = application;
  }

  /**
   * Can be called on its own to replace just the Session, leaving the other six fields untouched.
   */
  public static void injectSession(OrderableDetailViewModelFactory instance, Session session) {
    instance.session = session;
  }

  /**
   * Each setter takes a value that is already resolved, so a test can pass a stub directly without
   * any Provider.
   */
  public static void injectOrderRepository(OrderableDetailViewModelFactory instance,
      OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }

  public static void injectBidRepository(OrderableDetailViewModelFactory instance,
      BidRepository bidRepository) {
    instance.bidRepository = bidRepository;
  }

  public static void injectRatingRepository(OrderableDetailViewModelFactory instance,
      RatingRepository ratingRepository) {
    instance.ratingRepository = ratingRepository;
  }

  public static void injectGeoRepository(OrderableDetailViewModelFactory instance,
      GeoRepository geoRepository) {
    instance.geoRepository = geoRepository;
  }

  public static void injectAddressMapProvider(OrderableDetailViewModelFactory instance,
      AddressMapProvider<?> addressMapProvider) {
    // Because the field is assigned from another class, it must not be private in
    // OrderableDetailViewModelFactory, and its type must accept AddressMapProvider<?>.
    instance.addressMapProvider = addressMapProvider;
  }
}
