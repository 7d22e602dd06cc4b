/*
 * Fills the dependency fields of a LoginActivity. The constructor or create keeps five Providers;
 * injectMembers calls get() on each of them and assigns the results. The four shared values are
 * set through BaseActivity_MembersInjector, and the login view-model factory is set by this
 * class's own static setter.
 */
package io.weltenia.provider.view.activities;

import dagger.MembersInjector;

import io.weltenia.provider.BaseActivity_MembersInjector;
import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.application.Settings;
import io.weltenia.provider.viewmodel.LoginViewModelFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
    /**
     * Storing Providers defers resolution until injectMembers runs; no null check is made, so a
     * null provider fails only at its get() call.
     */
    private final Provider<CompositeDisposable> disposeBagProvider;

    private final Provider<Session> sessionProvider;

    private final Provider<AppCompany> appCompanyProvider;

    private final Provider<Settings> settingsProvider;

    private final Provider<LoginViewModelFactory> factoryProvider;

    public LoginActivity_MembersInjector(Provider<CompositeDisposable> disposeBagProvider, Provider<Session> sessionProvider, Provider<AppCompany> appCompanyProvider, Provider<Settings> settingsProvider, Provider<LoginViewModelFactory> factoryProvider) {
        this.disposeBagProvider = disposeBagProvider;
        this.sessionProvider = sessionProvider;
        this.appCompanyProvider = appCompanyProvider;
        this.settingsProvider = settingsProvider;
        this.factoryProvider = factoryProvider;
    }

    /**
     * Parameters line up one-to-one with the constructor's. Any added dependency must go into both
     * at the same position.
     */
    public static MembersInjector<LoginActivity> create(Provider<CompositeDisposable> disposeBagProvider, Provider<Session> sessionProvider, Provider<AppCompany> appCompanyProvider, Provider<Settings> settingsProvider, Provider<LoginViewModelFactory> factoryProvider) {
        return new LoginActivity_MembersInjector(disposeBagProvider, sessionProvider, appCompanyProvider, settingsProvider, factoryProvider);
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        // Base-class fields are injected before the login factory, so the disposable bag, session,
        // company and settings are present when factory is assigned.
        BaseActivity_MembersInjector.injectDisposeBag(instance, disposeBagProvider.get());
        BaseActivity_MembersInjector.injectSession(instance, sessionProvider.get());
        BaseActivity_MembersInjector.injectAppCompany(instance, appCompanyProvider.get());
        BaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
        injectFactory(instance, factoryProvider.get());
    }

    /**
     * Plain field write with no validation; factory must be visible from this package, and a null
     * argument is stored as is.
     */
    public static void injectFactory(LoginActivity instance, LoginViewModelFactory factory) {
        instance.factory = factory;
    }
}
