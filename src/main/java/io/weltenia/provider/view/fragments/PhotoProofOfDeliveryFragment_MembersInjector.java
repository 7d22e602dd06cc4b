/*
 * Supplies a PhotoProofOfDeliveryFragment with its six dependencies, each read from a javax.inject
 * Provider held by this injector. After construction through create, injectMembers fetches one
 * value per provider and writes it into the fragment. The four shared fragment fields go through
 * BaseFragment_MembersInjector, then the proof-of-delivery view-model factory and the location
 * provider are set through this class's own static setters.
 */
package io.weltenia.provider.view.fragments;

import dagger.MembersInjector;

import io.weltenia.provider.BaseFragment_MembersInjector;
import io.weltenia.provider.LocationProvider;
import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.application.Settings;
import io.weltenia.provider.viewmodel.ProofOfDeliveryViewModelFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class PhotoProofOfDeliveryFragment_MembersInjector implements MembersInjector<PhotoProofOfDeliveryFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<CompositeDisposable> disposeBagProvider;

  private final Provider<AppCompany> appCompanyProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<ProofOfDeliveryViewModelFactory> factoryProvider;

  private final Provider<LocationProvider> locationProvider;

  /**
   * Only keeps references. A null argument is not checked here and would surface as a
   * NullPointerException the first time injectMembers calls get() on it.
   */
  public PhotoProofOfDeliveryFragment_MembersInjector(Provider<Session> sessionProvider,
      Provider<CompositeDisposable> disposeBagProvider, Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider, Provider<ProofOfDeliveryViewModelFactory> factoryProvider,
      Provider<LocationProvider> locationProvider) {
    this.sessionProvider = sessionProvider;
    this.disposeBagProvider = disposeBagProvider;
    this.appCompanyProvider = appCompanyProvider;
    this.settingsProvider = settingsProvider;
    this.factoryProvider = factoryProvider;
    this.locationProvider = locationProvider;
  }

  public static MembersInjector<PhotoProofOfDeliveryFragment> create(
      Provider<Session> sessionProvider, Provider<CompositeDisposable> disposeBagProvider,
      Provider<AppCompany> appCompanyProvider, Provider<Settings> settingsProvider,
      Provider<ProofOfDeliveryViewModelFactory> factoryProvider,
      Provider<LocationProvider> locationProvider) {
    return new PhotoProofOfDeliveryFragment_MembersInjector(sessionProvider, disposeBagProvider, appCompanyProvider, settingsProvider, factoryProvider, locationProvider);
  }

  /**
   * Base-class fields are filled before the subclass's own. Every call asks the providers again,
   * overwriting what an earlier injection stored.
   */
  @Override
  public void injectMembers(PhotoProofOfDeliveryFragment instance) {
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectDisposeBag(instance, disposeBagProvider.get());
    BaseFragment_MembersInjector.injectAppCompany(instance, appCompanyProvider.get());
    BaseFragment_MembersInjector.injectSettings(instance, settingsProvider.get());
    injectFactory(instance, factoryProvider.get());
    injectLocationProvider(instance, locationProvider.get());
  }

  public static void injectFactory(PhotoProofOfDeliveryFragment instance,
      ProofOfDeliveryViewModelFactory factory) {
    instance.factory = factory;
  }

  /**
   * Writes the field directly with no check, so passing null leaves the fragment's
   * locationProvider null.
   */
  public static void injectLocationProvider(PhotoProofOfDeliveryFragment instance,
      LocationProvider locationProvider) {
    instance.locationProvider = locationProvider;
  }
}
