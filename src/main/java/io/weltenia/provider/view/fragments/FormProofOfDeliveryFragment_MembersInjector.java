/*
 * Wires a FormProofOfDeliveryFragment's injected fields from five Provider objects kept by the
 * injector. injectMembers draws one value from each provider per call. The session, dispose bag,
 * company and settings go to the inherited fields via BaseFragment_MembersInjector, and the
 * ProofOfDeliveryViewModelFactory lands in the fragment's factory field. The static injectFactory
 * writes only that field.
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

public final class FormProofOfDeliveryFragment_MembersInjector implements MembersInjector<FormProofOfDeliveryFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<CompositeDisposable> disposeBagProvider;

  private final Provider<AppCompany> appCompanyProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<ProofOfDeliveryViewModelFactory> factoryProvider;

  /**
   * The providers are only remembered here; no get happens until injectMembers, so construction
   * succeeds even if a provider would later fail.
   */
  public FormProofOfDeliveryFragment_MembersInjector(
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

  public static MembersInjector<FormProofOfDeliveryFragment> create(
      Provider<Session> sessionProvider,
      Provider<CompositeDisposable> disposeBagProvider,
      Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider,
      Provider<ProofOfDeliveryViewModelFactory> factoryProvider) {  
      return new FormProofOfDeliveryFragment_MembersInjector(sessionProvider, disposeBagProvider, appCompanyProvider, settingsProvider, factoryProvider);
  }

  /**
   * Inherited fields are written before factory; each call refetches every value, and an exception
   * from any get leaves later fields as they were.
   */
  @Override
  public void injectMembers(FormProofOfDeliveryFragment instance) {  
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectDisposeBag(instance, disposeBagProvider.get());
    BaseFragment_MembersInjector.injectAppCompany(instance, appCompanyProvider.get());
    BaseFragment_MembersInjector.injectSettings(instance, settingsProvider.get());
    instance.factory = factoryProvider.get();
  }

  /**
   * Accepts any factory the caller passes, including null, and stores it without consulting
   * factoryProvider.
   */
  public static void injectFactory(FormProofOfDeliveryFragment instance, ProofOfDeliveryViewModelFactory factory) {
    instance.factory = factory;
  }
}
