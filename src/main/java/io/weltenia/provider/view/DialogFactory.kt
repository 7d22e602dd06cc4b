/*
 * Builds Material alert dialogs whose title area is an inflated header holding an icon and the
 * title text. The three resource-based create overloads only resolve strings and pass them to the
 * String version, which does all the layout work. The builder is returned without being shown, so
 * callers still add buttons and call show.
 */
package io.weltenia.provider.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.weltenia.provider.R

class DialogFactory {
    companion object {

        private fun inflateHeader(context: Context): View {
            // With a null parent, layout parameters on the header's root element are ignored, and
            // setCustomTitle attaches the header later.
            return LayoutInflater.from(context).inflate(R.layout.dialog_header, null)
        }

        fun create(context: Context, dialogType: DialogType, @StringRes titleRes: Int, @StringRes messageRes: Int): MaterialAlertDialogBuilder {
            val titleText = context.getString(titleRes)
            val messageText = context.getString(messageRes)
            return create(context, dialogType, titleText, messageText)
        }

        fun create(context: Context, dialogType: DialogType, @StringRes titleRes: Int, message: String): MaterialAlertDialogBuilder {
            val titleText = context.getString(titleRes)
            return create(context, dialogType, titleText, message)
        }


        fun create(context: Context, dialogType: DialogType, title: String, @StringRes messageRes: Int): MaterialAlertDialogBuilder {
            val messageText = context.getString(messageRes)
            return create(context, dialogType, title, messageText)
        }

        fun create(context: Context, dialogType: DialogType, title: String, message: String): MaterialAlertDialogBuilder {
            val header = inflateHeader(context)

            // dialog_header must contain image_icon and text_title; otherwise the text assignment
            // below fails.
            val imageIcon = header.findViewById<ImageView>(R.id.image_icon)
            val textTitle = header.findViewById<TextView>(R.id.text_title)
            textTitle.text = title

            // PROGRESS carries icon 0, so its image view is hidden with GONE, which also frees its
            // space in the header.
            if (dialogType != DialogType.PROGRESS)
                imageIcon.setImageResource(dialogType.icon)
            else
                imageIcon.visibility = View.GONE

            val dialogBuilder = MaterialAlertDialogBuilder(context)
                .setCustomTitle(header)
                .setMessage(message)

            // A progress dialog still shows the message, with dialog_progress as its custom
            // content view.
            if (dialogType == DialogType.PROGRESS)
                dialogBuilder.setView(R.layout.dialog_progress)

            return dialogBuilder
        }
    }
}
