/*
 * Emits every skill group, and again whenever the skill_group table changes.
 */
package io.weltenia.provider.database.dao

import androidx.room.Dao
import androidx.room.Query
import io.weltenia.provider.model.entities.SkillGroup
import io.reactivex.Observable

@Dao
abstract class SkillGroupDao : BaseDao<SkillGroup>() {

    @Query("SELECT DISTINCT * FROM skill_group")
    abstract fun all(): Observable<List<SkillGroup>>
}
