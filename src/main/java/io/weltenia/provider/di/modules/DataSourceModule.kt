/*
 * Binds each repository data-source interface to its implementation for Dagger. Domains get a
 * local source, a remote source or both (user, company, rating, notification, order, bid, geo,
 * skill). Remote sources are built from the service interfaces HttpModule creates from Retrofit.
 * Local sources are built from DAOs, Session, App, AppCompany or a ResourceCacher. Every binding
 * is @Singleton and carries a @Named qualifier, so all consumers of one name share a single
 * instance for the component's lifetime.
 */
package io.weltenia.provider.di.modules

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import io.weltenia.provider.ResourceCacher
import io.weltenia.provider.application.App
import io.weltenia.provider.application.AppCompany
import io.weltenia.provider.application.AppConfiguration
import io.weltenia.provider.application.Session
import io.weltenia.provider.database.dao.NotificationDao
import io.weltenia.provider.database.dao.OrderAssignmentDao
import io.weltenia.provider.database.dao.OrderDao
import io.weltenia.provider.database.dao.RatingDao
import io.weltenia.provider.database.dao.SkillDao
import io.weltenia.provider.database.dao.SkillGroupDao
import io.weltenia.provider.model.entities.Address
import io.weltenia.provider.model.remote.BidService
import io.weltenia.provider.model.remote.CompanyService
import io.weltenia.provider.model.remote.GeoService
import io.weltenia.provider.model.remote.OrderService
import io.weltenia.provider.model.remote.ReviewService
import io.weltenia.provider.model.remote.UserService
import io.weltenia.provider.repository.bid.BidRemoteDataSource
import io.weltenia.provider.repository.bid.BidRemoteDataSourceImpl
import io.weltenia.provider.repository.company.CompanyLocalDataSource
import io.weltenia.provider.repository.company.CompanyLocalDataSourceImpl
import io.weltenia.provider.repository.company.CompanyRemoteDataSource
import io.weltenia.provider.repository.company.CompanyRemoteDataSourceImpl
import io.weltenia.provider.repository.geo.GeoLocalDataSource
import io.weltenia.provider.repository.geo.GeoLocalDataSourceImpl
import io.weltenia.provider.repository.geo.GeoRemoteDataSource
import io.weltenia.provider.repository.geo.GeoRemoteDataSourceImpl
import io.weltenia.provider.repository.notification.NotificationLocalDataSource
import io.weltenia.provider.repository.notification.NotificationLocalDataSourceImpl
import io.weltenia.provider.repository.order.OrderLocalDataSource
import io.weltenia.provider.repository.order.OrderLocalDataSourceImpl
import io.weltenia.provider.repository.order.OrderRemoteDataSource
import io.weltenia.provider.repository.order.OrderRemoteDataSourceImpl
import io.weltenia.provider.repository.rating.RatingLocalDataSource
import io.weltenia.provider.repository.rating.RatingLocalDataSourceImpl
import io.weltenia.provider.repository.rating.RatingRemoteDataSource
import io.weltenia.provider.repository.rating.RatingRemoteDataSourceImpl
import io.weltenia.provider.repository.skill.SkillLocalDataSource
import io.weltenia.provider.repository.skill.SkillLocalDataSourceImpl
import io.weltenia.provider.repository.skill.SkillRemoteDataSource
import io.weltenia.provider.repository.skill.SkillRemoteDataSourceImpl
import io.weltenia.provider.repository.user.UserLocalDataSource
import io.weltenia.provider.repository.user.UserLocalDataSourceImpl
import io.weltenia.provider.repository.user.UserRemoteDataSource
import io.weltenia.provider.repository.user.UserRemoteDataSourceImpl
import io.weltenia.provider.view.maps.RouteInfo

import javax.inject.Named
import javax.inject.Singleton

@Module
class DataSourceModule {
    @Named("auth_remote")
    @Singleton
    @Provides
    fun provideRemoteAuthDataSource(userService: UserService,
                                    session: Session): UserRemoteDataSource {
        return UserRemoteDataSourceImpl(userService, session)
    }

    @Named("auth_local")
    @Singleton
    @Provides
    fun provideLocalAuthDataSource(session: Session,
                                   application: App): UserLocalDataSource {
        return UserLocalDataSourceImpl(session, application)
    }

