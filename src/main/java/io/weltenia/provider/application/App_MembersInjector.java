/*
 * Dagger injector that sets the settings and disposal-bag fields of App. injectMembers takes one
 * value from each provider and hands it to a static setter that assigns the field directly.
 */
package io.weltenia.provider.application;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<Settings> settingsProvider;

  private final Provider<CompositeDisposable> disposeBagProvider;

  public App_MembersInjector(Provider<Settings> settingsProvider,
      Provider<CompositeDisposable> disposeBagProvider) {
    this.settingsProvider = settingsProvider;
    this.disposeBagProvider = disposeBagProvider;
  }

  public static MembersInjector<App> create(Provider<Settings> settingsProvider,
      Provider<CompositeDisposable> disposeBagProvider) {
    return new App_MembersInjector(settingsProvider, disposeBagProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // get() runs here, so the values are fixed at injection time; a second injection would replace
    // both fields.
    injectSettings(instance, settingsProvider.get());
    injectDisposeBag(instance, disposeBagProvider.get());
  }

  public static void injectSettings(App instance, Settings settings) {
    instance.settings = settings;
  }

  public static void injectDisposeBag(App instance, CompositeDisposable disposeBag) {
    instance.disposeBag = disposeBag;
  }
}
