/*
 * Declares three plain enum constants with no fields or methods.
 */
package io.weltenia.provider.repository.order

enum class Source {
    LOCAL,
    REMOTE,
    BOTH
}
