package io.weltenia.provider.model.remote

import io.weltenia.provider.model.Form
import io.reactivex.Single
import retrofit2.http.GET

/**
 * The form id is fixed in the path, so every call fetches the same form and takes no arguments.
 */
interface FormService {
    /**
     * Get the proof of delivery form.
     */
    @GET("companies/companyId/forms/1")
    fun getProofOfDeliveryForm(): Single<Form>

}
