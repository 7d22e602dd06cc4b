/*
 * On a chosen proof-of-delivery type, dismisses the referenced dialog if it is set and showing,
 * then passes the type to the optional callback, and the Ref lets the dialog be assigned after
 * construction.
 */
package io.weltenia.provider.view.activities

import androidx.appcompat.app.AlertDialog
import io.weltenia.provider.model.ProofOfDelivery
import kotlin.jvm.internal.Ref

internal class ProofTypeChosenHandler(
    private val proofTypes: List<ProofOfDelivery.Type>
    , private val dialog: Ref.ObjectRef<AlertDialog?>
    , private val callback: ((ProofOfDelivery.Type) -> Unit)?
) : (ProofOfDelivery.Type) -> Unit {
    override fun invoke(type: ProofOfDelivery.Type) {
        dialog.element?.let { if (it.isShowing) it.dismiss() }
        callback?.invoke(type)
    }
}
