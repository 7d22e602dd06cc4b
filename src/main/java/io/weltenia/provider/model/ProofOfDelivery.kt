package io.weltenia.provider.model

import io.weltenia.provider.R
import io.weltenia.provider.view.adapter.Identifiable

/**
 * A general model of prove of delivery. For example, a picture or a signature
 * of the customer.
 */
abstract class ProofOfDelivery<T : Any> {

    abstract var value: T

    abstract val type: Type

    abstract val hasValue: Boolean

    abstract fun cleanResources()

    /**
     * Each type carries the string and drawable resources used to show it.
     */
    enum class Type(val labelRes: Int, val iconRes: Int): Identifiable {
        CODE(R.string.label_code_delivery_proof_type, R.drawable.ic_verification_code),
        PHOTO(R.string.label_photo_delivery_proof_type, R.drawable.ic_camera_alt),
        SIGNATURE(R.string.label_signature_delivery_proof_type, R.drawable.ic_edit),
        FORM(R.string.label_form_delivery_proof_type, R.drawable.ic_insert_file);

        // Enum hashCode is identity-based, so this id is stable within one process but can differ
        // between runs.
        override val id: Long
            get() = hashCode().toLong()
    }
}
