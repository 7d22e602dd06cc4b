/*
 * Supplies a SettingsFragment with eight dependencies, each taken from its own javax.inject
 * Provider held by the injector. These are the four shared fragment fields, a
 * HomeViewModelFactory, a SettingsViewModelFactory, the AppConfiguration and a NotificationHelper.
 * The constructor or create only stores the providers. injectMembers then calls get() on each,
 * hands the shared four to BaseFragment_MembersInjector and writes the other four through the
 * static setters in this class, in that order.
 */
package io.weltenia.provider.view.fragments;

import dagger.MembersInjector;

import io.weltenia.provider.BaseFragment_MembersInjector;
import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.application.AppConfiguration;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.application.Settings;
import io.weltenia.provider.notifications.NotificationHelper;
import io.weltenia.provider.viewmodel.HomeViewModelFactory;
import io.weltenia.provider.viewmodel.SettingsViewModelFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<CompositeDisposable> disposeBagProvider;

  private final Provider<AppCompany> appCompanyProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<HomeViewModelFactory> homeViewModelFactoryProvider;

  private final Provider<SettingsViewModelFactory> viewModelFactoryProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  /**
   * Each provider is kept as given; nothing is fetched and no argument is checked for null until
   * injectMembers.
   */
  public SettingsFragment_MembersInjector(Provider<Session> sessionProvider,
      Provider<CompositeDisposable> disposeBagProvider, Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider, Provider<HomeViewModelFactory> homeViewModelFactoryProvider,
      Provider<SettingsViewModelFactory> viewModelFactoryProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    this.sessionProvider = sessionProvider;
    this.disposeBagProvider = disposeBagProvider;
    this.appCompanyProvider = appCompanyProvider;
    this.settingsProvider = settingsProvider;
    this.homeViewModelFactoryProvider = homeViewModelFactoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  public static MembersInjector<SettingsFragment> create(Provider<Session> sessionProvider,
      Provider<CompositeDisposable> disposeBagProvider, Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider, Provider<HomeViewModelFactory> homeViewModelFactoryProvider,
      Provider<SettingsViewModelFactory> viewModelFactoryProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new SettingsFragment_MembersInjector(sessionProvider, disposeBagProvider, appCompanyProvider, settingsProvider, homeViewModelFactoryProvider, viewModelFactoryProvider, appConfigurationProvider, notificationHelperProvider);
  }

  /**
   * Makes eight get() calls per injection, one per provider. Calling this again on the same
   * fragment asks every provider anew and replaces all eight fields.
   */
  @Override
  public void injectMembers(SettingsFragment instance) {
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectDisposeBag(instance, disposeBagProvider.get());
    BaseFragment_MembersInjector.injectAppCompany(instance, appCompanyProvider.get());
    BaseFragment_MembersInjector.injectSettings(instance, settingsProvider.get());
    // The SettingsFragment-specific fields are set only after the base fields. So by the time
    // these setters run, session, disposeBag, appCompany and settings are already assigned.
    injectHomeViewModelFactory(instance, homeViewModelFactoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppConfiguration(instance, appConfigurationProvider.get());
    injectNotificationHelper(instance, notificationHelperProvider.get());
  }

  public static void injectHomeViewModelFactory(SettingsFragment instance,
      HomeViewModelFactory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }

  /**
   * This class's main view-model factory goes in the field viewModelFactory, while
   * homeViewModelFactory holds the HomeViewModelFactory. The two are set by separate setters.
   */
  public static void injectViewModelFactory(SettingsFragment instance,
      SettingsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Sets only appConfiguration; other fields are untouched.
   */
  public static void injectAppConfiguration(SettingsFragment instance,
      AppConfiguration appConfiguration) {
    instance.appConfiguration = appConfiguration;
  }

  /**
   * Like the other setters, this is a direct assignment with no null check, so notificationHelper
   * must be accessible from this package.
   */
  public static void injectNotificationHelper(SettingsFragment instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }
}
