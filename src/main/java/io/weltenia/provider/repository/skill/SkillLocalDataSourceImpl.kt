/*
 * Keeps skills locally. The user's own skills live in the session, while groups and available
 * skills go through the two DAOs. Storing groups tags each nested skill with its group id, so
 * reading groups can reattach the skills by that id.
 */
package io.weltenia.provider.repository.skill

import io.weltenia.provider.application.Session
import io.weltenia.provider.database.dao.SkillDao
import io.weltenia.provider.database.dao.SkillGroupDao
import io.weltenia.provider.model.entities.Skill
import io.weltenia.provider.model.entities.SkillGroup
import io.reactivex.Completable
import io.reactivex.Observable

class SkillLocalDataSourceImpl(private val skillDao: SkillDao,
                               private val skillGroupDao: SkillGroupDao,
                               private val session: Session
) : SkillLocalDataSource {


    override fun mySkills(): Observable<List<Skill>> {
        return session.asObservable
            .map { it.skills }
    }

    override fun allGroups(): Observable<List<SkillGroup>> {
        return skillGroupDao.all()
            .map {
                // getSyncBy runs inline inside map, once per group, on whichever thread delivers
                // the group list.
                it.forEach { group ->
                    group.skills = skillDao.getSyncBy(group.id)
                }
                it
            }
    }

    override fun storeGroups(items: Collection<SkillGroup>): Completable {
        val stores = arrayListOf<Completable>()
        val allSkills = arrayListOf<Skill>()
        items.forEach {
            val skills = it.skills
            skills.forEach { skill ->
                skill.groupId = it.id
            }
            allSkills.addAll(skills)
        }
        stores.add(skillGroupDao.store(items))
        stores.add(skillDao.storeIgnoring(allSkills))

        // concat subscribes in order, so groups are written before skills, and a failed group
        // store ends the chain before the skills are stored.
        return Completable.concat(stores)
    }

    override fun updateMySkills(items: Collection<Skill>): Completable =
        Completable.fromAction {
            session.updateSkills(items.toList())
        }

    override fun storeAvailableSkills(items: Collection<Skill>): Completable =
        skillDao.store(items)
}
