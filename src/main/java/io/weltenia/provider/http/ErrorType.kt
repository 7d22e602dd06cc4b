/*
 * Lists the error kinds the app shows, each with an optional server key and a string resource for
 * its message. errorFromKey picks a kind from the HTTP status first and, for other statuses, by
 * matching the key. INVALID_SESSION_ERRORS groups the kinds that mean the session has ended.
 */
package io.weltenia.provider.http

import io.weltenia.provider.R

@Suppress("unused")
enum class ErrorType(key: String?, val messageRes: Int) {
    /**
     * 0 is not a valid resource id, so this kind has no message string.
     */
    UNKNOWN_ERROR(null, 0),
    UNKNOWN_HOST_EXCEPTION(null, R.string.msg_error_unknown_host_exception),
    INTERNAL_SERVER_ERROR(null, R.string.msg_error_internal_server_error),

    UNPROCESSABLE_ENTITY(null, R.string.msg_error_unprocessable_entity),

    INVALID_CREDENTIALS("invalid_credentials", R.string.msg_error_invalid_credentials),
    PAYMENT_NOT_VALIDATED("payment_not_validated", R.string.msg_error_payment_not_validated),
    MISMATCHES("mismatches", R.string.msg_error_invalid_validation_code),
    FORM_OUTDATED("form_outdated", R.string.msg_error_outdated_form),
    TOKEN_NOT_PROVIDED("token_not_provided", R.string.msg_error_token_not_provided),
    TOKEN_INVALID("token_invalid", R.string.msg_error_invalid_token),
    TOKEN_EXPIRED("token_expired", R.string.msg_error_expired_token),
    COMPANY_DELETED("company_deleted", R.string.msg_error_company_deleted),
    COMPANY_DISABLED("company_disabled", R.string.msg_error_company_disabled),
    FEATURE_DISABLED("feature_disabled", R.string.msg_error_feature_disabled),
    NOT_A_PROVIDER("not_a_provider", R.string.msg_error_not_a_provider),
    ACCOUNT_DISABLED("account_disabled", R.string.msg_error_account_disabled),
    ACCOUNT_BLOCKED("account_blocked", R.string.msg_error_account_blocked),
    ACCOUNT_UNCONFIRMED("account_unconfirmed", R.string.msg_error_account_unconfirmed),
    ACCOUNT_UNVERIFIED("account_unverified", R.string.msg_error_account_unverified),
    ACCOUNT_MISMATCHES("account_mismatches", R.string.msg_error_account_mismatches),
    TOO_MANY_ATTEMPTS("too_many_attempts", R.string.msg_error_too_many_attempts),
    ALREADY_EXISTS("already_exists", R.string.msg_error_already_exists),
    NOT_CONFIRMED("not_confirmed", R.string.msg_error_not_confirmed),
    NOT_FOUND("not_found", R.string.msg_error_not_found),
    ORDER_ALREADY_ASSIGNED(null, R.string.msg_error_bid_not_available),
    ALREADY_CONFIRMED("already_confirmed", R.string.msg_error_user_already_confirmed),
    HAS_PENDING_ASSIGNMENTS("has_pending_assignments", R.string.msg_error_has_pending_assignments);

    val key: String? = key

    companion object {
        val INVALID_SESSION_ERRORS = setOf(
                TOKEN_NOT_PROVIDED,
                TOKEN_EXPIRED,
                TOKEN_INVALID,
                ACCOUNT_DISABLED,
                COMPANY_DISABLED)

        /**
         * Status is checked before the key, but a 401 whose key names an ended session (for
         * example "token_expired") yields that type, so isSessionInvalid is true for it.
         */
        fun errorFromKey(statusCode: Int, key: String?): ErrorType {
            return when {
                // A 401 whose key is outside the set, such as "account_blocked", becomes
                // INVALID_CREDENTIALS, as does a 401 with a null key.
                statusCode == 401 -> INVALID_SESSION_ERRORS.find { it.key == key } ?: INVALID_CREDENTIALS
                statusCode == 404 -> NOT_FOUND
                statusCode == 422 -> UNPROCESSABLE_ENTITY
                statusCode in 500..599 -> INTERNAL_SERVER_ERROR
                // Reached only for statuses other than 401, 404, 422 and 5xx: a 409 with key
                // "already_exists" gives ALREADY_EXISTS, while an unlisted key gives
                // UNKNOWN_ERROR.
                key != null -> values().find { it.key == key } ?: UNKNOWN_ERROR
                else -> UNKNOWN_ERROR
            }
        }
    }
}
