package io.weltenia.provider.http

import com.google.gson.Gson

import io.weltenia.provider.application.AppCompany

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import java.net.HttpURLConnection

/**
 * Turns a 304 for the current company into a 200 whose body is the in-memory company serialized
 * with Gson, keeping the original content type.
 */
class CompanyInterceptor(private val gson: Gson,
                         private val appCompany: AppCompany) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                var response = chain.proceed(request)
                // The id must be a whole path segment after "companies", so id 12 does not match
                // "companies/123".
                val path = request.url().pathSegments()
                // catch the specific company request
                if (path.indexOf("companies").let { it >= 0 && path.getOrNull(it + 1) == "${appCompany.company.id}" }
                        && response.code() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                        // if the server return Not Modified but app need data serialize it.
                        response = response.newBuilder()
                                .body(ResponseBody.create(response.body()?.contentType(), gson.toJson(appCompany.company)))
                                .code(HttpURLConnection.HTTP_OK)
                                .build()
                }

                return response
        }
}
