/*
 * Local company store: sync reads the current company directly, get streams it, and update writes
 * one.
 */
package io.weltenia.provider.repository.company

import io.weltenia.provider.model.entities.Company
import io.reactivex.Completable
import io.reactivex.Observable

interface CompanyLocalDataSource {
    val sync: Company
    fun get(): Observable<Company>
    fun update(company: Company): Completable
}
