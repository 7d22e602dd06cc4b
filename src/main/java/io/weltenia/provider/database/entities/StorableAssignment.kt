package io.weltenia.provider.database.entities

import io.weltenia.provider.model.entities.Orderable

/**
 * Plain class, not a data class, so instances compare by identity, not by field values.
 */
class StorableAssignment(
    val id: Long = 0,
    val assignmentObject: Orderable,
    val providerId: Long,
    val statusId: Int
)
