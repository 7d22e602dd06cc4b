/*
 * Declares the skill operations callers use. Each takes a Source that picks where data comes from;
 * the defaults are remote for groups, both for own skills, and local for updates.
 */
package io.weltenia.provider.repository.skill

import io.weltenia.provider.model.entities.Skill
import io.weltenia.provider.model.entities.SkillGroup
import io.weltenia.provider.repository.order.Source
import io.reactivex.Completable
import io.reactivex.Observable

interface SkillDataSource{
    fun availableSkills(source: Source = Source.REMOTE): Observable<List<SkillGroup>>
    fun mySkills(source: Source = Source.BOTH): Observable<List<Skill>>

    fun updateMySkills(skills: List<Skill>, source: Source = Source.LOCAL): Completable
}
