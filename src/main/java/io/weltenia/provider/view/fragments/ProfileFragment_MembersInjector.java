/*
 * Injects a ProfileFragment with the four dependencies shared by fragments plus two view-model
 * factories: a ProfileViewModelFactory as factory and a HomeViewModelFactory as
 * homeViewModelFactory. Each dependency comes from its own Provider kept by the injector.
 * injectMembers draws one value from each and assigns it, routing the shared ones through
 * BaseFragment_MembersInjector and the two factories through the static setters below.
 */
package io.weltenia.provider.view.fragments;

import dagger.MembersInjector;

import io.weltenia.provider.BaseFragment_MembersInjector;
import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.application.Settings;
import io.weltenia.provider.viewmodel.HomeViewModelFactory;
import io.weltenia.provider.viewmodel.ProfileViewModelFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<CompositeDisposable> disposeBagProvider;

  private final Provider<AppCompany> appCompanyProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<ProfileViewModelFactory> factoryProvider;

  private final Provider<HomeViewModelFactory> homeViewModelFactoryProvider;

  /**
   * Captures the six providers as given; none is called until injectMembers.
   */
  public ProfileFragment_MembersInjector(Provider<Session> sessionProvider,
      Provider<CompositeDisposable> disposeBagProvider, Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider, Provider<ProfileViewModelFactory> factoryProvider,
      Provider<HomeViewModelFactory> homeViewModelFactoryProvider) {
    this.sessionProvider = sessionProvider;
    this.disposeBagProvider = disposeBagProvider;
    this.appCompanyProvider = appCompanyProvider;
    this.settingsProvider = settingsProvider;
    this.factoryProvider = factoryProvider;
    this.homeViewModelFactoryProvider = homeViewModelFactoryProvider;
  }

  public static MembersInjector<ProfileFragment> create(Provider<Session> sessionProvider,
      Provider<CompositeDisposable> disposeBagProvider, Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider, Provider<ProfileViewModelFactory> factoryProvider,
      Provider<HomeViewModelFactory> homeViewModelFactoryProvider) {
    return new ProfileFragment_MembersInjector(sessionProvider, disposeBagProvider, appCompanyProvider, settingsProvider, factoryProvider, homeViewModelFactoryProvider);
  }

  /**
   * Two get() calls go to different providers for the two factory types, so the fragment ends up
   * holding one of each kind. With six providers, each call makes six get() calls.
   */
  @Override
  public void injectMembers(ProfileFragment instance) {
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectDisposeBag(instance, disposeBagProvider.get());
    BaseFragment_MembersInjector.injectAppCompany(instance, appCompanyProvider.get());
    BaseFragment_MembersInjector.injectSettings(instance, settingsProvider.get());
    injectFactory(instance, factoryProvider.get());
    injectHomeViewModelFactory(instance, homeViewModelFactoryProvider.get());
  }

  /**
   * Direct field write, so ProfileFragment.factory has to be reachable from this package.
   */
  public static void injectFactory(ProfileFragment instance, ProfileViewModelFactory factory) {
    instance.factory = factory;
  }

  /**
   * Sets only homeViewModelFactory, leaving factory and the base fields as they are.
   */
  public static void injectHomeViewModelFactory(ProfileFragment instance,
      HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }
}
