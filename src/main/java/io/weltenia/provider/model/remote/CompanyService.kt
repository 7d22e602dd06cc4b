/*
 * Two Retrofit GET calls, one for the company record with its currencies and one for a branch by
 * id. Both send the No-Authentication header and yield a Single.
 */
package io.weltenia.provider.model.remote

import io.weltenia.provider.model.entities.Branch
import io.weltenia.provider.model.entities.Company
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface CompanyService {

    /**
     * When lastUpdate is null, Retrofit leaves the updated_at query parameter out of the URL.
     */
    @GET("companies/companyId?with=currencies")
    @Headers("No-Authentication: true")
    fun getCompany(@Query("updated_at") lastUpdate: String?): Single<Company>

    @GET("companies/companyId/branches/{branchId}")
    @Headers("No-Authentication: true")
    fun getBranch(@Path("branchId") branchId: Long): Single<Branch>
}
