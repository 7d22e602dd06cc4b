/*
 * Dialog click handler that does nothing, so a button press adds no extra effect.
 */
package io.weltenia.provider.view.activities

import android.content.DialogInterface

internal object NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        //Intentionally does nothing
    }
}
