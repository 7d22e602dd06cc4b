/*
 * Sets the four dependency fields of a BaseActivity from Dagger providers. The injector holds one
 * provider per field. injectMembers asks each provider for a value and passes it to a static
 * setter that assigns the field directly, so those fields must be visible from this package. The
 * static setters can also be called on their own to set a single field.
 */
package io.weltenia.provider;

import dagger.MembersInjector;

import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.application.Settings;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector<VM extends BaseViewModel> implements MembersInjector<BaseActivity<VM>> {
  private final Provider<CompositeDisposable> disposeBagProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<AppCompany> appCompanyProvider;

  private final Provider<Settings> settingsProvider;

  public BaseActivity_MembersInjector(Provider<CompositeDisposable> disposeBagProvider,
      Provider<Session> sessionProvider, Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider) {
    this.disposeBagProvider = disposeBagProvider;
    this.sessionProvider = sessionProvider;
    this.appCompanyProvider = appCompanyProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Static factory that fixes the type parameter VM for the caller; it builds the same injector
   * the constructor does.
   */
  public static <VM extends BaseViewModel> MembersInjector<BaseActivity<VM>> create(
      Provider<CompositeDisposable> disposeBagProvider, Provider<Session> sessionProvider,
      Provider<AppCompany> appCompanyProvider, Provider<Settings> settingsProvider) {
    return new BaseActivity_MembersInjector<VM>(disposeBagProvider, sessionProvider, appCompanyProvider, settingsProvider);
  }

  @Override
  public void injectMembers(BaseActivity<VM> instance) {
    // Each get() runs here, at injection time, so the instance keeps whatever the providers return
    // at that moment; injecting again calls get() again and overwrites all four fields.
    injectDisposeBag(instance, disposeBagProvider.get());
    injectSession(instance, sessionProvider.get());
    injectAppCompany(instance, appCompanyProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  /**
   * Assigns the field with no check, replacing any value the activity already held.
   */
  public static <VM extends BaseViewModel> void injectDisposeBag(BaseActivity<VM> instance,
      CompositeDisposable disposeBag) {
    instance.disposeBag = disposeBag;
  }

  public static <VM extends BaseViewModel> void injectSession(BaseActivity<VM> instance,
      Session session) {
    instance.session = session;
  }

  public static <VM extends BaseViewModel> void injectAppCompany(BaseActivity<VM> instance,
      AppCompany appCompany) {
    instance.appCompany = appCompany;
  }

  public static <VM extends BaseViewModel> void injectSettings(BaseActivity<VM> instance,
      Settings settings) {
    instance.settings = settings;
  }
}
