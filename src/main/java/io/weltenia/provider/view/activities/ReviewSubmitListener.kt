/*
 * On a dialog click, passes the rating truncated to Int and the comment text to the callback, so
 * 4.5 stars becomes 4 and a null text becomes an empty string.
 */
package io.weltenia.provider.view.activities

import android.content.DialogInterface
import android.widget.RatingBar
import com.google.android.material.textfield.TextInputEditText

internal class ReviewSubmitListener(
    private val callBack: (Int, String) -> Unit, private val rating: RatingBar
    , private val commentsInput: TextInputEditText
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        callBack.invoke(rating.rating.toInt(), commentsInput.text?.toString() ?: "")
    }
}
