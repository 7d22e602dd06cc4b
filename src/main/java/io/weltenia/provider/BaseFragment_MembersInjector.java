/*
 * Fills the session, disposal bag, company and settings fields of a BaseFragment from Dagger
 * providers. injectMembers takes one value from each provider, in that order, and hands it to a
 * static setter that writes the field directly, so the fields must be reachable from this package.
 */
package io.weltenia.provider;

import dagger.MembersInjector;

import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.application.Settings;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<CompositeDisposable> disposeBagProvider;

  private final Provider<AppCompany> appCompanyProvider;

  private final Provider<Settings> settingsProvider;

  public BaseFragment_MembersInjector(Provider<Session> sessionProvider,
      Provider<CompositeDisposable> disposeBagProvider, Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider) {
    this.sessionProvider = sessionProvider;
    this.disposeBagProvider = disposeBagProvider;
    this.appCompanyProvider = appCompanyProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Builds the same injector as the constructor. Its parameters come session first, unlike the
   * activity injector's, so arguments must follow this order.
   */
  public static MembersInjector<BaseFragment> create(Provider<Session> sessionProvider,
      Provider<CompositeDisposable> disposeBagProvider, Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider) {
    return new BaseFragment_MembersInjector(sessionProvider, disposeBagProvider, appCompanyProvider, settingsProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Providers are asked only now, so each injection pulls new values from them and overwrites
    // what the fragment held.
    injectSession(instance, sessionProvider.get());
    injectDisposeBag(instance, disposeBagProvider.get());
    injectAppCompany(instance, appCompanyProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  /**
   * Writes the field with no check, so it can also set one dependency alone.
   */
  public static void injectSession(BaseFragment instance, Session session) {
    instance.session = session;
  }

  public static void injectDisposeBag(BaseFragment instance, CompositeDisposable disposeBag) {
    instance.disposeBag = disposeBag;
  }

  public static void injectAppCompany(BaseFragment instance, AppCompany appCompany) {
    instance.appCompany = appCompany;
  }

  public static void injectSettings(BaseFragment instance, Settings settings) {
    instance.settings = settings;
  }
}
