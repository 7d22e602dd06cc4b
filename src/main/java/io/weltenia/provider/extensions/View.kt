/*
 * Extension helpers for views: they show or hide the soft keyboard through the input method
 * service, check visibility, add spacing decorations and detect the end of a paged RecyclerView.
 * They also tint a text view's background with a branch on API level, centre a tab badge over its
 * label and set a tinted status dot as the end compound drawable of a TextView.
 */
package io.weltenia.provider.extensions

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textview.MaterialTextView
import io.weltenia.provider.R
import io.weltenia.provider.model.entities.Orderable
import io.weltenia.provider.view.SpacingDecorator

/**
 * Uses this view's window token, so the view must be attached for the keyboard to be dismissed.
 */
fun View.hideKeyboard() {
    val inputMethodManager =
        context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0)
}

fun View.showKeyboard() {
    val inputMethodManager =
        context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(this, 0);
}

fun View.isVisible(): Boolean {
    return this.visibility == View.VISIBLE
}

fun RecyclerView.addSpacer(
    @DimenRes spaceRes: Int,
    orientation: Int,
    includeLastElement: Boolean = true
) {
    val space = context.resources.getDimensionPixelSize(spaceRes)
    addItemDecoration(SpacingDecorator(space, orientation, includeLastElement))
}

/**
 * True once the last completely visible item is the final one; an empty list gives -1 + 1 >= 0, so
 * also true. Any layout manager other than LinearLayoutManager yields false.
 */
fun RecyclerView.shouldAdvancePage() : Boolean {
    val layoutManager = layoutManager as? LinearLayoutManager ?: return false
    val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
    return lastPosition + 1 >= layoutManager.itemCount
}

/**
 * Older APIs have no tint lists, so the existing background drawable is colour-filtered instead.
 */
fun MaterialTextView.backgroundTintCompat(color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
    } else {
        background.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}

/**
 * Pads the tab's first TextView child above and below by the offset dimension, then shifts the
 * badge by half that label's width (120 px gives 60), falling back to the whole tab view's width
 * when there is no label.
 */
fun BadgeDrawable.centerHorizontalInTab(tab: TabLayout.Tab) {
    val offset =
        tab.view.context.dimenResToPixels(R.dimen.tab_drawable_badge_vertical_offset).toInt()

    val textView = tab.view.children.firstOrNull { it is TextView }?.let {
        it as TextView
        it.setPadding(0, offset, 0, offset)
        it
    }

    val width = textView?.width ?: tab.view.width
    horizontalOffset = width / 2
}

/**
 * A null status clears every compound drawable; a missing indicator drawable returns early and
 * leaves the current ones.
 */
fun TextView.appendStatusIndicator(status: Orderable.Status?) {

    if (status == null) {
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(this, null, null, null, null)
        return
    }

    // Mutated so tinting this copy does not change other users of the same drawable resource.
    val indicator = context.getDrawableCompat(R.drawable.order_status_indicator)
        ?.mutate() ?: return

    DrawableCompat.setTint(indicator, context.getColorCompat(status.color, 0.5f))

    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
        this,
        null,
        null,
        indicator,
        null
    )
}
