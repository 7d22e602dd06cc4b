/*
 * Forwards both remote skill reads straight to UserService calls, with no caching or mapping
 * added.
 */
package io.weltenia.provider.repository.skill

import io.weltenia.provider.model.remote.UserService

class SkillRemoteDataSourceImpl(private val userService: UserService): SkillRemoteDataSource{
    override fun availableSkills() = userService.skillGroups()

    override fun mySkills() = userService.mySkills()
}
