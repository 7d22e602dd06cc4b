package io.weltenia.provider.view.activities

import android.widget.RatingBar

import androidx.appcompat.app.AlertDialog

/**
 * File: RatingChangeListener.kt
 * Description: Enables the review submit button only while the rating bar value
 * is not zero.
 */
internal class RatingChangeListener(private val dialog: AlertDialog) : RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        // fromUser is ignored, so programmatic changes also apply; any nonzero rating, including
        // 0.5, enables submit.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = rating != 0f
    }


}
