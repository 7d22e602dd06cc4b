/*
 * Gives a MapActivity its seven dependencies by field assignment. The constructor or create keeps
 * one Provider for each; injectMembers calls get() on all of them. The four shared values go
 * through BaseActivity_MembersInjector, and three static setters here assign the view-model
 * factory, the AppConfiguration and the LocationProvider. The factory is of the
 * OrderableDetailViewModelFactory type, the same type the two orderable activities receive.
 */
package io.weltenia.provider.view.activities;

import dagger.MembersInjector;

import io.weltenia.provider.BaseActivity_MembersInjector;
import io.weltenia.provider.LocationProvider;
import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.application.AppConfiguration;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.application.Settings;
import io.weltenia.provider.viewmodel.OrderableDetailViewModelFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class MapActivity_MembersInjector implements MembersInjector<MapActivity> {
    /**
     * Providers are resolved only when injectMembers runs and again on each call; null providers
     * are accepted here and fail later at get().
     */
    private final Provider<CompositeDisposable> disposeBagProvider;

    private final Provider<Session> sessionProvider;

    private final Provider<AppCompany> appCompanyProvider;

    private final Provider<Settings> settingsProvider;

    /**
     * The map screen is given OrderableDetailViewModelFactory, not a factory of its own type, so
     * its view model is built from the same factory type as the orderable detail screens.
     */
    private final Provider<OrderableDetailViewModelFactory> factoryProvider;

    private final Provider<AppConfiguration> appConfigurationProvider;

    /**
     * Although it is named without a Provider suffix, this field is a Provider<LocationProvider>;
     * injectLocationProvider receives what its get() returns.
     */
    private final Provider<LocationProvider> locationProvider;

    public MapActivity_MembersInjector(Provider<CompositeDisposable> disposeBagProvider, Provider<Session> sessionProvider, Provider<AppCompany> appCompanyProvider, Provider<Settings> settingsProvider, Provider<OrderableDetailViewModelFactory> factoryProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<LocationProvider> locationProvider) {
        this.disposeBagProvider = disposeBagProvider;
        this.sessionProvider = sessionProvider;
        this.appCompanyProvider = appCompanyProvider;
        this.settingsProvider = settingsProvider;
        this.factoryProvider = factoryProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.locationProvider = locationProvider;
    }

    /**
     * Same seven parameters in the same order as the constructor. They are matched by position, so
     * any change has to be made in both places.
     */
    public static MembersInjector<MapActivity> create(Provider<CompositeDisposable> disposeBagProvider, Provider<Session> sessionProvider, Provider<AppCompany> appCompanyProvider, Provider<Settings> settingsProvider, Provider<OrderableDetailViewModelFactory> factoryProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<LocationProvider> locationProvider) {
        return new MapActivity_MembersInjector(disposeBagProvider, sessionProvider, appCompanyProvider, settingsProvider, factoryProvider, appConfigurationProvider, locationProvider);
    }

    @Override
    public void injectMembers(MapActivity instance) {
        // The shared base-class fields are written first. Here the three activity-specific setters
        // follow in the order factory, configuration, location.
        BaseActivity_MembersInjector.injectDisposeBag(instance, disposeBagProvider.get());
        BaseActivity_MembersInjector.injectSession(instance, sessionProvider.get());
        BaseActivity_MembersInjector.injectAppCompany(instance, appCompanyProvider.get());
        BaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
        injectFactory(instance, factoryProvider.get());
        injectAppConfiguration(instance, appConfigurationProvider.get());
        injectLocationProvider(instance, locationProvider.get());
    }

    /**
     * Each of the three setters below is a single unchecked field assignment. The target fields
     * must be reachable from this package, and a null value is stored as null.
     */
    public static void injectFactory(MapActivity instance, OrderableDetailViewModelFactory factory) {
        instance.factory = factory;
    }

    public static void injectAppConfiguration(MapActivity instance, AppConfiguration appConfiguration) {
        instance.appConfiguration = appConfiguration;
    }

    public static void injectLocationProvider(MapActivity instance, LocationProvider locationProvider) {
        instance.locationProvider = locationProvider;
    }
}
