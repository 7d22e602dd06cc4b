/*
 * When the dialog appears, its positive button is turned off, and the null check skips dialogs
 * that have no such button.
 */
package io.weltenia.provider.view.activities

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

internal class DisableButtonOnShowListener(private val dialog: AlertDialog) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.let { it.isEnabled = false }
    }
}
