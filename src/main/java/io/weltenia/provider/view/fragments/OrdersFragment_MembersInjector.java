/*
 * Fills the dependency fields of an OrdersFragment from five Providers kept by one injector. The
 * constructor or create stores the providers, and injectMembers then takes one value from each. It
 * writes session, disposeBag, appCompany and settings through BaseFragment_MembersInjector before
 * setting factory through injectFactory.
 */
package io.weltenia.provider.view.fragments;

import dagger.MembersInjector;

import io.weltenia.provider.BaseFragment_MembersInjector;
import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.application.Settings;
import io.weltenia.provider.viewmodel.OrdersViewModelFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class OrdersFragment_MembersInjector implements MembersInjector<OrdersFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<CompositeDisposable> disposeBagProvider;

  private final Provider<AppCompany> appCompanyProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<OrdersViewModelFactory> factoryProvider;

  /**
   * Holds providers, not values, so nothing is created until injection.
   */
  public OrdersFragment_MembersInjector(Provider<Session> sessionProvider,
      Provider<CompositeDisposable> disposeBagProvider, Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider, Provider<OrdersViewModelFactory> factoryProvider) {
    this.sessionProvider = sessionProvider;
    this.disposeBagProvider = disposeBagProvider;
    this.appCompanyProvider = appCompanyProvider;
    this.settingsProvider = settingsProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<OrdersFragment> create(Provider<Session> sessionProvider,
      Provider<CompositeDisposable> disposeBagProvider, Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider, Provider<OrdersViewModelFactory> factoryProvider) {
    return new OrdersFragment_MembersInjector(sessionProvider, disposeBagProvider, appCompanyProvider, settingsProvider, factoryProvider);
  }

  /**
   * Each provider is asked exactly once per call, in declaration order. A provider that throws
   * stops the sequence, leaving the base fields already set and factory unchanged.
   */
  @Override
  public void injectMembers(OrdersFragment instance) {
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectDisposeBag(instance, disposeBagProvider.get());
    BaseFragment_MembersInjector.injectAppCompany(instance, appCompanyProvider.get());
    BaseFragment_MembersInjector.injectSettings(instance, settingsProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * Assigns the field directly, so OrdersFragment.factory must not be private. It can be called
   * without an injector to set only this one field.
   */
  public static void injectFactory(OrdersFragment instance, OrdersViewModelFactory factory) {
    instance.factory = factory;
  }
}
