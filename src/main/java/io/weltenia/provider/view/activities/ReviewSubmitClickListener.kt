package io.weltenia.provider.view.activities

import android.content.DialogInterface
import android.widget.RatingBar

import com.google.android.material.textfield.TextInputEditText

/**
 * File: ReviewSubmitClickListener.kt
 * Description: A [DialogInterface.OnClickListener] that will
 * pass the selected rating and the entered comments to the callback.
 */
internal class ReviewSubmitClickListener(
    private val callBack: (Int, String) -> Unit,
    private val rating: RatingBar,
    private val commentsInput: TextInputEditText
) : DialogInterface.OnClickListener {


    override fun onClick(dialog: DialogInterface?, which: Int) {
        // toInt truncates, so 3.5 stars gives 3 and 0.5 gives 0; null comment text is passed as an
        // empty string.
        callBack(rating.rating.toInt(), commentsInput.text?.toString()?: "")
    }

}
