/*
 * Injects the eight dependencies of an OrderableActivityV2 by writing its fields. The constructor
 * or create stores one Provider per dependency. injectMembers resolves each provider with get():
 * the four shared values go through BaseActivity_MembersInjector, and four static setters here
 * assign the view-model factory, the StaticMapProvider, the LocationProvider and the
 * AppConfiguration. Resolution happens at injection time, not when the injector is built.
 */
package io.weltenia.provider.view.activities;

import dagger.MembersInjector;

import io.weltenia.provider.BaseActivity_MembersInjector;
import io.weltenia.provider.LocationProvider;
import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.application.AppConfiguration;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.application.Settings;
import io.weltenia.provider.view.maps.StaticMapProvider;
import io.weltenia.provider.viewmodel.OrderableDetailViewModelFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class OrderableActivityV2_MembersInjector implements MembersInjector<OrderableActivityV2> {
    /**
     * No provider is checked for null on construction; a null one causes a failure only when
     * injectMembers calls get() on it.
     */
    private final Provider<CompositeDisposable> disposeBagProvider;

    private final Provider<Session> sessionProvider;

    private final Provider<AppCompany> appCompanyProvider;

    private final Provider<Settings> settingsProvider;

    private final Provider<OrderableDetailViewModelFactory> factoryProvider;

    /**
     * Named staticMapProvider, but it is a Provider<StaticMapProvider>; its get() produces the
     * StaticMapProvider object handed to injectStaticMapProvider. locationProvider below follows
     * the same pattern.
     */
    private final Provider<StaticMapProvider> staticMapProvider;

    private final Provider<LocationProvider> locationProvider;

    private final Provider<AppConfiguration> appConfigurationProvider;

    public OrderableActivityV2_MembersInjector(Provider<CompositeDisposable> disposeBagProvider, Provider<Session> sessionProvider, Provider<AppCompany> appCompanyProvider, Provider<Settings> settingsProvider, Provider<OrderableDetailViewModelFactory> factoryProvider, Provider<StaticMapProvider> staticMapProvider, Provider<LocationProvider> locationProvider, Provider<AppConfiguration> appConfigurationProvider) {
        this.disposeBagProvider = disposeBagProvider;
        this.sessionProvider = sessionProvider;
        this.appCompanyProvider = appCompanyProvider;
        this.settingsProvider = settingsProvider;
        this.factoryProvider = factoryProvider;
        this.staticMapProvider = staticMapProvider;
        this.locationProvider = locationProvider;
        this.appConfigurationProvider = appConfigurationProvider;
    }

    /**
     * Mirrors the constructor's eight positional parameters exactly. Since two of them refer to
     * map and location helpers, keep the order unchanged when adding dependencies.
     */
    public static MembersInjector<OrderableActivityV2> create(Provider<CompositeDisposable> disposeBagProvider, Provider<Session> sessionProvider, Provider<AppCompany> appCompanyProvider, Provider<Settings> settingsProvider, Provider<OrderableDetailViewModelFactory> factoryProvider, Provider<StaticMapProvider> staticMapProvider, Provider<LocationProvider> locationProvider, Provider<AppConfiguration> appConfigurationProvider) {
        return new OrderableActivityV2_MembersInjector(disposeBagProvider, sessionProvider, appCompanyProvider, settingsProvider, factoryProvider, staticMapProvider, locationProvider, appConfigurationProvider);
    }

    @Override
    public void injectMembers(OrderableActivityV2 instance) {
        // Base-class fields come first. The four activity-specific setters then follow constructor
        // order: factory, static map, location, configuration. This differs from MapActivity,
        // which sets configuration before location.
        BaseActivity_MembersInjector.injectDisposeBag(instance, disposeBagProvider.get());
        BaseActivity_MembersInjector.injectSession(instance, sessionProvider.get());
        BaseActivity_MembersInjector.injectAppCompany(instance, appCompanyProvider.get());
        BaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
        injectFactory(instance, factoryProvider.get());
        injectStaticMapProvider(instance, staticMapProvider.get());
        injectLocationProvider(instance, locationProvider.get());
        injectAppConfiguration(instance, appConfigurationProvider.get());
    }

    /**
     * Each setter below performs one direct field assignment with no checks. It can also be called
     * by itself, and the fields must stay visible from this package.
     */
    public static void injectFactory(OrderableActivityV2 instance, OrderableDetailViewModelFactory factory) {
        instance.factory = factory;
    }

    public static void injectStaticMapProvider(OrderableActivityV2 instance,
                                               StaticMapProvider staticMapProvider) {
        instance.staticMapProvider = staticMapProvider;
    }

    public static void injectLocationProvider(OrderableActivityV2 instance, LocationProvider locationProvider) {
        instance.locationProvider = locationProvider;
    }

    public static void injectAppConfiguration(OrderableActivityV2 instance,
                                              AppConfiguration appConfiguration) {
        instance.appConfiguration = appConfiguration;
    }
}
