/*
 * Fills the dependency fields of a BalanceActivity by direct assignment. The constructor or create
 * stores one Provider per dependency, and injectMembers later calls get() on each one and writes
 * the result into the activity. The four values every activity shares go through
 * BaseActivity_MembersInjector's static helpers, and only the balance view-model factory is set by
 * this class.
 */
package io.weltenia.provider.view.activities;

import dagger.MembersInjector;

import io.weltenia.provider.BaseActivity_MembersInjector;
import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.application.Settings;
import io.weltenia.provider.viewmodel.BalanceViewModelFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class BalanceActivity_MembersInjector implements MembersInjector<BalanceActivity> {
    /**
     * Providers are stored instead of values, so nothing is resolved when this injector is built;
     * each injectMembers call asks every provider again. None of them is checked for null here, so
     * a null provider fails only when get() is called on it.
     */
    private final Provider<CompositeDisposable> disposeBagProvider;

    private final Provider<Session> sessionProvider;

    private final Provider<AppCompany> appCompanyProvider;

    private final Provider<Settings> settingsProvider;

    private final Provider<BalanceViewModelFactory> factoryProvider;

    public BalanceActivity_MembersInjector(Provider<CompositeDisposable> disposeBagProvider, Provider<Session> sessionProvider, Provider<AppCompany> appCompanyProvider, Provider<Settings> settingsProvider, Provider<BalanceViewModelFactory> factoryProvider) {
        this.disposeBagProvider = disposeBagProvider;
        this.sessionProvider = sessionProvider;
        this.appCompanyProvider = appCompanyProvider;
        this.settingsProvider = settingsProvider;
        this.factoryProvider = factoryProvider;
    }

    /**
     * Takes the same arguments in the same order as the constructor; both are positional, so a new
     * dependency has to be added to both at the same place.
     */
    public static MembersInjector<BalanceActivity> create(Provider<CompositeDisposable> disposeBagProvider, Provider<Session> sessionProvider, Provider<AppCompany> appCompanyProvider, Provider<Settings> settingsProvider, Provider<BalanceViewModelFactory> factoryProvider) {
        return new BalanceActivity_MembersInjector(disposeBagProvider, sessionProvider, appCompanyProvider, settingsProvider, factoryProvider);
    }

    @Override
    public void injectMembers(BalanceActivity instance) {
        // Base-class fields are written first and the activity's own field last, so once factory
        // is set the disposable bag, session, company and settings are already present.
        BaseActivity_MembersInjector.injectDisposeBag(instance, disposeBagProvider.get());
        BaseActivity_MembersInjector.injectSession(instance, sessionProvider.get());
        BaseActivity_MembersInjector.injectAppCompany(instance, appCompanyProvider.get());
        BaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
        injectFactory(instance, factoryProvider.get());
    }

    /**
     * Assigns the field directly, with no check, so factory must stay visible from this package,
     * and a null argument is stored as null.
     */
    public static void injectFactory(BalanceActivity instance, BalanceViewModelFactory factory) {
        instance.factory = factory;
    }
}
