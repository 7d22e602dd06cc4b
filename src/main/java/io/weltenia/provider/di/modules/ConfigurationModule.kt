/*
 * Reads the app configuration once from a bundled JSON asset, then exposes its host and companyId
 * as named bindings for the rest of the graph.
 */
package io.weltenia.provider.di.modules

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import io.weltenia.provider.application.App
import io.weltenia.provider.application.AppConfiguration

import java.io.IOException
import java.io.InputStreamReader

import javax.inject.Named
import javax.inject.Singleton

@Module
class ConfigurationModule {

    @Singleton
    @Provides
    fun provideAppConfiguration(gson: Gson, context: App): AppConfiguration {
        try {
            val inputStream = context.assets.open(APP_CONFIG_JSON_NAME)
            val inputStreamReader = InputStreamReader(inputStream)
            // use closes the reader, and with it the asset stream, even when parsing throws.
            return inputStreamReader.use { gson.fromJson(it, AppConfiguration::class.java) }
        } catch (e: IOException) {
            // A missing or unreadable asset fails the first injection that needs the
            // configuration, instead of yielding a null.
            throw RuntimeException("Unable to read asset: $APP_CONFIG_JSON_NAME", e)
        }
    }

    /**
     * Unscoped, but it only reads a field of the singleton configuration, so the asset is still
     * parsed just once.
     */
    @Provides
    @Named("host")
    fun provideHostUrl(appConfiguration: AppConfiguration): String =
        appConfiguration.host

    @Provides
    @Named("company_id")
    fun companyId(appConfiguration: AppConfiguration): Int =
            appConfiguration.companyId

    companion object {
        private const val APP_CONFIG_JSON_NAME = "company.json"
    }
}
