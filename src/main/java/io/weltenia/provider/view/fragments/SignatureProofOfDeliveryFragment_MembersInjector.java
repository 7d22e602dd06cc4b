/*
 * Injects a SignatureProofOfDeliveryFragment with the four shared fragment fields and a
 * ProofOfDeliveryViewModelFactory, each read from its own Provider. create builds the injector
 * around the providers, and injectMembers later pulls one value from each. The shared fields are
 * written through BaseFragment_MembersInjector and the factory through injectFactory. Unlike
 * PhotoProofOfDeliveryFragment_MembersInjector, it sets no locationProvider.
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

public final class SignatureProofOfDeliveryFragment_MembersInjector implements MembersInjector<SignatureProofOfDeliveryFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<CompositeDisposable> disposeBagProvider;

  private final Provider<AppCompany> appCompanyProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<ProofOfDeliveryViewModelFactory> factoryProvider;

  /**
   * Stores references only; the providers are not called until injection.
   */
  public SignatureProofOfDeliveryFragment_MembersInjector(Provider<Session> sessionProvider,
      Provider<CompositeDisposable> disposeBagProvider, Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider, Provider<ProofOfDeliveryViewModelFactory> factoryProvider) {
    this.sessionProvider = sessionProvider;
    this.disposeBagProvider = disposeBagProvider;
    this.appCompanyProvider = appCompanyProvider;
    this.settingsProvider = settingsProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<SignatureProofOfDeliveryFragment> create(
      Provider<Session> sessionProvider, Provider<CompositeDisposable> disposeBagProvider,
      Provider<AppCompany> appCompanyProvider, Provider<Settings> settingsProvider,
      Provider<ProofOfDeliveryViewModelFactory> factoryProvider) {
    return new SignatureProofOfDeliveryFragment_MembersInjector(sessionProvider, disposeBagProvider, appCompanyProvider, settingsProvider, factoryProvider);
  }

  /**
   * Makes five get() calls per injection; the factory is written last, after the base fields.
   */
  @Override
  public void injectMembers(SignatureProofOfDeliveryFragment instance) {
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectDisposeBag(instance, disposeBagProvider.get());
    BaseFragment_MembersInjector.injectAppCompany(instance, appCompanyProvider.get());
    BaseFragment_MembersInjector.injectSettings(instance, settingsProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * Writes the field directly, so SignatureProofOfDeliveryFragment.factory must be visible in this
   * package. Passing null simply stores null.
   */
  public static void injectFactory(SignatureProofOfDeliveryFragment instance,
      ProofOfDeliveryViewModelFactory factory) {
    instance.factory = factory;
  }
}
