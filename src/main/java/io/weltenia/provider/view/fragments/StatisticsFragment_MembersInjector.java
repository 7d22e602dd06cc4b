/*
 * Fills a StatisticsFragment's dependency fields from six Providers kept by the injector: the four
 * shared fragment fields plus a StatisticsViewModelFactory and an OrdersViewModelFactory. create
 * or the constructor records the providers. injectMembers asks each for one value and assigns it,
 * the shared four through BaseFragment_MembersInjector, then the two factories through the static
 * setters here.
 */
package io.weltenia.provider.view.fragments;

import dagger.MembersInjector;

import io.weltenia.provider.BaseFragment_MembersInjector;
import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.application.Settings;
import io.weltenia.provider.viewmodel.OrdersViewModelFactory;
import io.weltenia.provider.viewmodel.StatisticsViewModelFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class StatisticsFragment_MembersInjector implements MembersInjector<StatisticsFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<CompositeDisposable> disposeBagProvider;

  private final Provider<AppCompany> appCompanyProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<StatisticsViewModelFactory> statisticsViewModelFactoryProvider;

  private final Provider<OrdersViewModelFactory> ordersViewModelFactoryProvider;

  /**
   * The two factory providers have distinct types, so mixing up their positions in a call here or
   * in create would not compile.
   */
  public StatisticsFragment_MembersInjector(Provider<Session> sessionProvider,
      Provider<CompositeDisposable> disposeBagProvider, Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider,
      Provider<StatisticsViewModelFactory> statisticsViewModelFactoryProvider,
      Provider<OrdersViewModelFactory> ordersViewModelFactoryProvider) {
    this.sessionProvider = sessionProvider;
    this.disposeBagProvider = disposeBagProvider;
    this.appCompanyProvider = appCompanyProvider;
    this.settingsProvider = settingsProvider;
    this.statisticsViewModelFactoryProvider = statisticsViewModelFactoryProvider;
    this.ordersViewModelFactoryProvider = ordersViewModelFactoryProvider;
  }

  public static MembersInjector<StatisticsFragment> create(Provider<Session> sessionProvider,
      Provider<CompositeDisposable> disposeBagProvider, Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider,
      Provider<StatisticsViewModelFactory> statisticsViewModelFactoryProvider,
      Provider<OrdersViewModelFactory> ordersViewModelFactoryProvider) {
    return new StatisticsFragment_MembersInjector(sessionProvider, disposeBagProvider, appCompanyProvider, settingsProvider, statisticsViewModelFactoryProvider, ordersViewModelFactoryProvider);
  }

  /**
   * Sets the base fields first, then statisticsViewModelFactory, then ordersViewModelFactory. A
   * provider that throws leaves every field after it unchanged.
   */
  @Override
  public void injectMembers(StatisticsFragment instance) {
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectDisposeBag(instance, disposeBagProvider.get());
    BaseFragment_MembersInjector.injectAppCompany(instance, appCompanyProvider.get());
    BaseFragment_MembersInjector.injectSettings(instance, settingsProvider.get());
    injectStatisticsViewModelFactory(instance, statisticsViewModelFactoryProvider.get());
    injectOrdersViewModelFactory(instance, ordersViewModelFactoryProvider.get());
  }

  /**
   * Each setter touches one field only, so either factory can be replaced without re-running
   * injectMembers.
   */
  public static void injectStatisticsViewModelFactory(StatisticsFragment instance,
      StatisticsViewModelFactory statisticsViewModelFactory) {
    instance.statisticsViewModelFactory = statisticsViewModelFactory;
  }

  /**
   * The fragment holds an OrdersViewModelFactory in its own ordersViewModelFactory field, separate
   * from statisticsViewModelFactory. The assignment is direct, with no null check.
   */
  public static void injectOrdersViewModelFactory(StatisticsFragment instance,
      OrdersViewModelFactory ordersViewModelFactory) {
    instance.ordersViewModelFactory = ordersViewModelFactory;
  }
}
