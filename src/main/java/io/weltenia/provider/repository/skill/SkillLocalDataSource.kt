/*
 * Declares local storage for skills: reads of the user's skills and all groups, and writes of
 * groups, the user's skills and available skills.
 */
package io.weltenia.provider.repository.skill

import io.weltenia.provider.model.entities.Skill
import io.weltenia.provider.model.entities.SkillGroup
import io.reactivex.Completable
import io.reactivex.Observable

interface SkillLocalDataSource{
    fun mySkills(): Observable<List<Skill>>
    fun allGroups(): Observable<List<SkillGroup>>

    fun storeGroups(items: Collection<SkillGroup>): Completable
    fun updateMySkills(items: Collection<Skill>): Completable
    fun storeAvailableSkills(items: Collection<Skill>): Completable
}
