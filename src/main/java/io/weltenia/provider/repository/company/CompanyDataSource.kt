/*
 * Company contract: get streams a company, and update yields one company as a Single.
 */
package io.weltenia.provider.repository.company

import io.weltenia.provider.model.entities.Company
import io.reactivex.Observable
import io.reactivex.Single

interface CompanyDataSource {
    fun get(): Observable<Company>
    fun update(): Single<Company>
}
