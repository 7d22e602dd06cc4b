/*
 * Holds a server error parsed by Gson from its message and per-field errors, plus a type that
 * isSessionInvalid checks against INVALID_SESSION_ERRORS.
 */
package io.weltenia.provider.http

import com.google.gson.annotations.SerializedName

data class ApiError(
        @SerializedName("message")
        val message: String = "",

        @SerializedName("errors")
        val errors: Map<String, List<String>> = emptyMap(),

        val type: ErrorType = ErrorType.UNKNOWN_ERROR
) {
        fun isSessionInvalid() = ErrorType.INVALID_SESSION_ERRORS.contains(type)
}
