/*
 * Supplies a HomeActivity with its ten dependencies by field assignment. The constructor and
 * create keep one Provider for each dependency. injectMembers then calls get() on every provider
 * in turn: the four shared values go to BaseActivity_MembersInjector, and the six values specific
 * to this activity go to the static setters below. Besides its own view-model factory, the
 * activity receives separate factories for orders, notifications, profile and statistics view
 * models, plus a LocationProvider.
 */
package io.weltenia.provider.view.activities;

import dagger.MembersInjector;

import io.weltenia.provider.BaseActivity_MembersInjector;
import io.weltenia.provider.LocationProvider;
import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.application.Settings;
import io.weltenia.provider.viewmodel.HomeViewModelFactory;
import io.weltenia.provider.viewmodel.NotificationsViewModelFactory;
import io.weltenia.provider.viewmodel.OrdersViewModelFactory;
import io.weltenia.provider.viewmodel.ProfileViewModelFactory;
import io.weltenia.provider.viewmodel.StatisticsViewModelFactory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
    /**
     * Each field holds a Provider rather than a value, so resolution is deferred to injectMembers
     * and repeated on every call; the constructor accepts null providers without complaint.
     */
    private final Provider<CompositeDisposable> disposeBagProvider;

    private final Provider<Session> sessionProvider;

    private final Provider<AppCompany> appCompanyProvider;

    private final Provider<Settings> settingsProvider;

    private final Provider<HomeViewModelFactory> factoryProvider;

    private final Provider<OrdersViewModelFactory> ordersViewModelFactoryProvider;

    private final Provider<NotificationsViewModelFactory> notificationsViewModelFactoryProvider;

    private final Provider<ProfileViewModelFactory> profileViewModelFactoryProvider;

    private final Provider<StatisticsViewModelFactory> statisticsViewModelFactoryProvider;

    /**
     * Despite having no Provider suffix in its name, this field is a Provider<LocationProvider>;
     * its get() yields the LocationProvider object that injectLocationProvider stores.
     */
    private final Provider<LocationProvider> locationProvider;

    public HomeActivity_MembersInjector(Provider<CompositeDisposable> disposeBagProvider, Provider<Session> sessionProvider, Provider<AppCompany> appCompanyProvider, Provider<Settings> settingsProvider, Provider<HomeViewModelFactory> factoryProvider, Provider<OrdersViewModelFactory> ordersViewModelFactoryProvider, Provider<NotificationsViewModelFactory> notificationsViewModelFactoryProvider, Provider<ProfileViewModelFactory> profileViewModelFactoryProvider, Provider<StatisticsViewModelFactory> statisticsViewModelFactoryProvider, Provider<LocationProvider> locationProvider) {
        this.disposeBagProvider = disposeBagProvider;
        this.sessionProvider = sessionProvider;
        this.appCompanyProvider = appCompanyProvider;
        this.settingsProvider = settingsProvider;
        this.factoryProvider = factoryProvider;
        this.ordersViewModelFactoryProvider = ordersViewModelFactoryProvider;
        this.notificationsViewModelFactoryProvider = notificationsViewModelFactoryProvider;
        this.profileViewModelFactoryProvider = profileViewModelFactoryProvider;
        this.statisticsViewModelFactoryProvider = statisticsViewModelFactoryProvider;
        this.locationProvider = locationProvider;
    }

    /**
     * The argument list mirrors the constructor exactly. Because the ten parameters are matched by
     * position, a dependency added later has to go in the same slot in both places.
     */
    public static MembersInjector<HomeActivity> create(Provider<CompositeDisposable> disposeBagProvider, Provider<Session> sessionProvider, Provider<AppCompany> appCompanyProvider, Provider<Settings> settingsProvider, Provider<HomeViewModelFactory> factoryProvider, Provider<OrdersViewModelFactory> ordersViewModelFactoryProvider, Provider<NotificationsViewModelFactory> notificationsViewModelFactoryProvider, Provider<ProfileViewModelFactory> profileViewModelFactoryProvider, Provider<StatisticsViewModelFactory> statisticsViewModelFactoryProvider, Provider<LocationProvider> locationProvider) {
        return new HomeActivity_MembersInjector(disposeBagProvider, sessionProvider, appCompanyProvider, settingsProvider, factoryProvider, ordersViewModelFactoryProvider, notificationsViewModelFactoryProvider, profileViewModelFactoryProvider, statisticsViewModelFactoryProvider, locationProvider);
    }

    @Override
    public void injectMembers(HomeActivity instance) {
        // Shared base-class fields come first. Every later setter therefore runs on an activity
        // that already has its disposable bag, session, company and settings assigned.
        BaseActivity_MembersInjector.injectDisposeBag(instance, disposeBagProvider.get());
        BaseActivity_MembersInjector.injectSession(instance, sessionProvider.get());
        BaseActivity_MembersInjector.injectAppCompany(instance, appCompanyProvider.get());
        BaseActivity_MembersInjector.injectSettings(instance, settingsProvider.get());
        // The six activity-specific setters run in the order the fields are declared. Each
        // provider's get() is called exactly once for each injection.
        injectFactory(instance, factoryProvider.get());
        injectOrdersViewModelFactory(instance, ordersViewModelFactoryProvider.get());
        injectNotificationsViewModelFactory(instance, notificationsViewModelFactoryProvider.get());
        injectProfileViewModelFactory(instance, profileViewModelFactoryProvider.get());
        injectStatisticsViewModelFactory(instance, statisticsViewModelFactoryProvider.get());
        injectLocationProvider(instance, locationProvider.get());
    }

    public static void injectFactory(HomeActivity instance, HomeViewModelFactory factory) {
        instance.factory = factory;
    }

    public static void injectOrdersViewModelFactory(HomeActivity instance,
                                                    OrdersViewModelFactory ordersViewModelFactory) {
        instance.ordersViewModelFactory = ordersViewModelFactory;
    }

    public static void injectNotificationsViewModelFactory(HomeActivity instance,
                                                           NotificationsViewModelFactory notificationsViewModelFactory) {
        instance.notificationsViewModelFactory = notificationsViewModelFactory;
    }

    public static void injectProfileViewModelFactory(HomeActivity instance,
                                                     ProfileViewModelFactory profileViewModelFactory) {
        instance.profileViewModelFactory = profileViewModelFactory;
    }

    public static void injectStatisticsViewModelFactory(HomeActivity instance,
                                                        StatisticsViewModelFactory statisticsViewModelFactory) {
        instance.statisticsViewModelFactory = statisticsViewModelFactory;
    }

    /**
     * Of the six activity-specific setters, this is the only one that stores a location source
     * rather than a view-model factory. The field must be reachable from this package.
     */
    public static void injectLocationProvider(HomeActivity instance, LocationProvider locationProvider) {
        instance.locationProvider = locationProvider;
    }
}
