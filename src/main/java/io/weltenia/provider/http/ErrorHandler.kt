/*
 * Turns a failed call's throwable, or a chosen ErrorType, into an ApiError. A Retrofit
 * HttpException has its error body parsed as JSON and classified by ErrorType.errorFromKey from
 * the status code and the body's message. Host and connection failures and all other throwables
 * map to fixed types.
 */
package io.weltenia.provider.http

import com.google.gson.Gson
import com.google.gson.JsonParseException

import java.net.ConnectException
import java.net.UnknownHostException

import retrofit2.HttpException

class ErrorHandler {
    companion object {
        private val gson = Gson()

        fun generateError(errorType: ErrorType): ApiError {
            return ApiError(type = errorType)
        }

        fun generateError(throwable: Throwable): ApiError {
            return when (throwable) {
                is HttpException -> {
                    val errorBody = throwable.response()?.errorBody()
                    // The body can be read only once, so it is read into a string here and then
                    // reused.
                    val errorBodyString = errorBody?.string() ?: ""
                    // Gson returns null for an empty string, so an empty or missing body falls
                    // back to a default ApiError, as does a body that is not JSON (a proxy's page).
                    val error = try {
                        gson.fromJson(errorBodyString, ApiError::class.java)
                    } catch (e: JsonParseException) {
                        null
                    } ?: ApiError()

                    // The message field serves as the error key: a 401 whose body message is
                    // "token_expired" gives TOKEN_EXPIRED.
                    val errorType = ErrorType.errorFromKey(throwable.code(), error.message)
                    // With no error body at all, the status-based type is dropped and
                    // UNKNOWN_ERROR is returned.
                    errorBody?.let { error.copy(type = errorType) } ?: ApiError(type = ErrorType.UNKNOWN_ERROR)
                }
                is UnknownHostException, is ConnectException -> {
                    ApiError(type = ErrorType.UNKNOWN_HOST_EXCEPTION, message = "")
                }
                else -> ApiError(type = ErrorType.UNKNOWN_ERROR, message = throwable.localizedMessage
                        ?: "unknown error")
            }
        }
    }
}
