/*
 * Fills URL placeholders in each outgoing request and adds the session's Authorization header
 * unless the request opts out. Any Authorization header the server returns is stored as the new
 * token. Placeholders are replaced before the request is sent, and the token is updated only after
 * the response arrives, so the next request uses it.
 */
package io.weltenia.provider.http

import android.util.Log

import io.weltenia.provider.application.Session

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Suppress("unused")
class HeaderInterceptor(
    private val session: Session,
    private val companyId: Int
) : Interceptor {

    companion object {
        private val TAG = HeaderInterceptor::class.java.simpleName

        private const val COMPANY_ID_PATH = "companyId"
        private const val PROVIDER_ID_PATH = "providerId"

        private const val HEADER_AUTHORIZATION = "Authorization"
        private const val HEADER_NO_AUTHORIZATION = "No-Authentication"

    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Only the header's presence matters; any value, even an empty one, skips authorization.
        val noAuthorizationHeader = originalRequest.header(HEADER_NO_AUTHORIZATION)
        val hasNewToken: Boolean
        val builder = originalRequest.newBuilder()

        resolvePathVariablesIfRequired(builder, originalRequest)

        val needAuthorization = noAuthorizationHeader == null
        Log.d(TAG, "intercept: needAuthorization $needAuthorization")
        if (needAuthorization) {
            val sessionInfo = session.info

            if (sessionInfo.isLogged) {
                builder.addHeader(HEADER_AUTHORIZATION, "${sessionInfo.tokenType} ${sessionInfo.authorizationToken}")
            }
        }

        val response = chain.proceed(builder.build())

        hasNewToken = response.header(HEADER_AUTHORIZATION) != null

        Log.d(TAG, "intercept: hasNewToken $hasNewToken")

        if (hasNewToken) {
            // Any response carrying an Authorization header, whatever its status, replaces the
            // stored token.
            session.updateToken(response.header(HEADER_AUTHORIZATION)!!)
        }

        return response
    }

    private fun resolvePathVariablesIfRequired(
        builder: Request.Builder,
        originalRequest: Request
    ) = with(originalRequest.url().toString()) {
        var path = this
        // Replacement works on the whole URL string, so "companyId" anywhere, host or query
        // included, is replaced. With companyId 7 and user 42,
        // ".../companies/companyId/providers/providerId" becomes ".../companies/7/providers/42".
        if (path.contains(COMPANY_ID_PATH)) {
            path = path.replace(COMPANY_ID_PATH, companyId.toString())
        }

        if (path.contains(PROVIDER_ID_PATH)) {
            path = path.replace(PROVIDER_ID_PATH, session.info.userId.toString())
        }

        builder.url(path)
    }
}
