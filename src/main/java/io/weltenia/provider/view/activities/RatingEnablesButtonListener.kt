/*
 * Keeps the dialog's positive button enabled only while the rating is non-zero, so 0 disables it
 * and 3.5 enables it.
 */
package io.weltenia.provider.view.activities

import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog

internal class RatingEnablesButtonListener(private val dialog: AlertDialog) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.let { it.isEnabled = rating != 0F }
    }
}
