/*
 * Combines the remote and local skill sources by Source. REMOTE fetches and writes through to
 * local storage, LOCAL reads stored data, and BOTH merges the two streams. Updates work only
 * locally.
 */
package io.weltenia.provider.repository.skill

import io.weltenia.provider.model.entities.Skill
import io.weltenia.provider.model.entities.SkillGroup
import io.weltenia.provider.repository.order.Source
import io.reactivex.Completable
import io.reactivex.Observable

class SkillRepository(private val remote: SkillRemoteDataSource,
private val local: SkillLocalDataSource): SkillDataSource {
    override fun availableSkills(source: Source): Observable<List<SkillGroup>> {
        // Fetched groups are stored locally before being emitted
        val remoteObs = remote.availableSkills().toObservable()
            .flatMap { list -> local.storeGroups(list).toSingle { list }.toObservable() }

        return when(source){
            Source.LOCAL -> local.allGroups()
            Source.REMOTE -> remoteObs
            // merge subscribes to both streams at once, so the local and remote lists arrive in
            // whichever order they are ready. An error from either stream ends the merged stream.
            Source.BOTH -> Observable.merge(remoteObs, local.allGroups())
        }
    }

    override fun mySkills(source: Source): Observable<List<Skill>> {
        // Fetched skills are saved to the session before being emitted
        val remoteObs = remote.mySkills().toObservable()
            .flatMap { list -> local.updateMySkills(list).toSingle{ list }.toObservable() }

        return when(source){
            Source.LOCAL -> local.mySkills()
            Source.REMOTE -> remoteObs
            Source.BOTH -> Observable.merge(remoteObs, local.mySkills())
        }
    }

    override fun updateMySkills(skills: List<Skill>, source: Source): Completable {
        // REMOTE and BOTH return an error Completable instead of throwing, so the failure reaches
        // the subscriber.
        return when(source){
            Source.LOCAL -> local.updateMySkills(skills)
            else -> Completable.error(Throwable("unimplemented action for non local data source"))
        }
    }
}
