/*
 * Gives each DAO below typed insert, update and delete methods; each returns a Completable that
 * runs its statement when subscribed.
 */
package io.weltenia.provider.database.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import io.reactivex.Completable

abstract class BaseDao<T> {
    /**
     * Store in a single transaction
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun store(items: Collection<T>): Completable

    /**
     * Store in a single transaction
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun store(item: T): Completable

    /**
     * Rows whose primary key already exists are skipped and keep their stored values, whereas
     * store replaces them.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun storeIgnoring(items: Collection<T>): Completable

    @Update
    abstract fun update(items: Collection<T>): Completable

    @Delete
    abstract fun delete(items: Collection<T>): Completable
}
