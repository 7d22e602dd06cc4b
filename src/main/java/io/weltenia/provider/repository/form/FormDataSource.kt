package io.weltenia.provider.repository.form

import io.weltenia.provider.model.Form
import io.reactivex.Single

/**
* Contains method definition for working with forms
* */
interface FormDataSource {
    /**
     * get the full information about the proof of delivery form
     * @return a single
     * */
    fun proofOfDeliveryForm(): Single<Form>
}
