/*
 * Fills the injected fields of a ProofOfDeliveryActivity from five Provider objects. Construction,
 * directly or through create, only stores the providers, and nothing is fetched until
 * injectMembers runs. injectMembers calls get on each provider once, writes the four base-activity
 * fields through BaseActivity_MembersInjector, and then writes the activity's own factory field.
 * injectFactory sets that last field alone, with no provider involved.
 */
package io.weltenia.provider.view.activities;

import dagger.MembersInjector;

import io.weltenia.provider.BaseActivity_MembersInjector;
import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.application.Settings;
import io.weltenia.provider.viewmodel.ProofOfDeliveryViewModelFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ProofOfDeliveryActivity_MembersInjector implements MembersInjector<ProofOfDeliveryActivity> {
  private final Provider<CompositeDisposable> disposeBagProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<AppCompany> appCompanyProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<ProofOfDeliveryViewModelFactory> factoryProvider;

  public ProofOfDeliveryActivity_MembersInjector(
      Provider<CompositeDisposable> disposeBagProvider,
      Provider<Session> sessionProvider,
      Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider,
      Provider<ProofOfDeliveryViewModelFactory> factoryProvider) {  
    // Providers are stored without any check; a null one fails with a NullPointerException only
    // later, when injectMembers calls its get.
    this.disposeBagProvider = disposeBagProvider;
    this.sessionProvider = sessionProvider;
    this.appCompanyProvider = appCompanyProvider;
    this.settingsProvider = settingsProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<ProofOfDeliveryActivity> create(
      Provider<CompositeDisposable> disposeBagProvider,
      Provider<Session> sessionProvider,
      Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider,
      Provider<ProofOfDeliveryViewModelFactory> factoryProvider) {  
      // Arguments go through in the same order as the constructor parameters; since each has a
      // different Provider type, a swap fails to compile.
      return new ProofOfDeliveryActivity_MembersInjector(disposeBagProvider, sessionProvider, appCompanyProvider, settingsProvider, factoryProvider);
  }

  /**
   * Every call asks each provider again, so injecting the same activity twice overwrites all five
   * fields. If a get throws, the fields after it in this order keep their previous values.
   */
  @Override
  public void injectMembers(ProofOfDeliveryActivity instance) {  
    BaseActivity_MembersInjector.injectDisposeBag(instance, disposeBagProvider.get());
    BaseActivity_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseActivity_MembersInjector.injectAppCompany(instance, appCompanyProvider.get());
    BaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
    // Written directly from this class, so the factory field cannot be private in
    // ProofOfDeliveryActivity.
    instance.factory = factoryProvider.get();
  }

  public static void injectFactory(ProofOfDeliveryActivity instance, ProofOfDeliveryViewModelFactory factory) {
    instance.factory = factory;
  }
}
