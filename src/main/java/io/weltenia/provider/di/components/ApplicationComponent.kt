/*
 * Declares the one Dagger object graph for the app, built from the eight listed modules.
 * Activities, fragments, dialogs, a location service and two workers are instantiated by Android
 * rather than by Dagger, so each passes itself to its matching inject overload to have its @Inject
 * members filled from this graph. Singleton-scoped providers return one shared instance per built
 * component, so that sharing holds only while every caller injects through the same component
 * object.
 */
package io.weltenia.provider.di.components

import dagger.Component

import io.weltenia.provider.application.App
import io.weltenia.provider.di.modules.ApplicationModule
import io.weltenia.provider.di.modules.ConfigurationModule
import io.weltenia.provider.di.modules.DataBaseModule
import io.weltenia.provider.di.modules.DataSourceModule
import io.weltenia.provider.di.modules.GeoModule
import io.weltenia.provider.di.modules.HttpModule
import io.weltenia.provider.di.modules.PreferencesModule
import io.weltenia.provider.di.modules.RepositoryModule
import io.weltenia.provider.services.LocationService
import io.weltenia.provider.view.BidDialogFragment
import io.weltenia.provider.view.FilterDialogFragment
import io.weltenia.provider.view.OrderDialogFragment
import io.weltenia.provider.view.activities.BalanceActivity
import io.weltenia.provider.view.activities.HomeActivity
import io.weltenia.provider.view.activities.LoginActivity
import io.weltenia.provider.view.activities.MapActivity
import io.weltenia.provider.view.activities.OrderableActivityV2
import io.weltenia.provider.view.activities.OrderableDetailActivity
import io.weltenia.provider.view.activities.PhoneVerificationActivity
import io.weltenia.provider.view.activities.ProofOfDeliveryActivity
import io.weltenia.provider.view.activities.SplashActivity
import io.weltenia.provider.view.fragments.CodeProofOfDeliveryFragment
import io.weltenia.provider.view.fragments.CompanyFragment
import io.weltenia.provider.view.fragments.DashboardFragment
import io.weltenia.provider.view.fragments.FormProofOfDeliveryFragment
import io.weltenia.provider.view.fragments.NotificationsFragment
import io.weltenia.provider.view.fragments.OrderSectionFragment
import io.weltenia.provider.view.fragments.OrdersFragment
import io.weltenia.provider.view.fragments.PhotoProofOfDeliveryFragment
import io.weltenia.provider.view.fragments.ProfileFragment
import io.weltenia.provider.view.fragments.ProfileInfoFragment
import io.weltenia.provider.view.fragments.SettingsFragment
import io.weltenia.provider.view.fragments.SignatureProofOfDeliveryFragment
import io.weltenia.provider.view.fragments.StatisticsFragment
import io.weltenia.provider.workers.FirebaseTokenUpdateWorker
import io.weltenia.provider.workers.PushNotificationWorker

import javax.inject.Singleton

@Singleton
@Component(modules = [(ApplicationModule::class), (HttpModule::class), (PreferencesModule::class),
    (ConfigurationModule::class), (DataSourceModule::class),
    (RepositoryModule::class), (DataBaseModule::class), (GeoModule::class)])
interface ApplicationComponent {
    /**
     * Members injection picks the overload by the argument's static type. Passing a subclass
     * injects only the fields visible through the parameter type, not the ones the subclass adds.
     */
    fun inject(app: App)
    fun inject(service: LocationService)
    fun inject(fragment: BidDialogFragment)
    fun inject(fragment: FilterDialogFragment)
    fun inject(fragment: OrderDialogFragment)
    fun inject(activity: BalanceActivity)
    fun inject(activity: HomeActivity)
    fun inject(activity: LoginActivity)
    fun inject(activity: MapActivity)
    fun inject(activity: OrderableActivityV2)
    fun inject(activity: OrderableDetailActivity)
    fun inject(activity: PhoneVerificationActivity)
    fun inject(activity: ProofOfDeliveryActivity)
    fun inject(activity: SplashActivity)
    fun inject(fragment: CodeProofOfDeliveryFragment)
    fun inject(fragment: CompanyFragment)
    fun inject(fragment: DashboardFragment)
    fun inject(fragment: FormProofOfDeliveryFragment)
    fun inject(fragment: NotificationsFragment)
    fun inject(fragment: OrderSectionFragment)
    fun inject(fragment: OrdersFragment)
    fun inject(fragment: PhotoProofOfDeliveryFragment)
    fun inject(fragment: ProfileFragment)
    fun inject(fragment: ProfileInfoFragment)
    fun inject(fragment: SettingsFragment)
    fun inject(fragment: SignatureProofOfDeliveryFragment)
    fun inject(fragment: StatisticsFragment)
    /**
     * As with the UI classes, only fields are filled here, so the worker instance must already
     * exist when it calls inject.
     */
    fun inject(worker: FirebaseTokenUpdateWorker)
    fun inject(worker: PushNotificationWorker)
}
