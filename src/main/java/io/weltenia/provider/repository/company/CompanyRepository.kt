/*
 * Serves company reads from local storage only, and update refreshes that storage from the remote
 * source.
 */
package io.weltenia.provider.repository.company

import io.weltenia.provider.model.entities.Company
import io.reactivex.Observable
import io.reactivex.Single

class CompanyRepository(
    private val remote: CompanyRemoteDataSource,
    private val local: CompanyLocalDataSource
) : CompanyDataSource {
    override fun update(): Single<Company> {
        // The remote call is given the stored lastUpdate. The Single emits the fetched company
        // only after the local write completes, so a failed write makes update fail.
        return remote.get(local.sync.lastUpdate)
            .flatMap { companyFromWs -> local.update(companyFromWs).toSingle { companyFromWs } }
    }

    override fun get(): Observable<Company> {
        return local.get()
    }
}
