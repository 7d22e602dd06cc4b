/*
 * Room row for the orders table, keyed by id, holding the Orderable with its numeric status.
 */
package io.weltenia.provider.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import io.weltenia.provider.model.entities.Orderable

@Entity(tableName = "orders")
data class StorableOrder(
    @PrimaryKey val id: Long = 0,
    val orderObject: Orderable,
    val statusId: Int
)
