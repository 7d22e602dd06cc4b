/*
 * Gives an item a Long id that tells it apart from others.
 */
package io.weltenia.provider.view.adapter

interface Identifiable {
    val id: Long
}
