/*
 * Fills a ProfileInfoFragment's five injected fields from five Providers. The injector is built
 * with create or its constructor, and injectMembers then pulls one value per provider. session,
 * disposeBag, appCompany and settings go through BaseFragment_MembersInjector, and the
 * ProfileViewModelFactory goes into factory.
 */
package io.weltenia.provider.view.fragments;

import dagger.MembersInjector;

import io.weltenia.provider.BaseFragment_MembersInjector;
import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.application.Settings;
import io.weltenia.provider.viewmodel.ProfileViewModelFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ProfileInfoFragment_MembersInjector implements MembersInjector<ProfileInfoFragment> {
  private final Provider<Session> sessionProvider;

  private final Provider<CompositeDisposable> disposeBagProvider;

  private final Provider<AppCompany> appCompanyProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<ProfileViewModelFactory> factoryProvider;

  /**
   * Keeps provider references only, so building the injector creates no dependencies and does not
   * reject null providers.
   */
  public ProfileInfoFragment_MembersInjector(Provider<Session> sessionProvider,
      Provider<CompositeDisposable> disposeBagProvider, Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider, Provider<ProfileViewModelFactory> factoryProvider) {
    this.sessionProvider = sessionProvider;
    this.disposeBagProvider = disposeBagProvider;
    this.appCompanyProvider = appCompanyProvider;
    this.settingsProvider = settingsProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<ProfileInfoFragment> create(Provider<Session> sessionProvider,
      Provider<CompositeDisposable> disposeBagProvider, Provider<AppCompany> appCompanyProvider,
      Provider<Settings> settingsProvider, Provider<ProfileViewModelFactory> factoryProvider) {
    return new ProfileInfoFragment_MembersInjector(sessionProvider, disposeBagProvider, appCompanyProvider, settingsProvider, factoryProvider);
  }

  /**
   * The four base writes come first and factory last. If a get() throws partway, the fields before
   * it stay set and the rest keep their old values.
   */
  @Override
  public void injectMembers(ProfileInfoFragment instance) {
    BaseFragment_MembersInjector.injectSession(instance, sessionProvider.get());
    BaseFragment_MembersInjector.injectDisposeBag(instance, disposeBagProvider.get());
    BaseFragment_MembersInjector.injectAppCompany(instance, appCompanyProvider.get());
    BaseFragment_MembersInjector.injectSettings(instance, settingsProvider.get());
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * Plain assignment with no null check; ProfileInfoFragment.factory cannot be private for this to
   * compile.
   */
  public static void injectFactory(ProfileInfoFragment instance, ProfileViewModelFactory factory) {
    instance.factory = factory;
  }
}
