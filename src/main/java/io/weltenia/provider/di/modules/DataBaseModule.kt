/*
 * Builds the app's single Room database and exposes each of its DAOs as a singleton binding.
 * Repositories receive DAOs directly and never handle the database object.
 */
package io.weltenia.provider.di.modules

import androidx.room.Room

import dagger.Module
import dagger.Provides

import io.weltenia.provider.application.App
import io.weltenia.provider.application.AppMetrics
import io.weltenia.provider.database.AppDatabase

import javax.inject.Singleton

@Module
class DataBaseModule {

    @Provides
    @Singleton
    fun provideDatabase(application: App): AppDatabase {
        // On a version change with no matching migration, Room drops and recreates all tables.
        // Stored rows are lost instead of the app crashing on open.
        return Room.databaseBuilder(application, AppDatabase::class.java, AppMetrics.DataBase.DB_NAME)
                .fallbackToDestructiveMigration()
                .build()
    }

    @Provides
    @Singleton
    fun provideRateDao(database: AppDatabase) = database.ratingDao()

    @Provides
    @Singleton
    fun provideNotificationDao(database: AppDatabase) = database.notificationDao()

    @Provides
    @Singleton
    fun provideOrderDao(database: AppDatabase) = database.orderDao()

    @Provides
    @Singleton
    fun provideOrderAssignmentDao(database: AppDatabase) = database.orderAssignmentDao()

    @Provides
    @Singleton
    fun provideSkillDao(database: AppDatabase) = database.skillDao()

    @Provides
    @Singleton
    fun provideSkillGroupDao(database: AppDatabase) = database.skillGroupDao()
}
