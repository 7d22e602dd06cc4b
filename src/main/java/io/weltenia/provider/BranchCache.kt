/*
 * Process-wide in-memory map of branches keyed by id; cache returns the replaced entry, or null.
 */
package io.weltenia.provider

import io.weltenia.provider.model.entities.Branch

object BranchCache {

    private val branches: MutableMap<Long, Branch> = mutableMapOf()

    fun getBranchBy(id: Long) = branches[id]
    fun cache(branch: Branch) : Branch? {
        return branches.put(branch.id, branch)
    }
}
