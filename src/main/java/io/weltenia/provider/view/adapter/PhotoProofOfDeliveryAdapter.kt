/*
 * Shows a list of delivery photos, each with its address, a comment field and a remove button, and
 * passes edits and removals back through two callbacks keyed by the entry's id. The owner submits
 * lists of PhotoEntry, and PhotoEntryDiffCallback decides which rows change. Each holder sets up
 * its listeners once when created. When an event fires, the holder looks up its current entry
 * through adapterPosition, so a recycled holder reports the row it is showing now.
 */
package io.weltenia.provider.view.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import io.weltenia.provider.R
import io.weltenia.provider.application.GlideApp
import io.weltenia.provider.model.PhotoProofOfDelivery

class PhotoProofOfDeliveryAdapter :
    ListAdapter<PhotoProofOfDelivery.PhotoEntry, PhotoProofOfDeliveryAdapter.PhotoProofOfDeliveryViewHolder>(
        PhotoEntryDiffCallback()
    ) {

    /**
     * Created from the first parent's context on the first onCreateViewHolder call, then reused
     * for every later row.
     */
    lateinit var layoutInflater: LayoutInflater

    /**
     * Set by the owner; while null, comment edits and remove taps are dropped.
     */
    var onCommentsTyped: ((id: Long, comments: String) -> Unit)? = null
    var onPhotoRemoved: ((id: Long) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoProofOfDeliveryViewHolder {
        if (!this::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }

        return PhotoProofOfDeliveryViewHolder(
            layoutInflater.inflate(LAYOUT_ID, parent, false)
        )
    }

    override fun onBindViewHolder(holder: PhotoProofOfDeliveryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Inner so that listeners can reach getItem and the adapter's callbacks without keeping their
     * own copy of the entry.
     */
    inner class PhotoProofOfDeliveryViewHolder(
        itemView: View
    ) : WelteNiaViewHolder<PhotoProofOfDelivery.PhotoEntry>(itemView) {

        private val photo: AppCompatImageView = itemView.findViewById(R.id.photo)
        private val removeButton: MaterialButton = itemView.findViewById(R.id.removeButton)
        private val address: MaterialTextView = itemView.findViewById(R.id.address)

        private val commentInput: TextInputEditText = itemView.findViewById(R.id.commentInput)
        /**
         * One watcher per holder, registered once in init, so rebinding does not stack more
         * listeners on the field.
         */
        private val textChangeListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Sends the whole current text, not the changed span, for each change, together
                // with the id of the row now at this position.
                onCommentsTyped?.invoke(getItem(adapterPosition).id, s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        }

        init {
            // Listeners are attached here and not in bind, because a bound holder is reused for
            // many entries.
            commentInput.addTextChangedListener(textChangeListener)
            removeButton.setOnClickListener {
                // A row already removed (a second quick tap while it animates out) has no position.
                if (adapterPosition != RecyclerView.NO_POSITION)
                    onPhotoRemoved?.invoke(getItem(adapterPosition).id)
            }
        }

        override fun bind(item: PhotoProofOfDelivery.PhotoEntry) {
            // Falls back to raw coordinates when no address name is known
            address.text = item.address?.displayName
                ?: "${item.latitudeE6} ${item.longitudeE6}"

            // Replacing the text fires the watcher above, so binding also reports the entry's
            // existing comments through onCommentsTyped.
            commentInput.setText(item.comments)

            // Glide ties the request to the image view, so a recycled row's earlier load gives way
            // to this one; centerCrop fills the view and crops the overflow.
            GlideApp.with(photo)
                .load(item.filePath)
                .centerCrop()
                .into(photo)
        }
    }

    companion object {
        private const val LAYOUT_ID = R.layout.item_photo_proof_of_delivery
    }
}
