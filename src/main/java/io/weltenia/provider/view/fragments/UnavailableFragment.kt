/*
 * A fragment whose whole view is one TextView built in code, with no layout file and no state.
 */
package io.weltenia.provider.view.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import io.weltenia.provider.R

/**
 * Shown for a menu entry or profile section that has no screen: only the unavailable-feature
 * message, centred.
 */
class UnavailableFragment : Fragment() {

    /**
     * A new view is built on each call. Gravity centres the text within whatever size the
     * container gives the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            setText(R.string.msg_dialog_unavailable_feature)
        }
}
