/*
 * Declares network reads for skill groups and the user's own skills, each returning one Single
 * result.
 */
package io.weltenia.provider.repository.skill

import io.weltenia.provider.model.entities.Skill
import io.weltenia.provider.model.entities.SkillGroup
import io.reactivex.Single

interface SkillRemoteDataSource{
    fun availableSkills(): Single<List<SkillGroup>>
    fun mySkills(): Single<List<Skill>>
}
