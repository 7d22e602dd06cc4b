package io.weltenia.provider.repository.form

import io.weltenia.provider.model.Form
import io.reactivex.Single

/**
 * Contains operations that interact with the remote data source
 * @property remote instance of remote data source
 * */
class FormRepository(
    private val remote: FormRemoteDataSource
) : FormDataSource {
    /**
     * Every call goes to the remote source. The form is never cached locally.
     */
    override fun proofOfDeliveryForm(): Single<Form> {

        return remote.proofOfDeliveryForm()
    }
}
