/*
 * Supplies a DashboardFragment with the four inherited base-fragment values and seven fields of
 * its own: dashboard, orders and home view-model factories, a StaticMapProvider, a
 * NotificationHelper, a LocationProvider and an OrderRepository. Each value comes from one of
 * eleven Provider objects held since construction and is fetched only inside injectMembers, one
 * get per provider per call. The inherited values go through BaseFragment_MembersInjector first,
 * then the seven fragment fields are assigned directly. Seven static inject methods each write a
 * single fragment field from a caller-supplied value, calling no provider.
 */
package io.weltenia.provider.view.fragments;

import dagger.MembersInjector;

import io.weltenia.provider.BaseFragment_MembersInjector;
import io.weltenia.provider.LocationProvider;
import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.application.Settings;
import io.weltenia.provider.notifications.NotificationHelper;
import io.weltenia.provider.repository.order.OrderRepository;
import io.weltenia.provider.view.maps.StaticMapProvider;
import io.weltenia.provider.viewmodel.DashboardViewModelFactory;
import io.weltenia.provider.viewmodel.HomeViewModelFactory;
import io.weltenia.provider.viewmodel.OrdersViewModelFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<CompositeDisposable> disposeBagProvider;

  private final Provider<AppCompany> appCompanyProvider;

  private final Provider<Settings> settingsProvider;

  /**
   * Named plainly factory, this provider yields the DashboardViewModelFactory; the orders and home
   * factories have their own providers below.
   */
  private final Provider<DashboardViewModelFactory> factoryProvider;

  private final Provider<OrdersViewModelFactory> ordersViewModelFactoryProvider;
  
  private final Provider<HomeViewModelFactory> homeViewModelFactoryProvider;

  private final Provider<StaticMapProvider> staticMapProvider;
    
  private final Provider<NotificationHelper> notificationHelperProvider;

  /**
   * Like staticMapProvider above, this field holds a Provider of LocationProvider, not a
   * LocationProvider itself; the fragment's field of the same name gets the unwrapped value.
   */
  private final Provider<LocationProvider> locationProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  /**
   * All eleven providers are stored as passed; none is called or null-checked, so problems with
   * any of them surface only during injectMembers.
   */
  public DashboardFragment_MembersInjector(
      Provider<Session> sessionProvider,
      Provider<CompositeDisposable> disposeBagProvider,
      Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider,
      Provider<DashboardViewModelFactory> factoryProvider,
      Provider<OrdersViewModelFactory> ordersViewModelFactoryProvider,
      Provider<HomeViewModelFactory> homeViewModelFactoryProvider,
      Provider<StaticMapProvider> staticMapProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<LocationProvider> locationProvider,
      Provider<OrderRepository> orderRepositoryProvider) {  
    this.sessionProvider = sessionProvider;
    this.disposeBagProvider = disposeBagProvider;
    this.appCompanyProvider = appCompanyProvider;
    this.settingsProvider = settingsProvider;
    this.factoryProvider = factoryProvider;
    this.ordersViewModelFactoryProvider = ordersViewModelFactoryProvider;
    this.homeViewModelFactoryProvider = homeViewModelFactoryProvider;
    this.staticMapProvider = staticMapProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.locationProvider = locationProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  public static MembersInjector<DashboardFragment> create(
      Provider<Session> sessionProvider,
      Provider<CompositeDisposable> disposeBagProvider,
      Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider,
      Provider<DashboardViewModelFactory> factoryProvider,
      Provider<OrdersViewModelFactory> ordersViewModelFactoryProvider,
      Provider<HomeViewModelFactory> homeViewModelFactoryProvider,
      Provider<StaticMapProvider> staticMapProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<LocationProvider> locationProvider,
      Provider<OrderRepository> orderRepositoryProvider) {  
      // The eleven arguments are forwarded positionally in constructor order; because every
      // parameter has a distinct Provider type, reordering them here would not compile.
      return new DashboardFragment_MembersInjector(sessionProvider, disposeBagProvider, appCompanyProvider, settingsProvider, factoryProvider, ordersViewModelFactoryProvider, homeViewModelFactoryProvider, staticMapProvider, notificationHelperProvider, locationProvider, orderRepositoryProvider);
  }

  /**
   * Assigns in a fixed order: session, dispose bag, company, settings, then the seven fragment
   * fields in declaration order. A throwing get stops the sequence and leaves every later field
   * untouched, and a repeat call overwrites all eleven fields with fresh get results.
   */
  @Override
  public void injectMembers(DashboardFragment instance) {  
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectDisposeBag(instance, disposeBagProvider.get());
    BaseFragment_MembersInjector.injectAppCompany(instance, appCompanyProvider.get());
    BaseFragment_MembersInjector.injectSettings(instance, settingsProvider.get());
    // The seven fields below are written directly, so none of them may be private in
    // DashboardFragment.
    instance.factory = factoryProvider.get();
    instance.ordersViewModelFactory = ordersViewModelFactoryProvider.get();
    instance.homeViewModelFactory = homeViewModelFactoryProvider.get();
    instance.staticMapProvider = staticMapProvider.get();
    instance.notificationHelper = notificationHelperProvider.get();
    instance.locationProvider = locationProvider.get();
    instance.orderRepository = orderRepositoryProvider.get();
  }

  /**
   * Sets only the dashboard view-model factory; unlike injectMembers, it does not touch the orders
   * or home factories.
   */
  public static void injectFactory(DashboardFragment instance, DashboardViewModelFactory factory) {
    instance.factory = factory;
  }

  public static void injectOrdersViewModelFactory(DashboardFragment instance, OrdersViewModelFactory ordersViewModelFactory) {
    instance.ordersViewModelFactory = ordersViewModelFactory;
  }

  public static void injectHomeViewModelFactory(DashboardFragment instance, HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }

  public static void injectStaticMapProvider(DashboardFragment instance, StaticMapProvider staticMapProvider) {
    instance.staticMapProvider = staticMapProvider;
  }

  public static void injectNotificationHelper(DashboardFragment instance, NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void injectLocationProvider(DashboardFragment instance, LocationProvider locationProvider) {
    instance.locationProvider = locationProvider;
  }

  public static void injectOrderRepository(DashboardFragment instance, OrderRepository orderRepository) {
    instance.orderRepository = orderRepository;
  }
}
