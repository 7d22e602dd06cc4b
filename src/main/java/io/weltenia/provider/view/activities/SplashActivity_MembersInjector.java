/*
 * Sets the injected fields of a SplashActivity from five stored Provider objects. The providers
 * are only kept at construction. injectMembers later calls get on each one, passes the first four
 * results to BaseActivity_MembersInjector for the fields the activity inherits, and assigns the
 * fifth, a SplashViewModelFactory, to the activity's factory field. injectFactory writes only that
 * factory field and calls no provider.
 */
package io.weltenia.provider.view.activities;

import dagger.MembersInjector;

import io.weltenia.provider.BaseActivity_MembersInjector;
import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.application.Settings;
import io.weltenia.provider.viewmodel.SplashViewModelFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<CompositeDisposable> disposeBagProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<AppCompany> appCompanyProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<SplashViewModelFactory> factoryProvider;

  public SplashActivity_MembersInjector(
      Provider<CompositeDisposable> disposeBagProvider,
      Provider<Session> sessionProvider,
      Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider,
      Provider<SplashViewModelFactory> factoryProvider) {  
    // No provider is called or null-checked here; any failure from a provider surfaces only when
    // injectMembers runs.
    this.disposeBagProvider = disposeBagProvider;
    this.sessionProvider = sessionProvider;
    this.appCompanyProvider = appCompanyProvider;
    this.settingsProvider = settingsProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<CompositeDisposable> disposeBagProvider,
      Provider<Session> sessionProvider,
      Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider,
      Provider<SplashViewModelFactory> factoryProvider) {  
      return new SplashActivity_MembersInjector(disposeBagProvider, sessionProvider, appCompanyProvider, settingsProvider, factoryProvider);
  }

  /**
   * Inherited fields go in before the subclass field, in a fixed order. Because each call does a
   * fresh get, a second injection replaces every field with whatever the providers hand out then.
   */
  @Override
  public void injectMembers(SplashActivity instance) {  
    BaseActivity_MembersInjector.injectDisposeBag(instance, disposeBagProvider.get());
    BaseActivity_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseActivity_MembersInjector.injectAppCompany(instance, appCompanyProvider.get());
    BaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    instance.factory = factoryProvider.get();
  }

  /**
   * Touches no base-class field; calling it after injectMembers replaces the factory that
   * injectMembers set.
   */
  public static void injectFactory(SplashActivity instance, SplashViewModelFactory factory) {
    instance.factory = factory;
  }
}
