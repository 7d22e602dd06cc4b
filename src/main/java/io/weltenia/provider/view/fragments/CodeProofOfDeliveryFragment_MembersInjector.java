/*
 * Populates a CodeProofOfDeliveryFragment's injected fields from five Provider objects kept since
 * construction. When injectMembers runs, it resolves each provider once and hands the session,
 * dispose bag, company and settings values to BaseFragment_MembersInjector for the inherited
 * fields. It then stores the ProofOfDeliveryViewModelFactory in the fragment's factory field.
 * injectFactory sets just that field from a value the caller supplies.
 */
package io.weltenia.provider.view.fragments;

import dagger.MembersInjector;

import io.weltenia.provider.BaseFragment_MembersInjector;
import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.application.Settings;
import io.weltenia.provider.viewmodel.ProofOfDeliveryViewModelFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CodeProofOfDeliveryFragment_MembersInjector implements MembersInjector<CodeProofOfDeliveryFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<CompositeDisposable> disposeBagProvider;

  private final Provider<AppCompany> appCompanyProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<ProofOfDeliveryViewModelFactory> factoryProvider;

  /**
   * Unlike the activity injectors, the fragment injectors take the Session provider first and the
   * CompositeDisposable provider second; the distinct Provider types keep a mix-up from compiling.
   */
  public CodeProofOfDeliveryFragment_MembersInjector(
      Provider<Session> sessionProvider,
      Provider<CompositeDisposable> disposeBagProvider,
      Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider,
      Provider<ProofOfDeliveryViewModelFactory> factoryProvider) {  
    this.sessionProvider = sessionProvider;
    this.disposeBagProvider = disposeBagProvider;
    this.appCompanyProvider = appCompanyProvider;
    this.settingsProvider = settingsProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<CodeProofOfDeliveryFragment> create(
      Provider<Session> sessionProvider,
      Provider<CompositeDisposable> disposeBagProvider,
      Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider,
      Provider<ProofOfDeliveryViewModelFactory> factoryProvider) {  
      return new CodeProofOfDeliveryFragment_MembersInjector(sessionProvider, disposeBagProvider, appCompanyProvider, settingsProvider, factoryProvider);
  }

  @Override
  public void injectMembers(CodeProofOfDeliveryFragment instance) {  
    // Base-class fields are filled before the fragment's own field; should any get throw, the
    // fields later in this sequence are not written.
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectDisposeBag(instance, disposeBagProvider.get());
    BaseFragment_MembersInjector.injectAppCompany(instance, appCompanyProvider.get());
    BaseFragment_MembersInjector.injectSettings(instance, settingsProvider.get());
    // Direct assignment from this class means factory is visible at package level or wider in
    // CodeProofOfDeliveryFragment.
    instance.factory = factoryProvider.get();
  }

  public static void injectFactory(CodeProofOfDeliveryFragment instance, ProofOfDeliveryViewModelFactory factory) {
    instance.factory = factory;
  }
}