    @Named("company_remote")
    @Singleton
    @Provides
    fun provideRemoteCompanyDataSource(companyService: CompanyService): CompanyRemoteDataSource {
        return CompanyRemoteDataSourceImpl(companyService)
    }

    /**
     * The local company source reads from AppCompany, the same object HttpModule hands to
     * CompanyInterceptor, so company data seen here and company data attached to requests come
     * from one place.
     */
    @Named("company_local")
    @Singleton
    @Provides
    fun provideLocalCompanyDataSource(appCompany: AppCompany): CompanyLocalDataSource {
        return CompanyLocalDataSourceImpl(appCompany)
    }

    /**
     * Rating, notification, order and skill local sources all receive Session next to their DAOs,
     * so their stored data is read in the context of the current session object.
     */
    @Named("rating_local")
    @Singleton
    @Provides
    fun provideLocalRatingDataSource(ratingDao: RatingDao, session: Session): RatingLocalDataSource {
        return RatingLocalDataSourceImpl(ratingDao, session)
    }

    @Named("rating_remote")
    @Singleton
    @Provides
    fun provideRemoteRatingDataSource(reviewService: ReviewService): RatingRemoteDataSource {
        return RatingRemoteDataSourceImpl(reviewService)
    }

    @Named("notification_local")
    @Singleton
    @Provides
    fun provideLocalNotificationDataSource(notificationDao: NotificationDao, session: Session): NotificationLocalDataSource {
        return NotificationLocalDataSourceImpl(notificationDao, session)
    }

    @Named("order_remote")
    @Singleton
    @Provides
    fun provideRemoteOrderDataSource(orderService: OrderService,
                                     geoService: GeoService,
                                     bidService: BidService,
                                     @Named("address_cacher") addressCacher: ResourceCacher<Address>,
                                     gson: Gson,
                                     companyService: CompanyService): OrderRemoteDataSource {
        // Dagger fills provider parameters by type and qualifier, not by position. The constructor
        // call is positional, so bidService goes before geoService here even though the parameter
        // list has them the other way round.
        return OrderRemoteDataSourceImpl(orderService, bidService, geoService, addressCacher, gson, companyService)
    }

    @Named("order_local")
    @Singleton
    @Provides
    fun provideLocalOrderDataSource(session: Session,
                                    orderDao: OrderDao,
                                    orderAssignmentDao: OrderAssignmentDao): OrderLocalDataSource {
        // Order data is kept in two DAOs, orders and order assignments, and the local source needs
        // both to answer its queries.
        return OrderLocalDataSourceImpl(session, orderDao, orderAssignmentDao)
    }

    @Named("bid_remote")
    @Singleton
    @Provides
    fun provideRemoteBidDataSource(bidService: BidService): BidRemoteDataSource {
        return BidRemoteDataSourceImpl(bidService)
    }

    @Named("geo_remote")
    @Singleton
    @Provides
    fun provideRemoteGeoDataSource(geoService: GeoService, appConfiguration: AppConfiguration): GeoRemoteDataSource {
        // The geo remote source also reads AppConfiguration, the same object GeoModule uses to
        // pick the map handler and the location updater.
        return GeoRemoteDataSourceImpl(geoService, appConfiguration)
    }

    @Singleton
    @Provides
    @Named("geo_local")
    fun provideLocalGeoDataSource(@Named("route_cacher") routeCacher: ResourceCacher<RouteInfo>): GeoLocalDataSource {
        return GeoLocalDataSourceImpl(routeCacher)
    }

    @Singleton
    @Provides
    @Named("skill_remote")
    fun provideSkillRemoteDataSource(userService: UserService): SkillRemoteDataSource {
        return SkillRemoteDataSourceImpl(userService)
    }

    @Singleton
    @Provides
    @Named("skill_local")
    fun provideSkillLocalDataSource(skillDao: SkillDao,
                                    skillGroupDao: SkillGroupDao,
                                    session: Session): SkillLocalDataSource {
        // Skills and skill groups sit in separate DAOs, and both are passed so the local source
        // can relate skills to their groups.
        return SkillLocalDataSourceImpl(skillDao, skillGroupDao, session)
    }
}
