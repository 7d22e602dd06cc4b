/*
 * Maps notification action codes to enum constants. resolve ignores case, so "Assigned" gives
 * ASSIGNED, and a code that matches nothing, such as "foo", falls back to UNKNOWN instead of
 * throwing.
 */
package io.weltenia.provider.notifications

enum class Action(val code: String) {
    ACCEPTED("accepted"),
    NEW("new"),
    AVAILABLE("available"),
    UNAVAILABLE("unavailable"),
    ASSIGNED("assigned"),
    UNASSIGNED("unassigned"),
    CANCELLED("cancelled"),
    CHANGED("changed"),
    IN_SERVICE_CHANGED("in_service_changed"),
    REFUSED("refused"),
    BEING_PREPARED("being_prepared"),
    PREPARED("prepared"),
    UNKNOWN("unknown");

    companion object {
        fun resolve(code: String): Action {
            return values().firstOrNull {it.code.equals(code, true)} ?: Action.UNKNOWN
        }
    }
}
