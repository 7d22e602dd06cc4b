/*
 * Fetches the company remotely, taking a nullable updatedAt value.
 */
package io.weltenia.provider.repository.company

import io.weltenia.provider.model.entities.Company
import io.reactivex.Single

interface CompanyRemoteDataSource {
    fun get(updatedAt: String?): Single<Company>
}
