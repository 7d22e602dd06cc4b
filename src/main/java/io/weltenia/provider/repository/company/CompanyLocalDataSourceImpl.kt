/*
 * Backs the local company store with AppCompany. sync and get read from AppCompany directly, while
 * update wraps appCompany.update in a Completable that runs only when subscribed, on the
 * computation scheduler.
 */
package io.weltenia.provider.repository.company

import io.weltenia.provider.application.AppCompany
import io.weltenia.provider.model.entities.Company
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class CompanyLocalDataSourceImpl(private val appCompany: AppCompany) : CompanyLocalDataSource {
    override val sync: Company get() = appCompany.company
    override fun get(): Observable<Company> = appCompany.asObservable

    override fun update(company: Company): Completable {
        return Completable.fromAction {
            appCompany.update(company)
        }.subscribeOn(Schedulers.computation())
    }
}
