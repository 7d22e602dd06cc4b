/*
 * Builds and holds the application's object graph, then fills the dependency fields of activities,
 * fragments, dialogs, workers, the location service and the App object. A caller gets a Builder
 * from builder(), must hand it an ApplicationModule, may override the other seven modules, and
 * calls build(); the constructor then runs initialize, which chains module factories into provider
 * fields. Most of those providers are wrapped in Dagger's DoubleCheck, so each value is created on
 * its first get() and reused for the life of this component. The public inject methods forward to
 * private injectX methods, which read those shared providers and assemble view model factories,
 * map providers, notification helpers and dispose bags afresh on each request.
 */
package io.weltenia.provider.di.components;

import android.content.SharedPreferences;
import android.location.LocationManager;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.weltenia.provider.BaseActivity_MembersInjector;
import io.weltenia.provider.BaseFragment_MembersInjector;
import io.weltenia.provider.LocationProvider;
import io.weltenia.provider.ResourceCacher;
import io.weltenia.provider.application.App;
import io.weltenia.provider.application.AppCompany;
import io.weltenia.provider.application.AppConfiguration;
import io.weltenia.provider.application.App_MembersInjector;
import io.weltenia.provider.application.Session;
import io.weltenia.provider.application.Settings;
import io.weltenia.provider.database.AppDatabase;
import io.weltenia.provider.database.dao.NotificationDao;
import io.weltenia.provider.database.dao.OrderAssignmentDao;
import io.weltenia.provider.database.dao.OrderDao;
import io.weltenia.provider.database.dao.RatingDao;
import io.weltenia.provider.database.dao.SkillDao;
import io.weltenia.provider.database.dao.SkillGroupDao;
import io.weltenia.provider.di.modules.ApplicationModule;
import io.weltenia.provider.di.modules.ApplicationModule_ProvideAddressCacherFactory;
import io.weltenia.provider.di.modules.ApplicationModule_ProvideAppCompanyFactory;
import io.weltenia.provider.di.modules.ApplicationModule_ProvideApplicationFactory;
import io.weltenia.provider.di.modules.ApplicationModule_ProvideDateFormatFactory;
import io.weltenia.provider.di.modules.ApplicationModule_ProvideDisposeBagFactory;
import io.weltenia.provider.di.modules.ApplicationModule_ProvideLocationManagerFactory;
import io.weltenia.provider.di.modules.ApplicationModule_ProvideNotificationHelperFactory;
import io.weltenia.provider.di.modules.ApplicationModule_ProvideNotificationManagerFactory;
import io.weltenia.provider.di.modules.ApplicationModule_ProvideRouteCacherFactory;
import io.weltenia.provider.di.modules.ApplicationModule_ProvideSessionFactory;
import io.weltenia.provider.di.modules.ApplicationModule_ProvideSettingsFactory;
import io.weltenia.provider.di.modules.ConfigurationModule;
import io.weltenia.provider.di.modules.ConfigurationModule_CompanyIdFactory;
import io.weltenia.provider.di.modules.ConfigurationModule_ProvideAppConfigurationFactory;
import io.weltenia.provider.di.modules.ConfigurationModule_ProvideHostUrlFactory;
import io.weltenia.provider.di.modules.DataBaseModule;
import io.weltenia.provider.di.modules.DataBaseModule_ProvideDatabaseFactory;
import io.weltenia.provider.di.modules.DataBaseModule_ProvideNotificationDaoFactory;
import io.weltenia.provider.di.modules.DataBaseModule_ProvideOrderAssignmentDaoFactory;
import io.weltenia.provider.di.modules.DataBaseModule_ProvideOrderDaoFactory;
import io.weltenia.provider.di.modules.DataBaseModule_ProvideRateDaoFactory;
import io.weltenia.provider.di.modules.DataBaseModule_ProvideSkillDaoFactory;
import io.weltenia.provider.di.modules.DataBaseModule_ProvideSkillGroupDaoFactory;
import io.weltenia.provider.di.modules.DataSourceModule;
import io.weltenia.provider.di.modules.DataSourceModule_ProvideLocalAuthDataSourceFactory;
import io.weltenia.provider.di.modules.DataSourceModule_ProvideLocalCompanyDataSourceFactory;
import io.weltenia.provider.di.modules.DataSourceModule_ProvideLocalGeoDataSourceFactory;
import io.weltenia.provider.di.modules.DataSourceModule_ProvideLocalNotificationDataSourceFactory;
import io.weltenia.provider.di.modules.DataSourceModule_ProvideLocalOrderDataSourceFactory;
import io.weltenia.provider.di.modules.DataSourceModule_ProvideLocalRatingDataSourceFactory;
import io.weltenia.provider.di.modules.DataSourceModule_ProvideRemoteAuthDataSourceFactory;
import io.weltenia.provider.di.modules.DataSourceModule_ProvideRemoteBidDataSourceFactory;
import io.weltenia.provider.di.modules.DataSourceModule_ProvideRemoteCompanyDataSourceFactory;
import io.weltenia.provider.di.modules.DataSourceModule_ProvideRemoteGeoDataSourceFactory;
import io.weltenia.provider.di.modules.DataSourceModule_ProvideRemoteOrderDataSourceFactory;
import io.weltenia.provider.di.modules.DataSourceModule_ProvideRemoteRatingDataSourceFactory;
import io.weltenia.provider.di.modules.DataSourceModule_ProvideSkillLocalDataSourceFactory;
import io.weltenia.provider.di.modules.DataSourceModule_ProvideSkillRemoteDataSourceFactory;
import io.weltenia.provider.di.modules.GeoModule;
import io.weltenia.provider.di.modules.GeoModule_ProvideAddressMapProviderFactory;
import io.weltenia.provider.di.modules.GeoModule_ProvideLocationProviderFactory;
import io.weltenia.provider.di.modules.GeoModule_ProvideLocationRequestFactory;
import io.weltenia.provider.di.modules.GeoModule_ProvideLocationUpdaterFactory;
import io.weltenia.provider.di.modules.GeoModule_ProvideStaticMapProviderFactory;
import io.weltenia.provider.di.modules.HttpModule;
import io.weltenia.provider.di.modules.HttpModule_ProvideAuthServiceFactory;
import io.weltenia.provider.di.modules.HttpModule_ProvideBidServiceFactory;
import io.weltenia.provider.di.modules.HttpModule_ProvideCompanyInterceptorFactory;
import io.weltenia.provider.di.modules.HttpModule_ProvideCompanyServiceFactory;
import io.weltenia.provider.di.modules.HttpModule_ProvideGeoServiceFactory;
import io.weltenia.provider.di.modules.HttpModule_ProvideGsonFactory;
import io.weltenia.provider.di.modules.HttpModule_ProvideHeaderInterceptorFactory;
import io.weltenia.provider.di.modules.HttpModule_ProvideHttpClientFactory;
import io.weltenia.provider.di.modules.HttpModule_ProvideOrderServiceFactory;
import io.weltenia.provider.di.modules.HttpModule_ProvideRatingServiceFactory;
import io.weltenia.provider.di.modules.HttpModule_ProvideRetrofitFactory;
import io.weltenia.provider.di.modules.PreferencesModule;
import io.weltenia.provider.di.modules.PreferencesModule_ProvideCompanyPreferencesFactory;
import io.weltenia.provider.di.modules.PreferencesModule_ProvideSessionPreferencesFactory;
import io.weltenia.provider.di.modules.PreferencesModule_ProvideSettingsPreferencesFactory;
import io.weltenia.provider.di.modules.RepositoryModule;
import io.weltenia.provider.di.modules.RepositoryModule_ProvideAuthRepositoryFactory;
import io.weltenia.provider.di.modules.RepositoryModule_ProvideBidRepositoryFactory;
import io.weltenia.provider.di.modules.RepositoryModule_ProvideCompanyRepositoryFactory;
import io.weltenia.provider.di.modules.RepositoryModule_ProvideGeoRepositoryFactory;
import io.weltenia.provider.di.modules.RepositoryModule_ProvideNotificationRepositoryFactory;
import io.weltenia.provider.di.modules.RepositoryModule_ProvideOrderRepositoryFactory;
import io.weltenia.provider.di.modules.RepositoryModule_ProvideRatingRepositoryFactory;
import io.weltenia.provider.di.modules.RepositoryModule_ProvideSkillRepositoryFactory;
import io.weltenia.provider.http.CompanyInterceptor;
import io.weltenia.provider.http.HeaderInterceptor;
import io.weltenia.provider.model.entities.Address;
import io.weltenia.provider.model.remote.BidService;
import io.weltenia.provider.model.remote.CompanyService;
import io.weltenia.provider.model.remote.GeoService;
import io.weltenia.provider.model.remote.OrderService;
import io.weltenia.provider.model.remote.ReviewService;
import io.weltenia.provider.model.remote.UserService;
import io.weltenia.provider.notifications.NotificationHelper;
import io.weltenia.provider.repository.bid.BidRemoteDataSource;
import io.weltenia.provider.repository.bid.BidRepository;
import io.weltenia.provider.repository.company.CompanyLocalDataSource;
import io.weltenia.provider.repository.company.CompanyRemoteDataSource;
import io.weltenia.provider.repository.company.CompanyRepository;
import io.weltenia.provider.repository.geo.GeoLocalDataSource;
import io.weltenia.provider.repository.geo.GeoRemoteDataSource;
import io.weltenia.provider.repository.geo.GeoRepository;
import io.weltenia.provider.repository.notification.NotificationLocalDataSource;
import io.weltenia.provider.repository.notification.NotificationRepository;
import io.weltenia.provider.repository.order.OrderLocalDataSource;
import io.weltenia.provider.repository.order.OrderRemoteDataSource;
import io.weltenia.provider.repository.order.OrderRepository;
import io.weltenia.provider.repository.rating.RatingLocalDataSource;
import io.weltenia.provider.repository.rating.RatingRemoteDataSource;
import io.weltenia.provider.repository.rating.RatingRepository;
import io.weltenia.provider.repository.skill.SkillLocalDataSource;
import io.weltenia.provider.repository.skill.SkillRemoteDataSource;
import io.weltenia.provider.repository.skill.SkillRepository;
import io.weltenia.provider.repository.user.UserLocalDataSource;
import io.weltenia.provider.repository.user.UserRemoteDataSource;
import io.weltenia.provider.repository.user.UserRepository;
import io.weltenia.provider.services.LocationService;
import io.weltenia.provider.services.LocationService_MembersInjector;
import io.weltenia.provider.tracking.LocationUpdater;
import io.weltenia.provider.view.BidDialogFragment;
import io.weltenia.provider.view.BidDialogFragment_MembersInjector;
import io.weltenia.provider.view.FilterDialogFragment;
import io.weltenia.provider.view.FilterDialogFragment_MembersInjector;
import io.weltenia.provider.view.OrderDialogFragment;
import io.weltenia.provider.view.OrderDialogFragment_MembersInjector;
import io.weltenia.provider.view.activities.BalanceActivity;
import io.weltenia.provider.view.activities.BalanceActivity_MembersInjector;
import io.weltenia.provider.view.activities.HomeActivity;
import io.weltenia.provider.view.activities.HomeActivity_MembersInjector;
import io.weltenia.provider.view.activities.LoginActivity;
import io.weltenia.provider.view.activities.LoginActivity_MembersInjector;
import io.weltenia.provider.view.activities.MapActivity;
import io.weltenia.provider.view.activities.MapActivity_MembersInjector;
import io.weltenia.provider.view.activities.OrderableActivityV2;
import io.weltenia.provider.view.activities.OrderableActivityV2_MembersInjector;
import io.weltenia.provider.view.activities.OrderableDetailActivity;
import io.weltenia.provider.view.activities.OrderableDetailActivity_MembersInjector;
import io.weltenia.provider.view.activities.PhoneVerificationActivity;
import io.weltenia.provider.view.activities.PhoneVerificationActivity_MembersInjector;
import io.weltenia.provider.view.activities.ProofOfDeliveryActivity;
import io.weltenia.provider.view.activities.ProofOfDeliveryActivity_MembersInjector;
import io.weltenia.provider.view.activities.SplashActivity;
import io.weltenia.provider.view.activities.SplashActivity_MembersInjector;
import io.weltenia.provider.view.fragments.CodeProofOfDeliveryFragment;
import io.weltenia.provider.view.fragments.CodeProofOfDeliveryFragment_MembersInjector;
import io.weltenia.provider.view.fragments.CompanyFragment;
import io.weltenia.provider.view.fragments.CompanyFragment_MembersInjector;
import io.weltenia.provider.view.fragments.DashboardFragment;
import io.weltenia.provider.view.fragments.DashboardFragment_MembersInjector;
import io.weltenia.provider.view.fragments.FormProofOfDeliveryFragment;
import io.weltenia.provider.view.fragments.FormProofOfDeliveryFragment_MembersInjector;
import io.weltenia.provider.view.fragments.NotificationsFragment;
import io.weltenia.provider.view.fragments.NotificationsFragment_MembersInjector;
import io.weltenia.provider.view.fragments.OrderSectionFragment;
import io.weltenia.provider.view.fragments.OrderSectionFragment_MembersInjector;
import io.weltenia.provider.view.fragments.OrdersFragment;
import io.weltenia.provider.view.fragments.OrdersFragment_MembersInjector;
import io.weltenia.provider.view.fragments.PhotoProofOfDeliveryFragment;
import io.weltenia.provider.view.fragments.PhotoProofOfDeliveryFragment_MembersInjector;
import io.weltenia.provider.view.fragments.ProfileFragment;
import io.weltenia.provider.view.fragments.ProfileFragment_MembersInjector;
import io.weltenia.provider.view.fragments.ProfileInfoFragment;
import io.weltenia.provider.view.fragments.ProfileInfoFragment_MembersInjector;
import io.weltenia.provider.view.fragments.SettingsFragment;
import io.weltenia.provider.view.fragments.SettingsFragment_MembersInjector;
import io.weltenia.provider.view.fragments.SignatureProofOfDeliveryFragment;
import io.weltenia.provider.view.fragments.SignatureProofOfDeliveryFragment_MembersInjector;
import io.weltenia.provider.view.fragments.StatisticsFragment;
import io.weltenia.provider.view.fragments.StatisticsFragment_MembersInjector;
import io.weltenia.provider.view.maps.AddressMapProvider;
import io.weltenia.provider.view.maps.RouteInfo;
import io.weltenia.provider.view.maps.StaticMapProvider;
import io.weltenia.provider.viewmodel.BalanceViewModelFactory;
import io.weltenia.provider.viewmodel.BalanceViewModelFactory_Factory;
import io.weltenia.provider.viewmodel.BalanceViewModelFactory_MembersInjector;
import io.weltenia.provider.viewmodel.DashboardViewModelFactory;
import io.weltenia.provider.viewmodel.DashboardViewModelFactory_Factory;
import io.weltenia.provider.viewmodel.DashboardViewModelFactory_MembersInjector;
import io.weltenia.provider.viewmodel.HomeViewModelFactory;
import io.weltenia.provider.viewmodel.HomeViewModelFactory_Factory;
import io.weltenia.provider.viewmodel.HomeViewModelFactory_MembersInjector;
import io.weltenia.provider.viewmodel.LoginViewModelFactory;
import io.weltenia.provider.viewmodel.LoginViewModelFactory_Factory;
import io.weltenia.provider.viewmodel.LoginViewModelFactory_MembersInjector;
import io.weltenia.provider.viewmodel.NotificationsViewModelFactory;
import io.weltenia.provider.viewmodel.NotificationsViewModelFactory_Factory;
import io.weltenia.provider.viewmodel.NotificationsViewModelFactory_MembersInjector;
import io.weltenia.provider.viewmodel.OrderableDetailViewModelFactory;
import io.weltenia.provider.viewmodel.OrderableDetailViewModelFactory_Factory;
import io.weltenia.provider.viewmodel.OrderableDetailViewModelFactory_MembersInjector;
import io.weltenia.provider.viewmodel.OrdersViewModelFactory;
import io.weltenia.provider.viewmodel.OrdersViewModelFactory_Factory;
import io.weltenia.provider.viewmodel.OrdersViewModelFactory_MembersInjector;
import io.weltenia.provider.viewmodel.PhoneVerificationViewModelFactory;
import io.weltenia.provider.viewmodel.PhoneVerificationViewModelFactory_Factory;
import io.weltenia.provider.viewmodel.PhoneVerificationViewModelFactory_MembersInjector;
import io.weltenia.provider.viewmodel.ProfileViewModelFactory;
import io.weltenia.provider.viewmodel.ProfileViewModelFactory_Factory;
import io.weltenia.provider.viewmodel.ProfileViewModelFactory_MembersInjector;
import io.weltenia.provider.viewmodel.ProofOfDeliveryViewModelFactory;
import io.weltenia.provider.viewmodel.ProofOfDeliveryViewModelFactory_Factory;
import io.weltenia.provider.viewmodel.ProofOfDeliveryViewModelFactory_MembersInjector;
import io.weltenia.provider.viewmodel.SettingsViewModelFactory;
import io.weltenia.provider.viewmodel.SettingsViewModelFactory_Factory;
import io.weltenia.provider.viewmodel.SettingsViewModelFactory_MembersInjector;
import io.weltenia.provider.viewmodel.SplashViewModelFactory;
import io.weltenia.provider.viewmodel.SplashViewModelFactory_Factory;
import io.weltenia.provider.viewmodel.SplashViewModelFactory_MembersInjector;
import io.weltenia.provider.viewmodel.StatisticsViewModelFactory;
import io.weltenia.provider.viewmodel.StatisticsViewModelFactory_Factory;
import io.weltenia.provider.viewmodel.StatisticsViewModelFactory_MembersInjector;
import io.weltenia.provider.workers.FirebaseTokenUpdateWorker;
import io.weltenia.provider.workers.FirebaseTokenUpdateWorker_MembersInjector;
import io.weltenia.provider.workers.PushNotificationWorker;
import io.weltenia.provider.workers.PushNotificationWorker_MembersInjector;

