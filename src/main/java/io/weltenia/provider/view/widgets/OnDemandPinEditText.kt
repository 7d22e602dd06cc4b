/*
 * An AppCompatEditText whose only addition is a length cap. The JvmOverloads constructor lets it
 * be inflated from XML.
 */
package io.weltenia.provider.view.widgets

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import io.weltenia.provider.application.AppMetrics

/**
 * Entry of a short code (phone verification, proof of delivery): at most
 * AppMetrics.ProofOfDelivery.Code.CHARACTERS_COUNT characters.
 */
class OnDemandPinEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    init {
        // Assigned after the super constructor, so it replaces any filters set from XML, such as
        // android:maxLength.
        filters = arrayOf(InputFilter.LengthFilter(AppMetrics.ProofOfDelivery.Code.CHARACTERS_COUNT))
    }
}
