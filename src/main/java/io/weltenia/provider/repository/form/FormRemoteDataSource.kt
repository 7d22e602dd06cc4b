/*
 * Declares the remote fetch of the proof of delivery form.
 */
package io.weltenia.provider.repository.form

import io.weltenia.provider.model.Form
import io.reactivex.Single

interface FormRemoteDataSource {
    fun proofOfDeliveryForm() : Single<Form>
}