import java.text.DateFormat;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements ApplicationComponent by keeping one provider field per binding. The component object
 * itself is the scope of the memoized values: two components built from the same Builder share its
 * module objects but not the objects those modules produce, because each has its own DoubleCheck
 * wrappers.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {

    /**
     * Kept after construction because the dispose-bag and notification-helper bindings call this
     * module directly at every injection instead of going through a stored provider. initialize
     * reads the builder's copy, so this field is used only once construction has finished.
     */
    private ApplicationModule applicationModule;

    /**
     * Read only by getAddressMapProviderOf and getStaticMapProvider. Both call the module on every
     * request, so the map providers they return are not shared between injection targets the way
     * memoized bindings are.
     */
    private GeoModule geoModule;

    /**
     * Memoized application instance and the root of many chains: the preferences, the database,
     * the configuration, both caches, the location manager and the notification manager all take
     * it as input, so the first get() on any of them reaches this provider first.
     */
    private Provider<App> provideApplicationProvider;

    /**
     * The settings preferences, session preferences and company preferences are three providers of
     * the same SharedPreferences type, told apart only by which factory made them. Swapping two of
     * them in initialize would still compile but would hand a consumer the wrong preferences.
     */
    private Provider<SharedPreferences> provideSettingsPreferencesProvider;

    private Provider<Settings> provideSettingsProvider;

    private Provider<LocationManager> provideLocationManagerProvider;

    /**
     * Held as the raw factory rather than inside a DoubleCheck wrapper, so each get() asks the geo
     * module again. Its only consumer here is the memoized location provider, which is built once.
     */
    private GeoModule_ProvideLocationRequestFactory provideLocationRequestProvider;

    private Provider<LocationProvider> provideLocationProvider;

    /**
     * One date format shared by the Gson instance, the location updater and the push notification
     * worker, so changing this binding changes JSON date handling and both of those consumers
     * together.
     */
    private Provider<DateFormat> provideDateFormatProvider;

    /**
     * Single Gson instance used by configuration loading, session and company storage, the company
     * interceptor, both resource caches, the remote order data source, Retrofit and the push
     * notification worker.
     */
    private Provider<Gson> provideGsonProvider;

    /**
     * Built from Gson and the application; the company id, the host URL, the location updater, the
     * remote geo data source, the static map provider and three UI classes all read this one
     * configuration object.
     */
    private Provider<AppConfiguration> provideAppConfigurationProvider;

    private Provider<SharedPreferences> provideSessionPreferencesProvider;

    /**
     * Built from the session preferences and Gson; this same object reaches every base activity
     * and base fragment, the header interceptor, the location updater, the location service, both
     * workers and six data sources.
     */
    private Provider<Session> provideSessionProvider;

    private Provider<LocationUpdater> provideLocationUpdaterProvider;

    /**
     * Raw factory, like the host URL one below: not memoized, so every get() goes through the
     * configuration module again, reading from the memoized configuration.
     */
    private ConfigurationModule_CompanyIdFactory companyIdProvider;

    private Provider<HeaderInterceptor> provideHeaderInterceptorProvider;

    private Provider<SharedPreferences> provideCompanyPreferencesProvider;

    /**
     * Built from the company preferences and Gson; the company interceptor, the local company data
     * source, the base activity and fragment classes, the order and bid dialogs and the push
     * worker all receive this one object.
     */
    private Provider<AppCompany> provideAppCompanyProvider;

    private Provider<CompanyInterceptor> provideCompanyInterceptorProvider;

    /**
     * The HTTP client combines the header interceptor, which takes the session and the company id,
     * with the company interceptor; it is first built when Retrofit is first needed.
     */
    private Provider<OkHttpClient> provideHttpClientProvider;

    private ConfigurationModule_ProvideHostUrlFactory provideHostUrlProvider;

    /**
     * Built from the client, Gson and the host URL; the six service providers below are each
     * derived from this one Retrofit instance.
     */
    private Provider<Retrofit> provideRetrofitProvider;

    /**
     * Named for auth but typed UserService; it feeds both the remote user data source and the
     * skill remote data source.
     */
    private Provider<UserService> provideAuthServiceProvider;

    private Provider<UserRemoteDataSource> provideRemoteAuthDataSourceProvider;

    private Provider<UserLocalDataSource> provideLocalAuthDataSourceProvider;

    /**
     * Typed UserRepository though named for auth; this is the object passed as the "auth
     * repository" to view model factories, both workers and the location service.
     */
    private Provider<UserRepository> provideAuthRepositoryProvider;

    /**
     * One database per component; six DAO providers are derived from it, each memoized on its own.
     */
    private Provider<AppDatabase> provideDatabaseProvider;

    private Provider<SkillDao> provideSkillDaoProvider;

    private Provider<SkillGroupDao> provideSkillGroupDaoProvider;

    private Provider<SkillLocalDataSource> provideSkillLocalDataSourceProvider;

    private Provider<SkillRemoteDataSource> provideSkillRemoteDataSourceProvider;

    private Provider<SkillRepository> provideSkillRepositoryProvider;

    private Provider<CompanyService> provideCompanyServiceProvider;

    private Provider<CompanyRemoteDataSource> provideRemoteCompanyDataSourceProvider;

    private Provider<CompanyLocalDataSource> provideLocalCompanyDataSourceProvider;

    private Provider<CompanyRepository> provideCompanyRepositoryProvider;

    private Provider<OrderService> provideOrderServiceProvider;

    private Provider<GeoService> provideGeoServiceProvider;

    private Provider<BidService> provideBidServiceProvider;

    /**
     * Cache of Address values built from the application and Gson; in this graph only the remote
     * order data source takes it.
     */
    private Provider<ResourceCacher<Address>> provideAddressCacherProvider;

    private Provider<OrderRemoteDataSource> provideRemoteOrderDataSourceProvider;

    private Provider<OrderDao> provideOrderDaoProvider;

    private Provider<OrderAssignmentDao> provideOrderAssignmentDaoProvider;

    private Provider<OrderLocalDataSource> provideLocalOrderDataSourceProvider;

    private Provider<OrderRepository> provideOrderRepositoryProvider;

    private Provider<NotificationDao> provideNotificationDaoProvider;

    private Provider<NotificationLocalDataSource> provideLocalNotificationDataSourceProvider;

    /**
     * Built from the local notification data source alone; there is no remote notification source
     * in this graph.
     */
    private Provider<NotificationRepository> provideNotificationRepositoryProvider;

    private Provider<ReviewService> provideRatingServiceProvider;

    private Provider<RatingRemoteDataSource> provideRemoteRatingDataSourceProvider;

    private Provider<RatingDao> provideRateDaoProvider;

    private Provider<RatingLocalDataSource> provideLocalRatingDataSourceProvider;

    private Provider<RatingRepository> provideRatingRepositoryProvider;

    private Provider<BidRemoteDataSource> provideRemoteBidDataSourceProvider;

    /**
     * Built from the remote bid data source alone; there is no local bid source in this graph.
     */
    private Provider<BidRepository> provideBidRepositoryProvider;

    private Provider<GeoRemoteDataSource> provideRemoteGeoDataSourceProvider;

    /**
     * Cache of RouteInfo values, built the same way as the address cache but through a separate
     * provider, so the two caches are distinct objects.
     */
    private Provider<ResourceCacher<RouteInfo>> provideRouteCacherProvider;

    private Provider<GeoLocalDataSource> provideLocalGeoDataSourceProvider;

    private Provider<GeoRepository> provideGeoRepositoryProvider;

    /**
     * Read only by getNotificationHelper, which pairs it with a freshly requested static map
     * provider at each call.
     */
    private Provider<NotificationManagerCompat> provideNotificationManagerProvider;

    /**
     * Private so only Builder.build can create the component, after it has filled in the default
     * modules; all provider fields are assigned here before any inject method can run.
     */
    private DaggerApplicationComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Entry point; the returned Builder starts with every module unset.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call makes a factory through its creation method and then sets its fields, so every
     * LoginActivity gets its own factory object around the shared application, user repository and
     * skill repository.
     */
    private LoginViewModelFactory getLoginViewModelFactory() {
        return injectLoginViewModelFactory(
                LoginViewModelFactory_Factory.newLoginViewModelFactory()
        );
    }

    /**
     * Same pattern as the login factory; the splash factory receives the application plus the
     * shared company and user repositories.
     */
    private SplashViewModelFactory getSplashViewModelFactory() {
        return injectSplashViewModelFactory(
                SplashViewModelFactory_Factory.newSplashViewModelFactory()
        );
    }

    /**
     * Called for HomeActivity, ProfileFragment, DashboardFragment, SettingsFragment and
     * CompanyFragment; each call yields a separate factory even though the user repository,
     * location updater and session inside it are shared.
     */
    private HomeViewModelFactory getHomeViewModelFactory() {
        return injectHomeViewModelFactory(
                HomeViewModelFactory_Factory.newHomeViewModelFactory()
        );
    }

    /**
     * Called for HomeActivity, OrdersFragment, OrderSectionFragment, DashboardFragment,
     * StatisticsFragment and FilterDialogFragment; each gets its own factory wrapped around the
     * single memoized order repository.
     */
    private OrdersViewModelFactory getOrdersViewModelFactory() {
        return injectOrdersViewModelFactory(
                OrdersViewModelFactory_Factory.newOrdersViewModelFactory()
        );
    }

    /**
     * Called for HomeActivity and NotificationsFragment; both factories wrap the same notification
     * repository.
     */
    private NotificationsViewModelFactory getNotificationsViewModelFactory() {
        return injectNotificationsViewModelFactory(
                NotificationsViewModelFactory_Factory.newNotificationsViewModelFactory()
        );
    }

    /**
     * Called for HomeActivity, ProfileFragment and ProfileInfoFragment; each factory carries the
     * shared rating, user and skill repositories.
     */
    private ProfileViewModelFactory getProfileViewModelFactory() {
        return injectProfileViewModelFactory(
                ProfileViewModelFactory_Factory.newProfileViewModelFactory()
        );
    }

    /**
     * Called for HomeActivity and StatisticsFragment; only the application and the user repository
     * are set on it.
     */
    private StatisticsViewModelFactory getStatisticsViewModelFactory() {
        return injectStatisticsViewModelFactory(
                StatisticsViewModelFactory_Factory.newStatisticsViewModelFactory()
        );
    }

    /**
     * Calls the geo module directly with the memoized application and geo service, so a new map
     * provider is requested every time an orderable-detail factory is assembled. The wildcard
     * return type leaves the map provider's type parameter open here.
     */
    private AddressMapProvider<?> getAddressMapProviderOf() {
        return GeoModule_ProvideAddressMapProviderFactory.proxyProvideAddressMapProvider(
                geoModule,
                provideApplicationProvider.get(),
                provideGeoServiceProvider.get()
        );
    }

    /**
     * Shared by MapActivity, OrderableDetailActivity, OrderableActivityV2, OrderDialogFragment and
     * BidDialogFragment; each call also calls getAddressMapProviderOf, so no two of these
     * factories share an address map provider.
     */
    private OrderableDetailViewModelFactory getOrderableDetailViewModelFactory() {
        return injectOrderableDetailViewModelFactory(
                OrderableDetailViewModelFactory_Factory.newOrderableDetailViewModelFactory()
        );
    }

    /**
     * Used only by PhoneVerificationActivity; it carries the application and the user repository.
     */
    private PhoneVerificationViewModelFactory getPhoneVerificationViewModelFactory() {
        return injectPhoneVerificationViewModelFactory(
                PhoneVerificationViewModelFactory_Factory.newPhoneVerificationViewModelFactory()
        );
    }

    /**
     * Goes back to the geo module on each call with the configuration and application.
     * DashboardFragment triggers it twice: once for its own field and once inside
     * getNotificationHelper.
     */
    private StaticMapProvider getStaticMapProvider() {
        return GeoModule_ProvideStaticMapProviderFactory.proxyProvideStaticMapProvider(
                geoModule,
                provideAppConfigurationProvider.get(),
                provideApplicationProvider.get()
        );
    }

    private DashboardViewModelFactory getDashboardViewModelFactory() {
        return injectDashboardViewModelFactory(
                DashboardViewModelFactory_Factory.newDashboardViewModelFactory()
        );
    }

    /**
     * Combines the memoized application and notification manager with a static map provider
     * requested just for this helper; DashboardFragment, SettingsFragment and
     * PushNotificationWorker each receive a helper built by their own call.
     */
    private NotificationHelper getNotificationHelper() {
        return ApplicationModule_ProvideNotificationHelperFactory.proxyProvideNotificationHelper(
                applicationModule,
                provideApplicationProvider.get(),
                provideNotificationManagerProvider.get(),
                getStaticMapProvider()
        );
    }

    /**
     * Shared by ProofOfDeliveryActivity and the signature, photo, form and code fragments; each
     * gets a separate factory over the same order and geo repositories.
     */
    private ProofOfDeliveryViewModelFactory getProofOfDeliveryViewModelFactory() {
        return injectProofOfDeliveryViewModelFactory(
                ProofOfDeliveryViewModelFactory_Factory.newProofOfDeliveryViewModelFactory()
        );
    }

    /**
     * Used only by BalanceActivity; it carries the application and the order repository.
     */
    private BalanceViewModelFactory getBalanceViewModelFactory() {
        return injectBalanceViewModelFactory(
                BalanceViewModelFactory_Factory.newBalanceViewModelFactory()
        );
    }

    /**
     * Used only by SettingsFragment; it carries the application and the user repository.
     */
    private SettingsViewModelFactory getSettingsViewModelFactory() {
        return injectSettingsViewModelFactory(
                SettingsViewModelFactory_Factory.newSettingsViewModelFactory()
        );
    }

    /**
     * Assigns each provider field from the builder's modules without creating any application
     * object: a DoubleCheck wrapper builds its value on its first get() and returns that same
     * value afterwards, so creation cost moves to the first injection that needs it. Each create
     * call captures the provider objects held in fields at that moment, so a field must be
     * assigned before any later line passes it along; moving a line above its inputs would hand
     * over a field that is still null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Needs nothing but the module, so it comes first; nearly every later chain captures this
        // provider.
        this.provideApplicationProvider =
                DoubleCheck.provider(
                        ApplicationModule_ProvideApplicationFactory.create(
                                builder.applicationModule
                        )
                );
        // Depends only on the application; the settings object below is built from these
        // preferences.
        this.provideSettingsPreferencesProvider =
                DoubleCheck.provider(
                        PreferencesModule_ProvideSettingsPreferencesFactory.create(
                                builder.preferencesModule,
                                provideApplicationProvider
                        )
                );
        // Settings are injected into App and every base activity and fragment, so all of them see
        // one settings object.
        this.provideSettingsProvider =
                DoubleCheck.provider(
                        ApplicationModule_ProvideSettingsFactory.create(
                                builder.applicationModule,
                                provideSettingsPreferencesProvider
                        )
                );
        // Copied for later use by the dispose-bag and notification-helper calls; no step in this
        // method reads the field.
        this.applicationModule = builder.applicationModule;
        // The location manager is taken from the application and is consumed only by the location
        // provider below.
        this.provideLocationManagerProvider =
                DoubleCheck.provider(
                        ApplicationModule_ProvideLocationManagerFactory.create(
                                builder.applicationModule,
                                provideApplicationProvider
                        )
                );
        // Left unwrapped; see the field comment for why that is harmless for its single consumer.
        this.provideLocationRequestProvider =
                GeoModule_ProvideLocationRequestFactory.create(builder.geoModule);
        // Combines the application, location manager and location request; because it is memoized,
        // the location service, HomeActivity, MapActivity, OrderableActivityV2 and several
        // fragments all observe one location provider.
        this.provideLocationProvider =
                DoubleCheck.provider(
                        GeoModule_ProvideLocationProviderFactory.create(
                                builder.geoModule,
                                provideApplicationProvider,
                                provideLocationManagerProvider,
                                provideLocationRequestProvider
                        )
                );
        // Assigned before Gson because the Gson factory captures this provider.
        this.provideDateFormatProvider =
                DoubleCheck.provider(
                        ApplicationModule_ProvideDateFormatFactory.create(
                                builder.applicationModule
                        )
                );
        // Gson depends on the date format, and the configuration, session, company and caches
        // depend on Gson, so this line must stay above all of them.
        this.provideGsonProvider =
                DoubleCheck.provider(
                        HttpModule_ProvideGsonFactory.create(
                                builder.httpModule,
                                provideDateFormatProvider
                        )
                );
        // The first get() here first needs Gson (and through it the date format) and the
        // application; later reads return the same configuration.
        this.provideAppConfigurationProvider =
                DoubleCheck.provider(
                        ConfigurationModule_ProvideAppConfigurationFactory.create(
                                builder.configurationModule,
                                provideGsonProvider,
                                provideApplicationProvider
                        )
                );
        // Session preferences, kept apart from the settings and company preferences by using a
        // distinct factory.
        this.provideSessionPreferencesProvider =
                DoubleCheck.provider(
                        PreferencesModule_ProvideSessionPreferencesFactory.create(
                                builder.preferencesModule,
                                provideApplicationProvider
                        )
                );
        // Session is built from its preferences and Gson; it must be assigned before the location
        // updater, header interceptor and data sources that capture it.
        this.provideSessionProvider =
                DoubleCheck.provider(
                        ApplicationModule_ProvideSessionFactory.create(
                                builder.applicationModule,
                                provideSessionPreferencesProvider,
                                provideGsonProvider
                        )
                );
        // The location updater needs the configuration, session and date format, all assigned
        // above; it is shared by the location service and the home view model factory.
        this.provideLocationUpdaterProvider =
                DoubleCheck.provider(
                        GeoModule_ProvideLocationUpdaterFactory.create(
                                builder.geoModule,
                                provideAppConfigurationProvider,
                                provideSessionProvider,
                                provideDateFormatProvider
                        )
                );
        // Company id read from the configuration on each get(); captured by the header
        // interceptor.
        this.companyIdProvider =
                ConfigurationModule_CompanyIdFactory.create(
                        builder.configurationModule,
                        provideAppConfigurationProvider
                );
        // Header interceptor built from the session and company id; memoized, so one interceptor
        // instance serves the HTTP client.
        this.provideHeaderInterceptorProvider =
                DoubleCheck.provider(
                        HttpModule_ProvideHeaderInterceptorFactory.create(
                                builder.httpModule,
                                provideSessionProvider,
                                companyIdProvider
                        )
                );
        // Company preferences; the third SharedPreferences provider, used only by the app company
        // binding.
        this.provideCompanyPreferencesProvider =
                DoubleCheck.provider(
                        PreferencesModule_ProvideCompanyPreferencesFactory.create(
                                builder.preferencesModule,
                                provideApplicationProvider
                        )
                );
        // App company is restored from company preferences with Gson; assigned before the company
        // interceptor and local company data source that capture it.
        this.provideAppCompanyProvider =
                DoubleCheck.provider(
                        ApplicationModule_ProvideAppCompanyFactory.create(
                                builder.applicationModule,
                                provideCompanyPreferencesProvider,
                                provideGsonProvider
                        )
                );
        // The company interceptor takes Gson and app company; it is the second interceptor handed
        // to the HTTP client.
        this.provideCompanyInterceptorProvider =
                DoubleCheck.provider(
                        HttpModule_ProvideCompanyInterceptorFactory.create(
                                builder.httpModule,
                                provideGsonProvider,
                                provideAppCompanyProvider
                        )
                );
        // Both interceptors must be assigned before this line; the client itself is created only
        // when Retrofit is first requested.
        this.provideHttpClientProvider =
                DoubleCheck.provider(
                        HttpModule_ProvideHttpClientFactory.create(
                                builder.httpModule,
                                provideHeaderInterceptorProvider,
                                provideCompanyInterceptorProvider
                        )
                );
        // Host URL read from the configuration on each get(); its only consumer here is Retrofit.
        this.provideHostUrlProvider =
                ConfigurationModule_ProvideHostUrlFactory.create(
                        builder.configurationModule,
                        provideAppConfigurationProvider
                );
        // Example: the first get() on this provider, say while the remote user data source is
        // created, needs the client, which needs the header interceptor (session, session
        // preferences, Gson, date format, company id, configuration) and the company interceptor
        // (app company, company preferences); a second get() then returns the same Retrofit with
        // no further work.
        this.provideRetrofitProvider =
                DoubleCheck.provider(
                        HttpModule_ProvideRetrofitFactory.create(
                                builder.httpModule,
                                provideHttpClientProvider,
                                provideGsonProvider,
                                provideHostUrlProvider
                        )
                );
        // User service, which the remote user data source and the skill remote data source both
        // capture.
        this.provideAuthServiceProvider =
                DoubleCheck.provider(
                        HttpModule_ProvideAuthServiceFactory.create(
                                builder.httpModule,
                                provideRetrofitProvider
                        )
                );
        // Remote user data source pairs the user service with the session.
        this.provideRemoteAuthDataSourceProvider =
                DoubleCheck.provider(
                        DataSourceModule_ProvideRemoteAuthDataSourceFactory.create(
                                builder.dataSourceModule,
                                provideAuthServiceProvider,
                                provideSessionProvider
                        )
                );
        // Local user data source pairs the session with the application.
        this.provideLocalAuthDataSourceProvider =
                DoubleCheck.provider(
                        DataSourceModule_ProvideLocalAuthDataSourceFactory.create(
                                builder.dataSourceModule,
                                provideSessionProvider,
                                provideApplicationProvider
                        )
                );
        // The user repository is assembled from the remote and local user data sources; many
        // injection targets read this single instance.
        this.provideAuthRepositoryProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvideAuthRepositoryFactory.create(
                                builder.repositoryModule,
                                provideRemoteAuthDataSourceProvider,
                                provideLocalAuthDataSourceProvider
                        )
                );
        // One database per component, created from the application on first DAO use.
        this.provideDatabaseProvider =
                DoubleCheck.provider(
                        DataBaseModule_ProvideDatabaseFactory.create(
                                builder.dataBaseModule,
                                provideApplicationProvider
                        )
                );
        // Skill DAO from the shared database.
        this.provideSkillDaoProvider =
                DoubleCheck.provider(
                        DataBaseModule_ProvideSkillDaoFactory.create(
                                builder.dataBaseModule,
                                provideDatabaseProvider
                        )
                );
        // Skill group DAO from the same database.
        this.provideSkillGroupDaoProvider =
                DoubleCheck.provider(
                        DataBaseModule_ProvideSkillGroupDaoFactory.create(
                                builder.dataBaseModule,
                                provideDatabaseProvider
                        )
                );
        // Local skill source combines both skill DAOs and the session.
        this.provideSkillLocalDataSourceProvider =
                DoubleCheck.provider(
                        DataSourceModule_ProvideSkillLocalDataSourceFactory.create(
                                builder.dataSourceModule,
                                provideSkillDaoProvider,
                                provideSkillGroupDaoProvider,
                                provideSessionProvider
                        )
                );
        // Remote skill data comes through the user service, not a separate skill service.
        this.provideSkillRemoteDataSourceProvider =
                DoubleCheck.provider(
                        DataSourceModule_ProvideSkillRemoteDataSourceFactory.create(
                                builder.dataSourceModule,
                                provideAuthServiceProvider
                        )
                );
        // Skill repository joins the local and remote skill sources; the login and profile
        // factories share it.
        this.provideSkillRepositoryProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvideSkillRepositoryFactory.create(
                                builder.repositoryModule,
                                provideSkillLocalDataSourceProvider,
                                provideSkillRemoteDataSourceProvider
                        )
                );
        // Company service, which the remote order data source also captures besides the remote
        // company source.
        this.provideCompanyServiceProvider =
                DoubleCheck.provider(
                        HttpModule_ProvideCompanyServiceFactory.create(
                                builder.httpModule,
                                provideRetrofitProvider
                        )
                );
        // Remote company data source built from the company service alone.
        this.provideRemoteCompanyDataSourceProvider =
                DoubleCheck.provider(
                        DataSourceModule_ProvideRemoteCompanyDataSourceFactory.create(
                                builder.dataSourceModule,
                                provideCompanyServiceProvider
                        )
                );
        // Local company data source built from app company, so it reads and writes the same object
        // the UI classes receive.
        this.provideLocalCompanyDataSourceProvider =
                DoubleCheck.provider(
                        DataSourceModule_ProvideLocalCompanyDataSourceFactory.create(
                                builder.dataSourceModule,
                                provideAppCompanyProvider
                        )
                );
        // Company repository joins remote and local company sources; used by the splash factory
        // and the push worker.
        this.provideCompanyRepositoryProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvideCompanyRepositoryFactory.create(
                                builder.repositoryModule,
                                provideRemoteCompanyDataSourceProvider,
                                provideLocalCompanyDataSourceProvider
                        )
                );
        // Order service from the shared Retrofit.
        this.provideOrderServiceProvider =
                DoubleCheck.provider(
                        HttpModule_ProvideOrderServiceFactory.create(
                                builder.httpModule,
                                provideRetrofitProvider
                        )
                );
        // Geo service, captured by the remote order data source, the remote geo data source and
        // the address map provider.
        this.provideGeoServiceProvider =
                DoubleCheck.provider(
                        HttpModule_ProvideGeoServiceFactory.create(
                                builder.httpModule,
                                provideRetrofitProvider
                        )
                );
        // Bid service, captured by both the remote order data source and the remote bid data
        // source.
        this.provideBidServiceProvider =
                DoubleCheck.provider(
                        HttpModule_ProvideBidServiceFactory.create(
                                builder.httpModule,
                                provideRetrofitProvider
                        )
                );
        // Address cache from the application and Gson; must be assigned before the remote order
        // data source.
        this.provideAddressCacherProvider =
                DoubleCheck.provider(
                        ApplicationModule_ProvideAddressCacherFactory.create(
                                builder.applicationModule,
                                provideApplicationProvider,
                                provideGsonProvider
                        )
                );
        // The remote order data source has six inputs, so the order, geo, bid and company
        // services, the address cache and Gson must all be assigned above this line.
        this.provideRemoteOrderDataSourceProvider =
                DoubleCheck.provider(
                        DataSourceModule_ProvideRemoteOrderDataSourceFactory.create(
                                builder.dataSourceModule,
                                provideOrderServiceProvider,
                                provideGeoServiceProvider,
                                provideBidServiceProvider,
                                provideAddressCacherProvider,
                                provideGsonProvider,
                                provideCompanyServiceProvider
                        )
                );
        // Order DAO from the shared database.
        this.provideOrderDaoProvider =
                DoubleCheck.provider(
                        DataBaseModule_ProvideOrderDaoFactory.create(
                                builder.dataBaseModule,
                                provideDatabaseProvider
                        )
                );
        // Order assignment DAO from the same database.
        this.provideOrderAssignmentDaoProvider =
                DoubleCheck.provider(
                        DataBaseModule_ProvideOrderAssignmentDaoFactory.create(
                                builder.dataBaseModule,
                                provideDatabaseProvider
                        )
                );
        // Local order source combines the session with the order and assignment DAOs.
        this.provideLocalOrderDataSourceProvider =
                DoubleCheck.provider(
                        DataSourceModule_ProvideLocalOrderDataSourceFactory.create(
                                builder.dataSourceModule,
                                provideSessionProvider,
                                provideOrderDaoProvider,
                                provideOrderAssignmentDaoProvider
                        )
                );
        // Order repository joins the remote and local order sources; the orders, detail,
        // proof-of-delivery and balance factories, DashboardFragment and the push worker share it.
        this.provideOrderRepositoryProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvideOrderRepositoryFactory.create(
                                builder.repositoryModule,
                                provideRemoteOrderDataSourceProvider,
                                provideLocalOrderDataSourceProvider
                        )
                );
        // Notification DAO from the shared database.
        this.provideNotificationDaoProvider =
                DoubleCheck.provider(
                        DataBaseModule_ProvideNotificationDaoFactory.create(
                                builder.dataBaseModule,
                                provideDatabaseProvider
                        )
                );
        // Local notification source combines the notification DAO with the session.
        this.provideLocalNotificationDataSourceProvider =
                DoubleCheck.provider(
                        DataSourceModule_ProvideLocalNotificationDataSourceFactory.create(
                                builder.dataSourceModule,
                                provideNotificationDaoProvider,
                                provideSessionProvider
                        )
                );
        // Notification repository built only from the local source; the notifications factory and
        // push worker share it.
        this.provideNotificationRepositoryProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvideNotificationRepositoryFactory.create(
                                builder.repositoryModule,
                                provideLocalNotificationDataSourceProvider
                        )
                );
        // Field named for rating but typed ReviewService; it feeds only the remote rating source.
        this.provideRatingServiceProvider =
                DoubleCheck.provider(
                        HttpModule_ProvideRatingServiceFactory.create(
                                builder.httpModule,
                                provideRetrofitProvider
                        )
                );
        // Remote rating source from that service.
        this.provideRemoteRatingDataSourceProvider =
                DoubleCheck.provider(
                        DataSourceModule_ProvideRemoteRatingDataSourceFactory.create(
                                builder.dataSourceModule,
                                provideRatingServiceProvider
                        )
                );
        // Rating DAO from the shared database.
        this.provideRateDaoProvider =
                DoubleCheck.provider(
                        DataBaseModule_ProvideRateDaoFactory.create(
                                builder.dataBaseModule,
                                provideDatabaseProvider
                        )
                );
        // Local rating source combines the rating DAO with the session.
        this.provideLocalRatingDataSourceProvider =
                DoubleCheck.provider(
                        DataSourceModule_ProvideLocalRatingDataSourceFactory.create(
                                builder.dataSourceModule,
                                provideRateDaoProvider,
                                provideSessionProvider
                        )
                );
        // Rating repository joins the remote and local rating sources; the profile and
        // orderable-detail factories share it.
        this.provideRatingRepositoryProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvideRatingRepositoryFactory.create(
                                builder.repositoryModule,
                                provideRemoteRatingDataSourceProvider,
                                provideLocalRatingDataSourceProvider
                        )
                );
        // Remote bid source from the bid service.
        this.provideRemoteBidDataSourceProvider =
                DoubleCheck.provider(
                        DataSourceModule_ProvideRemoteBidDataSourceFactory.create(
                                builder.dataSourceModule,
                                provideBidServiceProvider
                        )
                );
        // Bid repository built only from the remote bid source; the orderable-detail factory and
        // the push worker share it.
        this.provideBidRepositoryProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvideBidRepositoryFactory.create(
                                builder.repositoryModule,
                                provideRemoteBidDataSourceProvider
                        )
                );
        // Remote geo source pairs the geo service with the configuration.
        this.provideRemoteGeoDataSourceProvider =
                DoubleCheck.provider(
                        DataSourceModule_ProvideRemoteGeoDataSourceFactory.create(
                                builder.dataSourceModule,
                                provideGeoServiceProvider,
                                provideAppConfigurationProvider
                        )
                );
        // Route cache from the application and Gson, separate from the address cache.
        this.provideRouteCacherProvider =
                DoubleCheck.provider(
                        ApplicationModule_ProvideRouteCacherFactory.create(
                                builder.applicationModule,
                                provideApplicationProvider,
                                provideGsonProvider
                        )
                );
        // Local geo source wraps the route cache.
        this.provideLocalGeoDataSourceProvider =
                DoubleCheck.provider(
                        DataSourceModule_ProvideLocalGeoDataSourceFactory.create(
                                builder.dataSourceModule,
                                provideRouteCacherProvider
                        )
                );
        // Geo repository joins the remote and local geo sources; the orderable-detail and
        // proof-of-delivery factories share it.
        this.provideGeoRepositoryProvider =
                DoubleCheck.provider(
                        RepositoryModule_ProvideGeoRepositoryFactory.create(
                                builder.repositoryModule,
                                provideRemoteGeoDataSourceProvider,
                                provideLocalGeoDataSourceProvider
                        )
                );
        // Copied for the map-provider getters; like applicationModule it is read only after
        // initialize returns.
        this.geoModule = builder.geoModule;
        // Notification manager from the application; placed last because only
        // getNotificationHelper reads it, after construction.
        this.provideNotificationManagerProvider =
                DoubleCheck.provider(
                        ApplicationModule_ProvideNotificationManagerFactory.create(
                                builder.applicationModule,
                                provideApplicationProvider
                        )
                );
    }

    /**
     * Each public inject forwards to a private method that fills the target and returns it; the
     * returned value is dropped here.
     */
    @Override
    public void inject(App app) {
        injectApp(app);
    }

    /**
     * The location service gets location, updater, session and user repository values shared with
     * the UI classes.
     */
    @Override
    public void inject(LocationService service) {
        injectLocationService(service);
    }

    /**
     * Activity injections below all go through the same four base-activity fields before their own
     * ones.
     */
    @Override
    public void inject(LoginActivity activity) {
        injectLoginActivity(activity);
    }

    @Override
    public void inject(SplashActivity activity) {
        injectSplashActivity(activity);
    }

    @Override
    public void inject(HomeActivity activity) {
        injectHomeActivity(activity);
    }

    @Override
    public void inject(MapActivity activity) {
        injectMapActivity(activity);
    }

    @Override
    public void inject(PhoneVerificationActivity activity) {
        injectPhoneVerificationActivity(activity);
    }

    /**
     * Fragment injections below share the four base-fragment fields, except the three dialog
     * fragments, which have their own.
     */
    @Override
    public void inject(NotificationsFragment fragment) {
        injectNotificationsFragment(fragment);
    }

    @Override
    public void inject(OrdersFragment fragment) {
        injectOrdersFragment(fragment);
    }

    @Override
    public void inject(OrderSectionFragment fragment) {
        injectOrderSectionFragment(fragment);
    }

    @Override
    public void inject(ProfileFragment fragment) {
        injectProfileFragment(fragment);
    }

    @Override
    public void inject(DashboardFragment fragment) {
        injectDashboardFragment(fragment);
    }

    @Override
    public void inject(OrderableDetailActivity activity) {
        injectOrderableDetailActivity(activity);
    }

    @Override
    public void inject(OrderableActivityV2 v) {
        injectOrderableActivityV2(v);
    }

    @Override
    public void inject(ProofOfDeliveryActivity activity) {
        injectProofOfDeliveryActivity(activity);
    }

    @Override
    public void inject(BalanceActivity activity) {
        injectBalanceActivity(activity);
    }

    @Override
    public void inject(SignatureProofOfDeliveryFragment fragment) {
        injectSignatureProofOfDeliveryFragment(fragment);
    }

    @Override
    public void inject(PhotoProofOfDeliveryFragment fragment) {
        injectPhotoProofOfDeliveryFragment(fragment);
    }

    @Override
    public void inject(FormProofOfDeliveryFragment fragment) {
        injectFormProofOfDeliveryFragment(fragment);
    }

    @Override
    public void inject(CodeProofOfDeliveryFragment fragment) {
        injectCodeProofOfDeliveryFragment(fragment);
    }

    @Override
    public void inject(ProfileInfoFragment fragment) {
        injectProfileInfoFragment(fragment);
    }

    @Override
    public void inject(SettingsFragment fragment) {
        injectSettingsFragment(fragment);
    }

    @Override
    public void inject(StatisticsFragment fragment) {
        injectStatisticsFragment(fragment);
    }

    @Override
    public void inject(CompanyFragment fragment) {
        injectCompanyFragment(fragment);
    }

    @Override
    public void inject(FilterDialogFragment fragment) {
        injectFilterDialogFragment(fragment);
    }

    @Override
    public void inject(OrderDialogFragment fragment) {
        injectOrderDialogFragment(fragment);
    }

    @Override
    public void inject(BidDialogFragment fragment) {
        injectBidDialogFragment(fragment);
    }

    /**
     * Workers are injected with the same shared repositories as the UI, so data written by a
     * worker goes through the same repository objects.
     */
    @Override
    public void inject(PushNotificationWorker worker) {
        injectPushNotificationWorker(worker);
    }

    @Override
    public void inject(FirebaseTokenUpdateWorker worker) {
        injectFirebaseTokenUpdateWorker(worker);
    }

    /**
     * Settings come from the memoized provider; the dispose bag is asked of the module on each
     * call, so App does not share this component's dispose-bag value with any later injection.
     */
    private App injectApp(App instance) {
        App_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
        App_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory.proxyProvideDisposeBag(applicationModule)
        );
        return instance;
    }

    /**
     * Four of the five values are memoized and shared; only the dispose bag is requested from the
     * module for this service alone.
     */
    private LocationService injectLocationService(LocationService instance) {
        LocationService_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory
                        .proxyProvideDisposeBag(applicationModule)
        );
        LocationService_MembersInjector.injectLocationProvider(
                instance,
                this.provideLocationProvider.get()
        );
        LocationService_MembersInjector.injectLocationUpdater(
                instance,
                this.provideLocationUpdaterProvider.get()
        );
        LocationService_MembersInjector.injectSession(instance, this.provideSessionProvider.get());
        LocationService_MembersInjector.injectUserRepository(
                instance,
                this.provideAuthRepositoryProvider.get()
        );
        return instance;
    }

    /**
     * Fills a factory just made by getLoginViewModelFactory; the first call may trigger creation
     * of the whole user and skill repository chains, including Retrofit and the database.
     */
    private LoginViewModelFactory injectLoginViewModelFactory(LoginViewModelFactory instance) {
        LoginViewModelFactory_MembersInjector.injectApplication(
                instance,
                provideApplicationProvider.get()
        );
        LoginViewModelFactory_MembersInjector.injectAuthRepository(
                instance,
                provideAuthRepositoryProvider.get()
        );
        LoginViewModelFactory_MembersInjector.injectSkillRepository(
                instance,
                provideSkillRepositoryProvider.get()
        );
        return instance;
    }

    /**
     * Base fields are set before the screen's own factory, matching the order used for every
     * activity here; each activity gets its own dispose bag request but the shared session, app
     * company and settings.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
        BaseActivity_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory.proxyProvideDisposeBag(applicationModule)
        );
        BaseActivity_MembersInjector.injectSession(instance, provideSessionProvider.get());
        BaseActivity_MembersInjector.injectAppCompany(instance, provideAppCompanyProvider.get());
        BaseActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
        LoginActivity_MembersInjector.injectFactory(instance, getLoginViewModelFactory());
        return instance;
    }

    /**
     * The company repository here is the same object the push worker receives.
     */
    private SplashViewModelFactory injectSplashViewModelFactory(SplashViewModelFactory instance) {
        SplashViewModelFactory_MembersInjector.injectApplication(
                instance,
                provideApplicationProvider.get()
        );
        SplashViewModelFactory_MembersInjector.injectCompanyRepository(
                instance,
                provideCompanyRepositoryProvider.get()
        );
        SplashViewModelFactory_MembersInjector.injectAuthRepository(
                instance,
                provideAuthRepositoryProvider.get()
        );
        return instance;
    }

    /**
     * Same base sequence as the other activities, followed by a splash factory built for this
     * activity.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
        BaseActivity_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory.proxyProvideDisposeBag(applicationModule)
        );
        BaseActivity_MembersInjector.injectSession(instance, provideSessionProvider.get());
        BaseActivity_MembersInjector.injectAppCompany(instance, provideAppCompanyProvider.get());
        BaseActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
        SplashActivity_MembersInjector.injectFactory(instance, getSplashViewModelFactory());
        return instance;
    }

    /**
     * Sets four fields; the location updater and session are the same ones the location service
     * holds.
     */
    private HomeViewModelFactory injectHomeViewModelFactory(HomeViewModelFactory instance) {
        HomeViewModelFactory_MembersInjector.injectApplication(
                instance,
                provideApplicationProvider.get()
        );
        HomeViewModelFactory_MembersInjector.injectAuthRepository(
                instance,
                provideAuthRepositoryProvider.get()
        );
        HomeViewModelFactory_MembersInjector.injectLocationUpdater(
                instance,
                provideLocationUpdaterProvider.get()
        );
        HomeViewModelFactory_MembersInjector.injectSession(instance, provideSessionProvider.get());
        return instance;
    }

    /**
     * Only the application and order repository are set; all six users of this factory therefore
     * read the same repository.
     */
    private OrdersViewModelFactory injectOrdersViewModelFactory(OrdersViewModelFactory instance) {
        OrdersViewModelFactory_MembersInjector.injectApplication(
                instance,
                provideApplicationProvider.get()
        );
        OrdersViewModelFactory_MembersInjector.injectOrderRepository(
                instance,
                provideOrderRepositoryProvider.get()
        );
        return instance;
    }

    /**
     * Sets the application and the notification repository shared with the push worker.
     */
    private NotificationsViewModelFactory injectNotificationsViewModelFactory(
            NotificationsViewModelFactory instance
    ) {
        NotificationsViewModelFactory_MembersInjector.injectApplication(
                instance,
                provideApplicationProvider.get()
        );
        NotificationsViewModelFactory_MembersInjector.injectNotificationRepository(
                instance,
                provideNotificationRepositoryProvider.get()
        );
        return instance;
    }

    /**
     * Sets four fields: application plus the rating, user and skill repositories.
     */
    private ProfileViewModelFactory injectProfileViewModelFactory(ProfileViewModelFactory instance) {
        ProfileViewModelFactory_MembersInjector.injectApplication(
                instance,
                provideApplicationProvider.get()
        );
        ProfileViewModelFactory_MembersInjector.injectRatingRepository(
                instance,
                provideRatingRepositoryProvider.get()
        );
        ProfileViewModelFactory_MembersInjector.injectAuthRepository(
                instance,
                provideAuthRepositoryProvider.get()
        );
        ProfileViewModelFactory_MembersInjector.injectSkillRepository(
                instance,
                provideSkillRepositoryProvider.get()
        );
        return instance;
    }

    /**
     * Sets the application and the user repository.
     */
    private StatisticsViewModelFactory injectStatisticsViewModelFactory(
            StatisticsViewModelFactory instance
    ) {
        StatisticsViewModelFactory_MembersInjector.injectApplication(
                instance,
                provideApplicationProvider.get()
        );
        StatisticsViewModelFactory_MembersInjector.injectAuthRepository(
                instance,
                provideAuthRepositoryProvider.get()
        );
        return instance;
    }

    /**
     * HomeActivity receives five separately built view model factories in addition to the base
     * fields, so it triggers five factory creations and, on first launch, the chains behind every
     * repository they need.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
        BaseActivity_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory.proxyProvideDisposeBag(applicationModule)
        );
        BaseActivity_MembersInjector.injectSession(instance, provideSessionProvider.get());
        BaseActivity_MembersInjector.injectAppCompany(instance, provideAppCompanyProvider.get());
        BaseActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
        HomeActivity_MembersInjector.injectFactory(instance, getHomeViewModelFactory());
        HomeActivity_MembersInjector.injectOrdersViewModelFactory(
                instance,
                getOrdersViewModelFactory()
        );
        HomeActivity_MembersInjector.injectNotificationsViewModelFactory(
                instance,
                getNotificationsViewModelFactory()
        );
        HomeActivity_MembersInjector.injectProfileViewModelFactory(
                instance,
                getProfileViewModelFactory()
        );
        HomeActivity_MembersInjector.injectStatisticsViewModelFactory(
                instance,
                getStatisticsViewModelFactory()
        );
        HomeActivity_MembersInjector.injectLocationProvider(instance, provideLocationProvider.get());
        return instance;
    }

    /**
     * Sets seven fields; the address map provider is the only one that is not shared, since
     * getAddressMapProviderOf asks the module each time.
     */
    private OrderableDetailViewModelFactory injectOrderableDetailViewModelFactory(
            OrderableDetailViewModelFactory instance
    ) {
        OrderableDetailViewModelFactory_MembersInjector.injectApplication(
                instance,
                provideApplicationProvider.get()
        );
        OrderableDetailViewModelFactory_MembersInjector.injectSession(
                instance,
                provideSessionProvider.get()
        );
        OrderableDetailViewModelFactory_MembersInjector.injectOrderRepository(
                instance,
                provideOrderRepositoryProvider.get()
        );
        OrderableDetailViewModelFactory_MembersInjector.injectBidRepository(
                instance,
                provideBidRepositoryProvider.get()
        );
        OrderableDetailViewModelFactory_MembersInjector.injectRatingRepository(
                instance,
                provideRatingRepositoryProvider.get()
        );
        OrderableDetailViewModelFactory_MembersInjector.injectGeoRepository(
                instance,
                provideGeoRepositoryProvider.get()
        );
        OrderableDetailViewModelFactory_MembersInjector.injectAddressMapProvider(
                instance,
                getAddressMapProviderOf()
        );
        return instance;
    }

    /**
     * MapActivity reuses the orderable-detail factory type and also reads the shared configuration
     * and location provider.
     */
    private MapActivity injectMapActivity(MapActivity instance) {
        BaseActivity_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory.proxyProvideDisposeBag(applicationModule)
        );
        BaseActivity_MembersInjector.injectSession(instance, provideSessionProvider.get());
        BaseActivity_MembersInjector.injectAppCompany(instance, provideAppCompanyProvider.get());
        BaseActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
        MapActivity_MembersInjector.injectFactory(
                instance,
                getOrderableDetailViewModelFactory()
        );
        MapActivity_MembersInjector.injectAppConfiguration(
                instance,
                provideAppConfigurationProvider.get()
        );
        MapActivity_MembersInjector.injectLocationProvider(
                instance,
                provideLocationProvider.get()
        );
        return instance;
    }

    /**
     * Sets the application and the user repository.
     */
    private PhoneVerificationViewModelFactory injectPhoneVerificationViewModelFactory(
            PhoneVerificationViewModelFactory instance
    ) {
        PhoneVerificationViewModelFactory_MembersInjector.injectApplication(
                instance,
                provideApplicationProvider.get()
        );
        PhoneVerificationViewModelFactory_MembersInjector.injectAuthRepository(
                instance,
                provideAuthRepositoryProvider.get()
        );
        return instance;
    }

    /**
     * Base activity fields, then a phone verification factory built for this activity.
     */
    private PhoneVerificationActivity injectPhoneVerificationActivity(
            PhoneVerificationActivity instance
    ) {
        BaseActivity_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory.proxyProvideDisposeBag(applicationModule)
        );
        BaseActivity_MembersInjector.injectSession(instance, provideSessionProvider.get());
        BaseActivity_MembersInjector.injectAppCompany(instance, provideAppCompanyProvider.get());
        BaseActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
        PhoneVerificationActivity_MembersInjector.injectFactory(
                instance,
                getPhoneVerificationViewModelFactory()
        );
        return instance;
    }

    /**
     * Fragments set the session before the dispose bag, unlike activities, which start with the
     * dispose bag; the four base values are the same shared objects either way.
     */
    private NotificationsFragment injectNotificationsFragment(NotificationsFragment instance) {
        BaseFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
        BaseFragment_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory
                        .proxyProvideDisposeBag(applicationModule)
        );
        BaseFragment_MembersInjector.injectAppCompany(instance, provideAppCompanyProvider.get());
        BaseFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
        NotificationsFragment_MembersInjector.injectFactory(
                instance,
                getNotificationsViewModelFactory()
        );
        return instance;
    }

    /**
     * Base fragment fields, then an orders factory built for this fragment.
     */
    private OrdersFragment injectOrdersFragment(OrdersFragment instance) {
        BaseFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
        BaseFragment_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory.proxyProvideDisposeBag(applicationModule)
        );
        BaseFragment_MembersInjector.injectAppCompany(instance, provideAppCompanyProvider.get());
        BaseFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
        OrdersFragment_MembersInjector.injectFactory(instance, getOrdersViewModelFactory());
        return instance;
    }

    /**
     * Besides its orders factory, this fragment receives a static map provider requested for it
     * alone and the shared location provider.
     */
    private OrderSectionFragment injectOrderSectionFragment(OrderSectionFragment instance) {
        BaseFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
        BaseFragment_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory.proxyProvideDisposeBag(applicationModule)
        );
        BaseFragment_MembersInjector.injectAppCompany(instance, provideAppCompanyProvider.get());
        BaseFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
        OrderSectionFragment_MembersInjector.injectFactory(instance, getOrdersViewModelFactory());
        OrderSectionFragment_MembersInjector.injectStaticMapProvider(
                instance,
                getStaticMapProvider()
        );
        OrderSectionFragment_MembersInjector.injectLocationProvider(
                instance,
                provideLocationProvider.get()
        );
        return instance;
    }

    /**
     * Receives both a profile factory and a home factory, each built by its own call.
     */
    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
        BaseFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
        BaseFragment_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory.proxyProvideDisposeBag(applicationModule)
        );
        BaseFragment_MembersInjector.injectAppCompany(instance, provideAppCompanyProvider.get());
        BaseFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
        ProfileFragment_MembersInjector.injectFactory(instance, getProfileViewModelFactory());
        ProfileFragment_MembersInjector.injectHomeViewModelFactory(
                instance,
                getHomeViewModelFactory()
        );
        return instance;
    }

    /**
     * Sets the application and the user repository.
     */
    private DashboardViewModelFactory injectDashboardViewModelFactory(
            DashboardViewModelFactory instance
    ) {
        DashboardViewModelFactory_MembersInjector.injectApplication(
                instance,
                provideApplicationProvider.get()
        );
        DashboardViewModelFactory_MembersInjector.injectAuthRepository(
                instance,
                provideAuthRepositoryProvider.get()
        );
        return instance;
    }

    /**
     * The heaviest fragment injection: three factories, a static map provider, a notification
     * helper that requests a second static map provider, the shared location provider and the
     * shared order repository.
     */
    private DashboardFragment injectDashboardFragment(DashboardFragment instance) {
        BaseFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
        BaseFragment_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory.proxyProvideDisposeBag(applicationModule)
        );
        BaseFragment_MembersInjector.injectAppCompany(instance, provideAppCompanyProvider.get());
        BaseFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
        DashboardFragment_MembersInjector.injectFactory(instance, getDashboardViewModelFactory());
        DashboardFragment_MembersInjector.injectOrdersViewModelFactory(
                instance,
                getOrdersViewModelFactory()
        );
        DashboardFragment_MembersInjector.injectHomeViewModelFactory(
                instance,
                getHomeViewModelFactory()
        );
        DashboardFragment_MembersInjector.injectStaticMapProvider(instance, getStaticMapProvider());
        DashboardFragment_MembersInjector.injectNotificationHelper(
                instance,
                getNotificationHelper()
        );
        DashboardFragment_MembersInjector.injectLocationProvider(
                instance,
                provideLocationProvider.get()
        );
        DashboardFragment_MembersInjector.injectOrderRepository(
                instance,
                provideOrderRepositoryProvider.get()
        );
        return instance;
    }

    /**
     * Base activity fields, an orderable-detail factory and a static map provider requested for
     * this activity.
     */
    private OrderableDetailActivity injectOrderableDetailActivity(OrderableDetailActivity instance) {
        BaseActivity_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory.proxyProvideDisposeBag(applicationModule)
        );
        BaseActivity_MembersInjector.injectSession(instance, provideSessionProvider.get());
        BaseActivity_MembersInjector.injectAppCompany(instance, provideAppCompanyProvider.get());
        BaseActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
        OrderableDetailActivity_MembersInjector.injectFactory(
                instance,
                getOrderableDetailViewModelFactory()
        );
        OrderableDetailActivity_MembersInjector.injectStaticMapProvider(
                instance,
                getStaticMapProvider()
        );
        return instance;
    }

    /**
     * Like OrderableDetailActivity plus the shared location provider and configuration.
     */
    private OrderableActivityV2 injectOrderableActivityV2(OrderableActivityV2 instance) {
        BaseActivity_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory.proxyProvideDisposeBag(applicationModule)
        );
        BaseActivity_MembersInjector.injectSession(instance, provideSessionProvider.get());
        BaseActivity_MembersInjector.injectAppCompany(instance, provideAppCompanyProvider.get());
        BaseActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
        OrderableActivityV2_MembersInjector.injectFactory(
                instance,
                getOrderableDetailViewModelFactory()
        );
        OrderableActivityV2_MembersInjector.injectStaticMapProvider(
                instance,
                getStaticMapProvider()
        );
        OrderableActivityV2_MembersInjector.injectLocationProvider(
                instance,
                provideLocationProvider.get()
        );
        OrderableActivityV2_MembersInjector.injectAppConfiguration(
                instance,
                provideAppConfigurationProvider.get()
        );
        return instance;
    }

    /**
     * Sets the application and the order and geo repositories shared across the proof-of-delivery
     * screens.
     */
    private ProofOfDeliveryViewModelFactory injectProofOfDeliveryViewModelFactory(
            ProofOfDeliveryViewModelFactory instance
    ) {
        ProofOfDeliveryViewModelFactory_MembersInjector.injectApplication(
                instance,
                provideApplicationProvider.get()
        );
        ProofOfDeliveryViewModelFactory_MembersInjector.injectOrderRepository(
                instance,
                provideOrderRepositoryProvider.get()
        );
        ProofOfDeliveryViewModelFactory_MembersInjector.injectGeoRepository(
                instance,
                provideGeoRepositoryProvider.get()
        );
        return instance;
    }

    /**
     * Base activity fields, then a proof-of-delivery factory separate from the ones its fragments
     * receive.
     */
    private ProofOfDeliveryActivity injectProofOfDeliveryActivity(ProofOfDeliveryActivity instance) {
        BaseActivity_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory.proxyProvideDisposeBag(applicationModule)
        );
        BaseActivity_MembersInjector.injectSession(instance, provideSessionProvider.get());
        BaseActivity_MembersInjector.injectAppCompany(instance, provideAppCompanyProvider.get());
        BaseActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
        ProofOfDeliveryActivity_MembersInjector.injectFactory(
                instance,
                getProofOfDeliveryViewModelFactory()
        );
        return instance;
    }

    /**
     * Sets the application and the order repository.
     */
    private BalanceViewModelFactory injectBalanceViewModelFactory(BalanceViewModelFactory instance) {
        BalanceViewModelFactory_MembersInjector.injectApplication(
                instance,
                provideApplicationProvider.get()
        );
        BalanceViewModelFactory_MembersInjector.injectOrderRepository(
                instance,
                provideOrderRepositoryProvider.get()
        );
        return instance;
    }

    /**
     * Base activity fields, then a balance factory built for this activity.
     */
    private BalanceActivity injectBalanceActivity(BalanceActivity instance) {
        BaseActivity_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory.proxyProvideDisposeBag(applicationModule)
        );
        BaseActivity_MembersInjector.injectSession(instance, provideSessionProvider.get());
        BaseActivity_MembersInjector.injectAppCompany(instance, provideAppCompanyProvider.get());
        BaseActivity_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
        BalanceActivity_MembersInjector.injectFactory(instance, getBalanceViewModelFactory());
        return instance;
    }

    /**
     * Each proof-of-delivery fragment gets its own factory object, though all of them point at the
     * same repositories as the activity's factory.
     */
    private SignatureProofOfDeliveryFragment injectSignatureProofOfDeliveryFragment(
            SignatureProofOfDeliveryFragment instance
    ) {
        BaseFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
        BaseFragment_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory.proxyProvideDisposeBag(applicationModule)
        );
        BaseFragment_MembersInjector.injectAppCompany(instance, provideAppCompanyProvider.get());
        BaseFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
        SignatureProofOfDeliveryFragment_MembersInjector.injectFactory(
                instance,
                getProofOfDeliveryViewModelFactory()
        );
        return instance;
    }

    /**
     * Adds the shared location provider to the usual proof-of-delivery fragment fields.
     */
    private PhotoProofOfDeliveryFragment injectPhotoProofOfDeliveryFragment(
            PhotoProofOfDeliveryFragment instance
    ) {
        BaseFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
        BaseFragment_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory.proxyProvideDisposeBag(applicationModule)
        );
        BaseFragment_MembersInjector.injectAppCompany(instance, provideAppCompanyProvider.get());
        BaseFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
        PhotoProofOfDeliveryFragment_MembersInjector.injectFactory(
                instance,
                getProofOfDeliveryViewModelFactory()
        );
        PhotoProofOfDeliveryFragment_MembersInjector.injectLocationProvider(
                instance,
                provideLocationProvider.get()
        );
        return instance;
    }

    /**
     * Usual base fragment fields plus a proof-of-delivery factory.
     */
    private FormProofOfDeliveryFragment injectFormProofOfDeliveryFragment(FormProofOfDeliveryFragment instance) {
        BaseFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
        BaseFragment_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory.proxyProvideDisposeBag(applicationModule)
        );
        BaseFragment_MembersInjector.injectAppCompany(instance, provideAppCompanyProvider.get());
        BaseFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
        FormProofOfDeliveryFragment_MembersInjector.injectFactory(
                instance,
                getProofOfDeliveryViewModelFactory()
        );
        return instance;
    }

    /**
     * Usual base fragment fields plus a proof-of-delivery factory.
     */
    private CodeProofOfDeliveryFragment injectCodeProofOfDeliveryFragment(CodeProofOfDeliveryFragment instance) {
        BaseFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
        BaseFragment_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory.proxyProvideDisposeBag(applicationModule)
        );
        BaseFragment_MembersInjector.injectAppCompany(instance, provideAppCompanyProvider.get());
        BaseFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
        CodeProofOfDeliveryFragment_MembersInjector.injectFactory(
                instance,
                getProofOfDeliveryViewModelFactory()
        );
        return instance;
    }

    /**
     * Reuses the profile factory type; it gets its own instance, separate from ProfileFragment's.
     */
    private ProfileInfoFragment injectProfileInfoFragment(ProfileInfoFragment instance) {
        BaseFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
        BaseFragment_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory.proxyProvideDisposeBag(applicationModule)
        );
        BaseFragment_MembersInjector.injectAppCompany(instance, provideAppCompanyProvider.get());
        BaseFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
        ProfileInfoFragment_MembersInjector.injectFactory(instance, getProfileViewModelFactory());
        return instance;
    }

    /**
     * Sets the application and the user repository.
     */
    private SettingsViewModelFactory injectSettingsViewModelFactory(SettingsViewModelFactory instance) {
        SettingsViewModelFactory_MembersInjector.injectApplication(
                instance,
                provideApplicationProvider.get()
        );
        SettingsViewModelFactory_MembersInjector.injectAuthRepository(
                instance,
                provideAuthRepositoryProvider.get()
        );
        return instance;
    }

    /**
     * Receives a home factory, a settings factory, the shared configuration and a notification
     * helper built for this fragment.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        BaseFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
        BaseFragment_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory.proxyProvideDisposeBag(applicationModule)
        );
        BaseFragment_MembersInjector.injectAppCompany(instance, provideAppCompanyProvider.get());
        BaseFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
        SettingsFragment_MembersInjector.injectHomeViewModelFactory(
                instance,
                getHomeViewModelFactory()
        );
        SettingsFragment_MembersInjector.injectViewModelFactory(
                instance,
                getSettingsViewModelFactory()
        );
        SettingsFragment_MembersInjector.injectAppConfiguration(
                instance,
                provideAppConfigurationProvider.get()
        );
        SettingsFragment_MembersInjector.injectNotificationHelper(
                instance,
                getNotificationHelper()
        );
        return instance;
    }

    /**
     * Receives a statistics factory and an orders factory, each built for this fragment.
     */
    private StatisticsFragment injectStatisticsFragment(StatisticsFragment instance) {
        BaseFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
        BaseFragment_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory.proxyProvideDisposeBag(applicationModule)
        );
        BaseFragment_MembersInjector.injectAppCompany(instance, provideAppCompanyProvider.get());
        BaseFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
        StatisticsFragment_MembersInjector.injectStatisticsViewModelFactory(
                instance,
                getStatisticsViewModelFactory()
        );
        StatisticsFragment_MembersInjector.injectOrdersViewModelFactory(
                instance,
                getOrdersViewModelFactory()
        );
        return instance;
    }

    /**
     * Receives a static map provider and a home factory, both built for this fragment.
     */
    private CompanyFragment injectCompanyFragment(CompanyFragment instance) {
        BaseFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
        BaseFragment_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory.proxyProvideDisposeBag(applicationModule)
        );
        BaseFragment_MembersInjector.injectAppCompany(instance, provideAppCompanyProvider.get());
        BaseFragment_MembersInjector.injectSettings(instance, provideSettingsProvider.get());
        CompanyFragment_MembersInjector.injectStaticMapProvider(
                instance,
                getStaticMapProvider()
        );
        CompanyFragment_MembersInjector.injectHomeViewModelFactory(
                instance,
                getHomeViewModelFactory()
        );
        return instance;
    }

    /**
     * Dialog fragments skip the base-fragment fields: this one gets only a dispose bag and an
     * orders factory.
     */
    private FilterDialogFragment injectFilterDialogFragment(FilterDialogFragment instance) {
        FilterDialogFragment_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory.proxyProvideDisposeBag(applicationModule)
        );
        FilterDialogFragment_MembersInjector.injectFactory(
                instance,
                getOrdersViewModelFactory()
        );
        return instance;
    }

    /**
     * Gets a dispose bag, an orderable-detail factory and the shared app company, but no session
     * or settings.
     */
    private OrderDialogFragment injectOrderDialogFragment(OrderDialogFragment instance) {
        OrderDialogFragment_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory.proxyProvideDisposeBag(applicationModule)
        );
        OrderDialogFragment_MembersInjector.injectFactory(
                instance,
                getOrderableDetailViewModelFactory()
        );
        OrderDialogFragment_MembersInjector.injectAppCompany(instance, provideAppCompanyProvider.get());
        return instance;
    }

    /**
     * Same three fields as the order dialog, with its own orderable-detail factory.
     */
    private BidDialogFragment injectBidDialogFragment(BidDialogFragment instance) {
        BidDialogFragment_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory.proxyProvideDisposeBag(applicationModule)
        );
        BidDialogFragment_MembersInjector.injectFactory(
                instance,
                getOrderableDetailViewModelFactory()
        );
        BidDialogFragment_MembersInjector.injectAppCompany(instance, provideAppCompanyProvider.get());
        return instance;
    }

    /**
     * Sets eleven fields; nine come from shared providers, while the dispose bag and notification
     * helper are made for this worker, the helper bringing its own static map provider.
     */
    private PushNotificationWorker injectPushNotificationWorker(PushNotificationWorker instance) {
        PushNotificationWorker_MembersInjector.injectGson(instance, provideGsonProvider.get());
        PushNotificationWorker_MembersInjector.injectAppCompany(
                instance,
                provideAppCompanyProvider.get()
        );
        PushNotificationWorker_MembersInjector.injectSession(
                instance,
                provideSessionProvider.get()
        );
        PushNotificationWorker_MembersInjector.injectAuthRepository(
                instance,
                provideAuthRepositoryProvider.get()
        );
        PushNotificationWorker_MembersInjector.injectNotificationRepository(
                instance,
                provideNotificationRepositoryProvider.get()
        );
        PushNotificationWorker_MembersInjector.injectOrderRepository(
                instance,
                provideOrderRepositoryProvider.get()
        );
        PushNotificationWorker_MembersInjector.injectBidRepository(
                instance,
                provideBidRepositoryProvider.get()
        );
        PushNotificationWorker_MembersInjector.injectCompanyRepository(
                instance,
                provideCompanyRepositoryProvider.get()
        );
        PushNotificationWorker_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory
                        .proxyProvideDisposeBag(applicationModule)
        );
        PushNotificationWorker_MembersInjector.injectNotificationHelper(
                instance,
                getNotificationHelper()
        );
        PushNotificationWorker_MembersInjector.injectDateFormat(
                instance,
                provideDateFormatProvider.get()
        );
        return instance;
    }

    /**
     * Needs only the session, the user repository and a dispose bag.
     */
    private FirebaseTokenUpdateWorker injectFirebaseTokenUpdateWorker(FirebaseTokenUpdateWorker instance) {
        FirebaseTokenUpdateWorker_MembersInjector.injectSession(
                instance,
                provideSessionProvider.get()
        );
        FirebaseTokenUpdateWorker_MembersInjector.injectAuthRepository(
                instance,
                provideAuthRepositoryProvider.get()
        );
        FirebaseTokenUpdateWorker_MembersInjector.injectDisposeBag(
                instance,
                ApplicationModule_ProvideDisposeBagFactory
                        .proxyProvideDisposeBag(applicationModule)
        );
        return instance;
    }

    /**
     * Collects module instances for build; setting a module replaces any earlier value, so the
     * last call for each module wins.
     */
    public static final class Builder {

        private ApplicationModule applicationModule;

        private HttpModule httpModule;

        private PreferencesModule preferencesModule;

        private ConfigurationModule configurationModule;

        private DataSourceModule dataSourceModule;

        private RepositoryModule repositoryModule;

        private DataBaseModule dataBaseModule;

        private GeoModule geoModule;

        private Builder() {
        }

        /**
         * Validates and completes the module set, then constructs the component. Calling build
         * again returns a second component that shares these module objects but builds its own
         * memoized values.
         */
        public ApplicationComponent build() {
            // ApplicationModule has no default here, so build fails fast with
            // IllegalStateException when it was never set.
            if (applicationModule == null) {
                throw new IllegalStateException(
                        ApplicationModule.class.getCanonicalName()
                                + " must be set"
                );
            }
            // Each remaining module falls back to a no-argument instance, and the default is
            // stored in the builder, so a later build reuses it.
            if (preferencesModule == null) {
                this.preferencesModule = new PreferencesModule();
            }
            if (geoModule == null) {
                this.geoModule = new GeoModule();
            }
            if (httpModule == null) {
                this.httpModule = new HttpModule();
            }
            if (configurationModule == null) {
                this.configurationModule = new ConfigurationModule();
            }
            if (dataSourceModule == null) {
                this.dataSourceModule = new DataSourceModule();
            }
            if (repositoryModule == null) {
                this.repositoryModule = new RepositoryModule();
            }
            if (dataBaseModule == null) {
                this.dataBaseModule = new DataBaseModule();
            }

            // The constructor reads the builder's module fields in initialize, so every one of
            // them must be non-null by this point.
            return new DaggerApplicationComponent(this);
        }

        /**
         * checkNotNull rejects a null module with a NullPointerException, so an unset module can
         * only come from never calling the setter.
         */
        public Builder applicationModule(ApplicationModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        /**
         * Same null check as the other setters; overrides the default HttpModule that build would
         * otherwise create.
         */
        public Builder httpModule(HttpModule httpModule) {
            this.httpModule = Preconditions.<HttpModule>checkNotNull(httpModule);
            return this;
        }

        /**
         * Overrides the default preferences module used for all three SharedPreferences bindings.
         */
        public Builder preferencesModule(PreferencesModule preferencesModule) {
            this.preferencesModule = Preconditions.<PreferencesModule>checkNotNull(preferencesModule);
            return this;
        }

        /**
         * Overrides the default configuration module behind the configuration, company id and host
         * URL bindings.
         */
        public Builder configurationModule(ConfigurationModule configurationModule) {
            this.configurationModule = Preconditions.<ConfigurationModule>checkNotNull(configurationModule);
            return this;
        }

        /**
         * Overrides the default data source module behind every local and remote data source.
         */
        public Builder dataSourceModule(DataSourceModule dataSourceModule) {
            this.dataSourceModule = Preconditions.checkNotNull(dataSourceModule);
            return this;
        }

        /**
         * Overrides the default repository module behind all eight repositories.
         */
        public Builder repositoryModule(RepositoryModule repositoryModule) {
            this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
            return this;
        }

        /**
         * Overrides the default database module behind the database and its six DAOs.
         */
        public Builder dataBaseModule(DataBaseModule dataBaseModule) {
            this.dataBaseModule = Preconditions.checkNotNull(dataBaseModule);
            return this;
        }

        /**
         * Overrides the default geo module; the component keeps this same object for its
         * map-provider calls after construction.
         */
        public Builder geoModule(GeoModule geoModule) {
            this.geoModule = Preconditions.checkNotNull(geoModule);
            return this;
        }
    }

}
