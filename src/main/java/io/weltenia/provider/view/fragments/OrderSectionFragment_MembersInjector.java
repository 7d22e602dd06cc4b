/*
 * Fills the dependency fields of an OrderSectionFragment from seven javax.inject Providers held by
 * one injector object. create or the constructor captures the providers, and injectMembers later
 * pulls one value from each and writes it into the fragment. The four fields shared by fragments
 * go through BaseFragment_MembersInjector first, then factory, staticMapProvider and
 * locationProvider are set. The static inject methods each write a single field and are what
 * injectMembers delegates to, so they can also be used on their own.
 */
package io.weltenia.provider.view.fragments;

import dagger.MembersInjector;

import io.weltenia.provider.BaseFragment_MembersInjector;
import io.weltenia.provider.LocationProvider;
import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.application.Settings;
import io.weltenia.provider.view.maps.StaticMapProvider;
import io.weltenia.provider.viewmodel.OrdersViewModelFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class OrderSectionFragment_MembersInjector implements MembersInjector<OrderSectionFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<CompositeDisposable> disposeBagProvider;

  private final Provider<AppCompany> appCompanyProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<OrdersViewModelFactory> factoryProvider;

  private final Provider<StaticMapProvider> staticMapProvider;

  private final Provider<LocationProvider> locationProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until injectMembers runs.
   * A null provider goes unnoticed here and only fails with a NullPointerException when its get()
   * is called.
   */
  public OrderSectionFragment_MembersInjector(Provider<Session> sessionProvider,
      Provider<CompositeDisposable> disposeBagProvider, Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider, Provider<OrdersViewModelFactory> factoryProvider,
      Provider<StaticMapProvider> staticMapProvider, Provider<LocationProvider> locationProvider) {
    this.sessionProvider = sessionProvider;
    this.disposeBagProvider = disposeBagProvider;
    this.appCompanyProvider = appCompanyProvider;
    this.settingsProvider = settingsProvider;
    this.factoryProvider = factoryProvider;
    this.staticMapProvider = staticMapProvider;
    this.locationProvider = locationProvider;
  }

  public static MembersInjector<OrderSectionFragment> create(Provider<Session> sessionProvider,
      Provider<CompositeDisposable> disposeBagProvider, Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider, Provider<OrdersViewModelFactory> factoryProvider,
      Provider<StaticMapProvider> staticMapProvider, Provider<LocationProvider> locationProvider) {
    return new OrderSectionFragment_MembersInjector(sessionProvider, disposeBagProvider, appCompanyProvider, settingsProvider, factoryProvider, staticMapProvider, locationProvider);
  }

  /**
   * Calls get() on every provider once per call, so injecting the same fragment twice asks each
   * provider again and overwrites the fields with whatever it returns then.
   */
  @Override
  public void injectMembers(OrderSectionFragment instance) {
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectDisposeBag(instance, disposeBagProvider.get());
    BaseFragment_MembersInjector.injectAppCompany(instance, appCompanyProvider.get());
    BaseFragment_MembersInjector.injectSettings(instance, settingsProvider.get());
    // These three writes go straight to fields of OrderSectionFragment, so those fields must stay
    // visible to this package (not private) for this to compile.
    injectFactory(instance, factoryProvider.get());
    injectStaticMapProvider(instance, staticMapProvider.get());
    injectLocationProvider(instance, locationProvider.get());
  }

  public static void injectFactory(OrderSectionFragment instance, OrdersViewModelFactory factory) {
    instance.factory = factory;
  }

  public static void injectStaticMapProvider(OrderSectionFragment instance,
      StaticMapProvider staticMapProvider) {
    instance.staticMapProvider = staticMapProvider;
  }

  public static void injectLocationProvider(OrderSectionFragment instance,
      LocationProvider locationProvider) {
    instance.locationProvider = locationProvider;
  }
}
