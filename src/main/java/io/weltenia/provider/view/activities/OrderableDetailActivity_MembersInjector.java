/*
 * Gives an OrderableDetailActivity its six dependencies by field assignment. The constructor or
 * create keeps one Provider for each. injectMembers calls get() on all six: the four shared values
 * go through BaseActivity_MembersInjector, then two static setters here assign the
 * OrderableDetailViewModelFactory and the StaticMapProvider. It is the same factory type that
 * MapActivity and OrderableActivityV2 receive.
 */
package io.weltenia.provider.view.activities;

import dagger.MembersInjector;

import io.weltenia.provider.BaseActivity_MembersInjector;
import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.application.Settings;
import io.weltenia.provider.view.maps.StaticMapProvider;
import io.weltenia.provider.viewmodel.OrderableDetailViewModelFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class OrderableDetailActivity_MembersInjector implements MembersInjector<OrderableDetailActivity> {
    /**
     * Each provider is resolved only when injectMembers runs; the constructor accepts null
     * providers, which fail later at get().
     */
    private final Provider<CompositeDisposable> disposeBagProvider;

    private final Provider<Session> sessionProvider;

    private final Provider<AppCompany> appCompanyProvider;

    private final Provider<Settings> settingsProvider;

    private final Provider<OrderableDetailViewModelFactory> factoryProvider;

    /**
     * A Provider<StaticMapProvider> despite the name without a suffix; injectStaticMapProvider
     * stores what its get() returns.
     */
    private final Provider<StaticMapProvider> staticMapProvider;

    public OrderableDetailActivity_MembersInjector(Provider<CompositeDisposable> disposeBagProvider, Provider<Session> sessionProvider, Provider<AppCompany> appCompanyProvider, Provider<Settings> settingsProvider, Provider<OrderableDetailViewModelFactory> factoryProvider, Provider<StaticMapProvider> staticMapProvider) {
        this.disposeBagProvider = disposeBagProvider;
        this.sessionProvider = sessionProvider;
        this.appCompanyProvider = appCompanyProvider;
        this.settingsProvider = settingsProvider;
        this.factoryProvider = factoryProvider;
        this.staticMapProvider = staticMapProvider;
    }

    /**
     * Parameter order is identical to the constructor's and matched by position, so an added
     * dependency belongs in the same slot in both places.
     */
    public static MembersInjector<OrderableDetailActivity> create(Provider<CompositeDisposable> disposeBagProvider, Provider<Session> sessionProvider, Provider<AppCompany> appCompanyProvider, Provider<Settings> settingsProvider, Provider<OrderableDetailViewModelFactory> factoryProvider, Provider<StaticMapProvider> staticMapProvider) {
        return new OrderableDetailActivity_MembersInjector(disposeBagProvider, sessionProvider, appCompanyProvider, settingsProvider, factoryProvider, staticMapProvider);
    }

    @Override
    public void injectMembers(OrderableDetailActivity instance) {
        // Shared base-class fields are set before the two activity-specific ones, so session,
        // settings and the rest exist when the factory and map helper arrive.
        BaseActivity_MembersInjector.injectDisposeBag(instance, disposeBagProvider.get());
        BaseActivity_MembersInjector.injectSession(instance, sessionProvider.get());
        BaseActivity_MembersInjector.injectAppCompany(instance, appCompanyProvider.get());
        BaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
        injectFactory(instance, factoryProvider.get());
        injectStaticMapProvider(instance, staticMapProvider.get());
    }

    /**
     * Assigns the field directly and stores null if it is given null; the field must be reachable
     * from this package.
     */
    public static void injectFactory(OrderableDetailActivity instance,
                                     OrderableDetailViewModelFactory factory) {
        instance.factory = factory;
    }

    /**
     * The same unchecked single assignment as injectFactory, but for the static map helper.
     */
    public static void injectStaticMapProvider(OrderableDetailActivity instance,
                                               StaticMapProvider staticMapProvider) {
        instance.staticMapProvider = staticMapProvider;
    }
}
