/*
 * Declares the Room database that holds orders, skills, skill groups, assignments, ratings and
 * push messages. The converters listed at class level turn dates, enums and nested JSON objects
 * into column values. Room generates the concrete subclass, and all six DAOs work on the tables of
 * the same database instance.
 */
package io.weltenia.provider.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import io.weltenia.provider.database.converters.ActionTypeConverter
import io.weltenia.provider.database.converters.ClientTypeConverter
import io.weltenia.provider.database.converters.DateTypeConverter
import io.weltenia.provider.database.converters.OrderableTypeConverter
import io.weltenia.provider.database.converters.PushNotificationObjectTypeConverter
import io.weltenia.provider.database.converters.SkillPivotTypeConverter
import io.weltenia.provider.database.dao.NotificationDao
import io.weltenia.provider.database.dao.OrderAssignmentDao
import io.weltenia.provider.database.dao.OrderDao
import io.weltenia.provider.database.dao.RatingDao
import io.weltenia.provider.database.dao.SkillDao
import io.weltenia.provider.database.dao.SkillGroupDao
import io.weltenia.provider.database.entities.StorableAssignment
import io.weltenia.provider.database.entities.StorableOrder
import io.weltenia.provider.model.entities.PushMessage
import io.weltenia.provider.model.entities.Rate
import io.weltenia.provider.model.entities.Skill
import io.weltenia.provider.model.entities.SkillGroup

/**
 * Bump version whenever an entity listed here changes its columns, because Room checks the schema
 * against the version already on the device; exportSchema = false means no schema file is written
 * at build time.
 */
@Database(
    entities = [
        StorableOrder::class,
        Skill::class,
        SkillGroup::class,
        StorableAssignment::class,
        Rate::class,
        PushMessage::class,
    ],
    version = 9,
    exportSchema = false
)
/**
 * Registered at database level, so these converters apply to fields in every entity and to DAO
 * query parameters.
 */
@TypeConverters(
    value = [
        OrderableTypeConverter::class,
        SkillPivotTypeConverter::class,
        ClientTypeConverter::class,
        DateTypeConverter::class,
        PushNotificationObjectTypeConverter::class,
        ActionTypeConverter::class
    ]
)
/**
 * Room's generated code implements each abstract getter and returns the DAO for one table.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun orderDao(): OrderDao
    abstract fun orderAssignmentDao(): OrderAssignmentDao
    abstract fun skillGroupDao(): SkillGroupDao
    abstract fun skillDao(): SkillDao
    abstract fun ratingDao(): RatingDao
    abstract fun notificationDao(): NotificationDao
}
