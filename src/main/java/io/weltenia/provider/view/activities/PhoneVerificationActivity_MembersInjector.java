/*
 * Fills the dependency fields of a PhoneVerificationActivity. The constructor or create stores
 * five Providers; injectMembers calls get() on each of them at injection time and assigns the
 * results. The four shared values are set through BaseActivity_MembersInjector, and only the
 * phone-verification view-model factory is set by this class.
 */
package io.weltenia.provider.view.activities;

import dagger.MembersInjector;

import io.weltenia.provider.BaseActivity_MembersInjector;
import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.application.Settings;
import io.weltenia.provider.viewmodel.PhoneVerificationViewModelFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class PhoneVerificationActivity_MembersInjector implements MembersInjector<PhoneVerificationActivity> {
    /**
     * Holding Providers defers resolution until injectMembers runs and repeats it on every call;
     * no null check is done here, so a null provider fails only at get().
     */
    private final Provider<CompositeDisposable> disposeBagProvider;

    private final Provider<Session> sessionProvider;

    private final Provider<AppCompany> appCompanyProvider;

    private final Provider<Settings> settingsProvider;

    private final Provider<PhoneVerificationViewModelFactory> factoryProvider;

    public PhoneVerificationActivity_MembersInjector(Provider<CompositeDisposable> disposeBagProvider, Provider<Session> sessionProvider, Provider<AppCompany> appCompanyProvider, Provider<Settings> settingsProvider, Provider<PhoneVerificationViewModelFactory> factoryProvider) {
        this.disposeBagProvider = disposeBagProvider;
        this.sessionProvider = sessionProvider;
        this.appCompanyProvider = appCompanyProvider;
        this.settingsProvider = settingsProvider;
        this.factoryProvider = factoryProvider;
    }

    /**
     * Accepts the same five arguments in constructor order; because they are matched by position,
     * a new dependency must be added at the same place in both.
     */
    public static MembersInjector<PhoneVerificationActivity> create(Provider<CompositeDisposable> disposeBagProvider, Provider<Session> sessionProvider, Provider<AppCompany> appCompanyProvider, Provider<Settings> settingsProvider, Provider<PhoneVerificationViewModelFactory> factoryProvider) {
        return new PhoneVerificationActivity_MembersInjector(disposeBagProvider, sessionProvider, appCompanyProvider, settingsProvider, factoryProvider);
    }

    @Override
    public void injectMembers(PhoneVerificationActivity instance) {
        // The four base-class fields are written before the activity's own factory. When factory
        // is assigned, the disposable bag, session, company and settings are therefore already
        // set.
        BaseActivity_MembersInjector.injectDisposeBag(instance, disposeBagProvider.get());
        BaseActivity_MembersInjector.injectSession(instance, sessionProvider.get());
        BaseActivity_MembersInjector.injectAppCompany(instance, appCompanyProvider.get());
        BaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
        injectFactory(instance, factoryProvider.get());
    }

    /**
     * One direct, unchecked assignment: factory must be visible from this package, and a null
     * argument is stored as null.
     */
    public static void injectFactory(PhoneVerificationActivity instance, PhoneVerificationViewModelFactory factory) {
        instance.factory = factory;
    }
}
