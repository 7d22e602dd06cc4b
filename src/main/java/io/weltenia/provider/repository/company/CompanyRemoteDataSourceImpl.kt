/*
 * Fetches the company from CompanyService. retry(3) resubscribes after each error up to three
 * times, so up to four attempts run before the last error reaches the caller.
 */
package io.weltenia.provider.repository.company

import io.weltenia.provider.model.entities.Company
import io.weltenia.provider.model.remote.CompanyService
import io.reactivex.Single

class CompanyRemoteDataSourceImpl(private val companyService: CompanyService) :
    CompanyRemoteDataSource {
    override fun get(updatedAt: String?): Single<Company> {
        return companyService.getCompany(updatedAt).retry(3)
    }
}
