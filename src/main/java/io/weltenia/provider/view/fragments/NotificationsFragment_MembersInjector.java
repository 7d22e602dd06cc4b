/*
 * Injects a NotificationsFragment with four base-fragment values and a
 * NotificationsViewModelFactory, each obtained from a Provider stored at construction. Calling
 * injectMembers fetches every value once, hands the first four to BaseFragment_MembersInjector,
 * and assigns the factory directly to the fragment. injectFactory offers a single-field path that
 * bypasses the providers.
 */
package io.weltenia.provider.view.fragments;

import dagger.MembersInjector;

import io.weltenia.provider.BaseFragment_MembersInjector;
import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.application.Settings;
import io.weltenia.provider.viewmodel.NotificationsViewModelFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class NotificationsFragment_MembersInjector implements MembersInjector<NotificationsFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<CompositeDisposable> disposeBagProvider;

  private final Provider<AppCompany> appCompanyProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<NotificationsViewModelFactory> factoryProvider;

  public NotificationsFragment_MembersInjector(
      Provider<Session> sessionProvider,
      Provider<CompositeDisposable> disposeBagProvider,
      Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider,
      Provider<NotificationsViewModelFactory> factoryProvider) {  
    this.sessionProvider = sessionProvider;
    this.disposeBagProvider = disposeBagProvider;
    this.appCompanyProvider = appCompanyProvider;
    this.settingsProvider = settingsProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Static entry point returning the MembersInjector interface type; it forwards the providers to
   * the constructor in the same order.
   */
  public static MembersInjector<NotificationsFragment> create(
      Provider<Session> sessionProvider,
      Provider<CompositeDisposable> disposeBagProvider,
      Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider,
      Provider<NotificationsViewModelFactory> factoryProvider) {  
      return new NotificationsFragment_MembersInjector(sessionProvider, disposeBagProvider, appCompanyProvider, settingsProvider, factoryProvider);
  }

  /**
   * Order is session, dispose bag, company, settings, factory. A second call replaces all five
   * with new get results, and a failing get halts the sequence there.
   */
  @Override
  public void injectMembers(NotificationsFragment instance) {  
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectDisposeBag(instance, disposeBagProvider.get());
    BaseFragment_MembersInjector.injectAppCompany(instance, appCompanyProvider.get());
    BaseFragment_MembersInjector.injectSettings(instance, settingsProvider.get());
    // Assigned directly, so factory must be accessible from this package in NotificationsFragment.
    instance.factory = factoryProvider.get();
  }

  public static void injectFactory(NotificationsFragment instance, NotificationsViewModelFactory factory) {
    instance.factory = factory;
  }
}
