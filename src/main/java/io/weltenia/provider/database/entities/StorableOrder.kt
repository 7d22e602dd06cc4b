package io.weltenia.provider.database.entities

import io.weltenia.provider.model.entities.Orderable

/**
 * Data class, so equals, hashCode and copy() cover id, orderObject and statusId.
 */
data class StorableOrder(
    val id: Long = 0,
    val orderObject: Orderable,
    val statusId: Int
)
