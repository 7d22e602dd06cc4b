/*
 * Fulfils the remote form source by passing the request straight to the form service and returning
 * that service's Single as is.
 */
package io.weltenia.provider.repository.form

import io.weltenia.provider.model.Form
import io.weltenia.provider.model.remote.FormService
import io.reactivex.Single

/**
 * @property formService service used to fetch forms
 * */
class FormRemoteDataSourceImpl(private val formService: FormService) : FormRemoteDataSource {

    override fun proofOfDeliveryForm(): Single<Form> {
        return formService.getProofOfDeliveryForm()
    }
}
