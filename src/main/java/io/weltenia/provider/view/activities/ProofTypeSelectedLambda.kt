package io.weltenia.provider.view.activities

import androidx.appcompat.app.AlertDialog
import io.weltenia.provider.model.ProofOfDelivery
import kotlin.jvm.internal.Ref

/**
 * Dismisses the proof of delivery dialog and forwards the selected type to the callback.
 */
internal class ProofTypeSelectedLambda(
    private val proofTypes: List<ProofOfDelivery.Type>,
    private val dialog: Ref.ObjectRef<AlertDialog?>,
    private val callback: ((ProofOfDelivery.Type) -> Unit)?
) : (ProofOfDelivery.Type) -> Unit {

    override fun invoke(type: ProofOfDelivery.Type) {
        // dialog.element may still be null when invoked; only a showing dialog is dismissed, but
        // the callback always receives the selected type.
        if(dialog.element?.isShowing == true) {
            dialog.element?.dismiss()
        }
        callback?.invoke(type)
    }

}
