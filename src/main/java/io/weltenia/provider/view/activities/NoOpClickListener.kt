/*
 * Dialog click listener that ignores every click it receives.
 */
package io.weltenia.provider.view.activities

import android.content.DialogInterface

internal object NoOpClickListener : DialogInterface.OnClickListener {


    override fun onClick(dialog: DialogInterface?, which: Int) { }
}
