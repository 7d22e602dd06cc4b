/*
 * Disables the positive button once the dialog shows, when getButton can first return it. The
 * button stays off until other code enables it.
 */
package io.weltenia.provider.view.activities

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

internal class ReviewDialogShowListener(private val dialog: AlertDialog) : DialogInterface.OnShowListener {

    override fun onShow(d: DialogInterface?) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = false
    }


}
