/*
 * Injects a CompanyFragment with four inherited values and two of its own, a StaticMapProvider and
 * a HomeViewModelFactory. All six come from Provider objects stored when the injector is built.
 * injectMembers fetches each value once per call, sends the inherited ones through
 * BaseFragment_MembersInjector, then assigns the two fragment fields directly. The static
 * injectStaticMapProvider and injectHomeViewModelFactory each set one of those two fields without
 * calling any provider.
 */
package io.weltenia.provider.view.fragments;

import dagger.MembersInjector;

import io.weltenia.provider.BaseFragment_MembersInjector;
import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.application.Settings;
import io.weltenia.provider.view.maps.StaticMapProvider;
import io.weltenia.provider.viewmodel.HomeViewModelFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CompanyFragment_MembersInjector implements MembersInjector<CompanyFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<CompositeDisposable> disposeBagProvider;

  private final Provider<AppCompany> appCompanyProvider;

  private final Provider<Settings> settingsProvider;

  /**
   * Despite its name, this field is the Provider wrapping a StaticMapProvider; injectMembers
   * unwraps it with get before storing the result in the fragment.
   */
  private final Provider<StaticMapProvider> staticMapProvider;

  private final Provider<HomeViewModelFactory> homeViewModelFactoryProvider;

  public CompanyFragment_MembersInjector(
      Provider<Session> sessionProvider,
      Provider<CompositeDisposable> disposeBagProvider,
      Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider,
      Provider<StaticMapProvider> staticMapProvider,
      Provider<HomeViewModelFactory> homeViewModelFactoryProvider) {  
    this.sessionProvider = sessionProvider;
    this.disposeBagProvider = disposeBagProvider;
    this.appCompanyProvider = appCompanyProvider;
    this.settingsProvider = settingsProvider;
    this.staticMapProvider = staticMapProvider;
    this.homeViewModelFactoryProvider = homeViewModelFactoryProvider;
  }

  public static MembersInjector<CompanyFragment> create(
      Provider<Session> sessionProvider,
      Provider<CompositeDisposable> disposeBagProvider,
      Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider,
      Provider<StaticMapProvider> staticMapProvider,
      Provider<HomeViewModelFactory> homeViewModelFactoryProvider) {  
      // Parameter order matches the constructor: session, dispose bag, company, settings, map,
      // then view-model factory.
      return new CompanyFragment_MembersInjector(sessionProvider, disposeBagProvider, appCompanyProvider, settingsProvider, staticMapProvider, homeViewModelFactoryProvider);
  }

  /**
   * Every call repeats all six get calls, so reinjecting overwrites each field; a throwing get
   * leaves the fields after it unset.
   */
  @Override
  public void injectMembers(CompanyFragment instance) {  
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectDisposeBag(instance, disposeBagProvider.get());
    BaseFragment_MembersInjector.injectAppCompany(instance, appCompanyProvider.get());
    BaseFragment_MembersInjector.injectSettings(instance, settingsProvider.get());
    // Both fragment fields are assigned directly, so neither can be private in CompanyFragment.
    instance.staticMapProvider = staticMapProvider.get();
    instance.homeViewModelFactory = homeViewModelFactoryProvider.get();
  }

  public static void injectStaticMapProvider(CompanyFragment instance, StaticMapProvider staticMapProvider) {
    instance.staticMapProvider = staticMapProvider;
  }

  public static void injectHomeViewModelFactory(CompanyFragment instance, HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }
}
