package io.weltenia.provider.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import io.weltenia.provider.model.entities.OrderAssignment
import io.weltenia.provider.model.entities.Orderable
import java.util.Date

/**
 * Plain class, not a data class, so instances compare by identity, not by field values.
 */
@Entity(tableName = "order_assignment")
class StorableAssignment(
    @PrimaryKey val id: Long = 0,
    val assignmentObject: Orderable,
    val providerId: Long,
    val statusId: Int
) {
    // Columns the DAO filters and sorts by: 'closed' once completed (canceled included), else 'active'.
    var lookupStatus: String = if (assignmentObject.isCompleted) "closed" else "active"
    var createdAt: Date = (assignmentObject as? OrderAssignment)?.createdAt ?: assignmentObject.order.createdAt
}
