/*
 * Shows one review: the comment, a star rating, and the reviewer's name and circle-cropped avatar,
 * over a tinted background. Setting review redraws every child view from the Rate through
 * fillReviewInfo. Changing backgroundColorTint reapplies the tint each time. The default
 * background is assigned in init before the XML tint is read, because updateBackground tints
 * whichever background is current.
 */
package io.weltenia.provider.view.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.bumptech.glide.request.RequestOptions
import com.google.android.material.textview.MaterialTextView

import io.weltenia.provider.R
import io.weltenia.provider.application.GlideApp
import io.weltenia.provider.model.entities.Rate

class ReviewPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    var review: Rate? = null
        set(value) {
            fillReviewInfo(value)
            field = value
        }

    private var defaultBackgroundColorTint = ContextCompat.getColor(context, R.color.color_background)

    /**
     * The !! throws during construction if the drawable resource cannot be loaded.
     */
    private var defaultBackground = ContextCompat.getDrawable(context, R.drawable.review_panel_background)!!

    /**
     * The initializer does not run the setter, so without XML attributes no tint is ever applied
     * to the background.
     */
    private var backgroundColorTint = defaultBackgroundColorTint
        set(value) {
            field = value
            updateBackground()
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.review_panel, this, true)

        background = defaultBackground;

        attrs?.also {
            context.obtainStyledAttributes(attrs, R.styleable.ReviewPanel, 0, 0).apply {
                backgroundColorTint =
                    getColor(R.styleable.ReviewPanel_backgroundColorTint, defaultBackgroundColorTint)
                invalidate()
                requestLayout()

                recycle()
            }
        }
    }

    private fun updateBackground() {
        // From Lollipop on, the tint is set on the view as a tint list. Older versions filter the
        // drawable itself with SRC_IN, which paints its opaque areas in the tint color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(backgroundColorTint))
        } else {
            background.setColorFilter(backgroundColorTint, PorterDuff.Mode.SRC_IN)
        }
    }

    private fun fillReviewInfo(item: Rate?) {
        findViewById<MaterialTextView>(R.id.reviewComment).text = item?.comment
        // A null review or a null rate resets the bar to zero stars.
        findViewById<AppCompatRatingBar>(R.id.rating).rating = item?.rate ?: 0f
        val comment = item?.comment
        // For a null review the comment text is cleared but the comment view keeps whatever
        // visibility it had before.
        if (item != null) {
            findViewById<MaterialTextView>(R.id.reviewComment).visibility =
                if (comment.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        item?.client.also { client ->
            val visibility = if (client == null) View.GONE else View.VISIBLE
            findViewById<AppCompatImageView>(R.id.userAvatar).visibility = visibility
            findViewById<MaterialTextView>(R.id.userName).visibility = visibility

            client?.also {
                findViewById<MaterialTextView>(R.id.userName).text = client.name
                GlideApp.with(findViewById<AppCompatImageView>(R.id.userAvatar))
                    .load(client.avatarUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .into(findViewById<AppCompatImageView>(R.id.userAvatar))
            }
        }
    }

}
