/*
 * Closes whichever dialog was clicked, for any button, through one shared stateless instance.
 */
package io.weltenia.provider.view.activities

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
