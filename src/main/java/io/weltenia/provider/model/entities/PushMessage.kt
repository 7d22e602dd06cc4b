/*
 * Represents a received push notification as a Room row in push_message, holding an action, an
 * object type tag and an untyped payload. Callers read the is* flags, which compare objectType
 * with PushObjectType tags, or the typed getters built on those flags.
 */
package io.weltenia.provider.model.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import io.weltenia.provider.notifications.Action
import io.weltenia.provider.notifications.PushObjectType
import io.weltenia.provider.view.adapter.Identifiable

import java.io.Serializable
import java.util.Date

@Entity(tableName = "push_message")
data class PushMessage(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "notificationId")
    override val id: Long,
    var action: Action,
    @ColumnInfo(name = "updatedAt")
    val receivedAt: Date,
    @ColumnInfo(name = "providerId")
    val accountId: Long,
    var objectType: String,
    private var notificationObject: Any,
    val unknownActionName: String?,
    val sentAt: Date,
    @ColumnInfo(name = "readAt")
    val isRead: Boolean = false
): Identifiable, Serializable {

    companion object {

        /**
         * Builds an unsaved message: id 0 lets Room generate the key, receivedAt is the current
         * time while sentAt comes from the caller, and isRead keeps its false default.
         */
        fun create(
            action: Action,
            accountId: Long,
            objectType: String,
            notificationObject: Any,
            unknownActionName: String? = null,
            sentAt: Date
        ): PushMessage {
            return PushMessage(
                id = 0,
                action,
                Date(),
                accountId,
                objectType,
                notificationObject,
                unknownActionName,
                sentAt
            )
        }
    }

    val isOrder: Boolean
        get() {
            return objectType == PushObjectType.ORDER.tag
        }

    val isBid: Boolean
        get() {
            return objectType == PushObjectType.BID.tag
        }

    val isCompany: Boolean
        get() {
            return objectType == PushObjectType.COMPANY.tag
        }

    val isOrderAssignment: Boolean
        get() {
            return objectType == PushObjectType.ORDER_ASSIGNMENT.tag
        }

    val isPendingAction: Boolean
        get() {
            return objectType == PushObjectType.PENDING_ACTION.tag
        }


    /**
     * Each typed getter returns null when objectType names another kind, or when the payload is
     * not of the expected class, since the cast uses as?.
     */
    val order: Order?
        get() {
            return if (isOrder) notificationObject as? Order else null
        }

    val bid: Bid?
        get() {
            return if (isBid) notificationObject as? Bid else null
        }

    val company: Company?
        get() {
            return if (isCompany) notificationObject as? Company else null
        }

    val orderAssignment: OrderAssignment?
        get() {
            return if (isOrderAssignment) notificationObject as? OrderAssignment else null
        }

    val pendingAction: PendingAction?
        get() {
            return if (isPendingAction) notificationObject as? PendingAction else null
        }

    fun getNotificationObject(): Any {
        return notificationObject
    }

    /**
     * Replaces only the payload and leaves objectType as it is, so the typed getters still choose
     * by the old tag.
     */
    fun updateNotificationObject(notificationObject: Any) {
        this.notificationObject = notificationObject
    }
}
