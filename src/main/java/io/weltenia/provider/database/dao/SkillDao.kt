/*
 * Reads all skills as an Observable, or one group's skills at once.
 */
package io.weltenia.provider.database.dao

import androidx.room.Dao
import androidx.room.Query
import io.weltenia.provider.model.entities.Skill
import io.reactivex.Observable

@Dao
abstract class SkillDao : BaseDao<Skill>() {

    @Query("SELECT DISTINCT * FROM skill")
    abstract fun all(): Observable<List<Skill>>

    /**
     * Returns a plain List, so the query runs and blocks on the calling thread.
     */
    @Query("SELECT DISTINCT * FROM skill WHERE skillGroupId = :groupId")
    abstract fun getSyncBy(groupId: Long): List<Skill>
}
