/*
 * Declares a Dagger module that builds each repository from data sources looked up by @Named
 * qualifier. Each provider method receives its remote and/or local source from bindings declared
 * elsewhere in the graph and hands them to the repository constructor, so every qualifier string
 * here must match those bindings exactly. No repository here depends on another, so the providers
 * can be resolved in any order.
 */
package io.weltenia.provider.di.modules

import dagger.Module
import dagger.Provides

import io.weltenia.provider.repository.bid.BidRemoteDataSource
import io.weltenia.provider.repository.bid.BidRepository
import io.weltenia.provider.repository.company.CompanyLocalDataSource
import io.weltenia.provider.repository.company.CompanyRemoteDataSource
import io.weltenia.provider.repository.company.CompanyRepository
import io.weltenia.provider.repository.geo.GeoLocalDataSource
import io.weltenia.provider.repository.geo.GeoRemoteDataSource
import io.weltenia.provider.repository.geo.GeoRepository
import io.weltenia.provider.repository.notification.NotificationLocalDataSource
import io.weltenia.provider.repository.notification.NotificationRepository
import io.weltenia.provider.repository.order.OrderLocalDataSource
import io.weltenia.provider.repository.order.OrderRemoteDataSource
import io.weltenia.provider.repository.order.OrderRepository
import io.weltenia.provider.repository.rating.RatingLocalDataSource
import io.weltenia.provider.repository.rating.RatingRemoteDataSource
import io.weltenia.provider.repository.rating.RatingRepository
import io.weltenia.provider.repository.skill.SkillLocalDataSource
import io.weltenia.provider.repository.skill.SkillRemoteDataSource
import io.weltenia.provider.repository.skill.SkillRepository
import io.weltenia.provider.repository.user.UserLocalDataSource
import io.weltenia.provider.repository.user.UserRemoteDataSource
import io.weltenia.provider.repository.user.UserRepository

import javax.inject.Named
import javax.inject.Singleton

@Module
class RepositoryModule {

    /**
     * The user repository draws on sources qualified auth_remote and auth_local, not user-prefixed
     * names.
     */
    @Provides
    @Singleton
    fun provideAuthRepository(
        @Named("auth_remote") remote: UserRemoteDataSource,
        @Named("auth_local") local: UserLocalDataSource
    ) = UserRepository(remote, local)

    @Provides
    @Singleton
    fun provideCompanyRepository(
        @Named("company_remote") remote: CompanyRemoteDataSource,
        @Named("company_local") local: CompanyLocalDataSource
    ) = CompanyRepository(remote, local)

    @Provides
    @Singleton
    fun provideRatingRepository(
        @Named("rating_remote") remote: RatingRemoteDataSource,
        @Named("rating_local") local: RatingLocalDataSource
    ) = RatingRepository(remote, local)

    /**
     * Notification has only a local source, and bid below only a remote one.
     */
    @Provides
    @Singleton
    fun provideNotificationRepository(
        @Named("notification_local") local: NotificationLocalDataSource
    ) = NotificationRepository(local)

    @Provides
    @Singleton
    fun provideOrderRepository(
        @Named("order_remote") remote: OrderRemoteDataSource,
        @Named("order_local") local: OrderLocalDataSource
    ) = OrderRepository(remote, local)

    @Provides
    @Singleton
    fun provideBidRepository(
        @Named("bid_remote") remote: BidRemoteDataSource
    ) = BidRepository(remote)

    /**
     * Parameters are declared local first but passed to the constructor remote first, so their
     * order in this signature does not matter.
     */
    @Provides
    @Singleton
    fun provideSkillRepository(
        @Named("skill_local") local: SkillLocalDataSource,
        @Named("skill_remote") remote: SkillRemoteDataSource
    ) = SkillRepository(remote, local)

    /**
     * Unlike the other two-source repositories, GeoRepository receives local before remote.
     */
    @Provides
    @Singleton
    fun provideGeoRepository(
        @Named("geo_remote") remote: GeoRemoteDataSource,
        @Named("geo_local") local: GeoLocalDataSource
    ) = GeoRepository(local, remote)

}
