/*
 * Asks for confirmation before navigating to a client. OK passes the order's address URI, not a
 * branch address, to MapActivity.dispatchMapNavigation, and Cancel only dismisses the dialog.
 */
package io.weltenia.provider.view.activities

import android.content.DialogInterface
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.weltenia.provider.R
import io.weltenia.provider.model.entities.Orderable
import io.reactivex.functions.Consumer

private class ClientNavigationConsumer(private val activity: OrderableActivityV2) : Consumer<Orderable> {
    override fun accept(orderable: Orderable) {
        // A new dialog is built and shown on each accept call, so each emitted orderable opens its
        // own dialog.
        MaterialAlertDialogBuilder(activity).setTitle(R.string.title_dialog_navigation_mode).setMessage(R.string.msg_dialog_navigation_mode_for_client).setPositiveButton(android.R.string.ok) { _: DialogInterface?, _: Int -> MapActivity.dispatchMapNavigation(activity, orderable.order.addressUri) }.setNegativeButton(android.R.string.cancel, null).show()
    }
}
