/*
 * Builds the app's one HTTP stack and the six service interfaces created from it. Gson is set up
 * for snake_case keys with a custom Date adapter. The OkHttpClient has logging, header and company
 * interceptors, fixed timeouts and a dispatcher limited to one request. Gson and the client flow
 * into Retrofit, and Retrofit into each service, so every service shares the same interceptors,
 * converters and dispatcher. The Gson singleton is also handed to CompanyInterceptor and to the
 * order remote data source.
 */
package io.weltenia.provider.di.modules

import android.util.Log
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides

import io.weltenia.provider.application.AppCompany
import io.weltenia.provider.application.AppMetrics
import io.weltenia.provider.application.Session
import io.weltenia.provider.http.CompanyInterceptor
import io.weltenia.provider.http.HeaderInterceptor
import io.weltenia.provider.http.NullOnEmptyConverterFactory
import io.weltenia.provider.http.Tls12SocketFactory
import io.weltenia.provider.http.UtcDateTimeAdapter
import io.weltenia.provider.model.remote.BidService
import io.weltenia.provider.model.remote.CompanyService
import io.weltenia.provider.model.remote.GeoService
import io.weltenia.provider.model.remote.OrderService
import io.weltenia.provider.model.remote.ReviewService
import io.weltenia.provider.model.remote.UserService
import io.reactivex.schedulers.Schedulers

import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class HttpModule {

    @Singleton
    @Provides
    fun provideRetrofit(httpClient: OkHttpClient,
                        gson: Gson,
                        @Named("host") baseUrl: String): Retrofit {
        return Retrofit.Builder()
                .baseUrl("${baseUrl}${AppMetrics.Http.API_VERSION}/")
                .addConverterFactory(NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(httpClient)
                .build()

    }

    @Provides
    @Singleton
    fun provideGson(dateFormat: DateFormat): Gson {
        val dateAdapters = listOf(
                Pair(Date::class.java, UtcDateTimeAdapter(dateFormat))
        )

        val gsonBuilder = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .setDateFormat(AppMetrics.General.DATE_FORMAT)

        dateAdapters.forEach {
            // Adapters registered this way are consulted before the default date handling set by
            // setDateFormat, so java.util.Date fields are converted by UtcDateTimeAdapter using
            // the injected DateFormat.
            gsonBuilder.registerTypeAdapter(it.first, it.second)
        }

        return gsonBuilder.create()
    }

    @Provides
    @Singleton
    fun provideHttpClient(headerInterceptor: HeaderInterceptor,
                          companyInterceptor: CompanyInterceptor): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()
        // BODY logs full request and response bodies and headers (tokens, passwords, personal
        // data), so it is on only where the OkHttp log tag is set to DEBUG on the device
        // (adb shell setprop log.tag.OkHttp DEBUG); by default nothing is logged.
        loggingInterceptor.level = if (Log.isLoggable("OkHttp", Log.DEBUG)) HttpLoggingInterceptor.Level.BODY
                else HttpLoggingInterceptor.Level.NONE

        Tls12SocketFactory.run { builder.enableTls12() }
                .addInterceptor(loggingInterceptor)
                .addInterceptor(headerInterceptor)
                .addInterceptor(companyInterceptor)
                .connectTimeout(AppMetrics.Http.CONNECT_TIMEOUT_IN_SECS.toLong(), TimeUnit.SECONDS)
                .writeTimeout(AppMetrics.Http.WRITE_TIMEOUT_IN_SECS.toLong(), TimeUnit.SECONDS)
                .readTimeout(AppMetrics.Http.READ_TIMEOUT_IN_SECS.toLong(), TimeUnit.SECONDS)

        // Requests are executed one at a time
        val dispatcher = Dispatcher()
        // maxRequests caps how many enqueued calls the dispatcher runs at once across all hosts.
        // Further enqueued calls wait in its queue until a running one finishes.
        dispatcher.maxRequests = 1
        builder.dispatcher(dispatcher)

        return builder.build()
    }

    @Provides
    @Singleton
    fun provideHeaderInterceptor(session: Session,
                                 @Named("company_id") appCompanyId: Int): HeaderInterceptor {
        // The company id comes from the @Named("company_id") Int binding. It is passed with
        // Session to an interceptor installed on the shared client, so it applies to every call
        // made through that client.
        return HeaderInterceptor(session, appCompanyId)
    }

    @Provides
    @Singleton
    fun provideCompanyInterceptor(gson: Gson, appCompany: AppCompany): CompanyInterceptor {
        return CompanyInterceptor(gson, appCompany)
    }

    @Provides
    @Singleton
    fun provideAuthService(retrofit: Retrofit): UserService {
        // retrofit.create returns a proxy that implements the interface. All six services come
        // from this one Retrofit, so they share its base URL, converters, call adapter and client.
        return retrofit.create(UserService::class.java)
    }

    @Provides
    @Singleton
    fun provideCompanyService(retrofit: Retrofit): CompanyService {
        return retrofit.create(CompanyService::class.java)
    }

    @Provides
    @Singleton
    fun provideRatingService(retrofit: Retrofit): ReviewService {
        return retrofit.create(ReviewService::class.java)
    }

    @Provides
    @Singleton
    fun provideOrderService(retrofit: Retrofit): OrderService {
        return retrofit.create(OrderService::class.java)
    }

    @Provides
    @Singleton
    fun provideBidService(retrofit: Retrofit): BidService {
        return retrofit.create(BidService::class.java)
    }

    @Provides
    @Singleton
    fun provideGeoService(retrofit: Retrofit): GeoService {
        return retrofit.create(GeoService::class.java)
    }
}
