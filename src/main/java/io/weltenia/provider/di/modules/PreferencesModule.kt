/*
 * Exposes three private SharedPreferences files, session, company and settings, each under a
 * @Named qualifier equal to its file name. All three share the SharedPreferences type, so
 * consumers must inject with the matching name.
 */
package io.weltenia.provider.di.modules

import android.content.Context
import android.content.SharedPreferences

import dagger.Module
import dagger.Provides

import io.weltenia.provider.application.App

import javax.inject.Named
import javax.inject.Singleton

@Module
class PreferencesModule {

    companion object {
        const val SESSION_PREF_NAME = "session"
        const val COMPANY_PREF_NAME = "company"
        const val SETTINGS_PREF_NAME = "settings"
    }

    @Singleton
    @Provides
    @Named("session")
    fun provideSessionPreferences(context: App): SharedPreferences {
        // Within a process, Context hands back the same SharedPreferences object for a given name.
        // MODE_PRIVATE limits the file to the calling app.
        return context.getSharedPreferences(SESSION_PREF_NAME, Context.MODE_PRIVATE)
    }

    @Singleton
    @Provides
    @Named("company")
    fun provideCompanyPreferences(context: App): SharedPreferences {
        return context.getSharedPreferences(COMPANY_PREF_NAME, Context.MODE_PRIVATE)
    }

    @Singleton
    @Provides
    @Named("settings")
    fun provideSettingsPreferences(context: App): SharedPreferences {
        return context.getSharedPreferences(SETTINGS_PREF_NAME, Context.MODE_PRIVATE)
    }
}
