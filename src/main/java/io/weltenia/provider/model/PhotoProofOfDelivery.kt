package io.weltenia.provider.model

import android.location.Location

import com.google.gson.annotations.SerializedName

import io.weltenia.provider.extensions.NumberFormat
import io.weltenia.provider.extensions.convert
import io.weltenia.provider.model.entities.Address
import io.weltenia.provider.view.adapter.Identifiable

import java.io.File

/**
 * A simple prove of delivery that only contains a list of photos representing the prove of delivery form.
 */
class PhotoProofOfDelivery : ProofOfDelivery<List<PhotoProofOfDelivery.PhotoEntry>>() {

    @SerializedName("picture")
    override var value: List<PhotoEntry> = mutableListOf()

    override val type: Type
        get() = Type.PHOTO

    override val hasValue: Boolean
        get() = value.isNotEmpty()

    fun addEntry(entry: PhotoEntry) {
        // Builds a new list and reassigns value, so this works even when value is a read-only
        // list.
        value = mutableListOf(*value.toTypedArray(), entry)
    }

    override fun cleanResources() {
        value.forEach {
            // Deletes each photo file but keeps the entries.
            it.filePath.delete()
        }
    }

    data class PhotoEntry private constructor(
            /**
             * A path to the image file on the disk.
             */
            @SerializedName("data")
            val filePath: File,

            /**
             * The latitude where the photo was taken.
             */
            @SerializedName("latitude_e6")
            var latitudeE6: Int = 0,

            /**
             * The longitude where the photo was taken.
             */
            @SerializedName("longitude_e6")
            var longitudeE6: Int = 0,

            /**
             * Some comments about the photo.
             */
            @SerializedName("comments")
            var comments: String? = "",

            /**
             * The address of the photo.
             */
            var address: Address? = null
    ) : Identifiable {

        /**
         * The id is the file size in bytes. It is 0 once the file is gone, so photos of equal size
         * share an id.
         */
        override val id: Long
            get() = filePath.length()

        fun setLocation(address: Address) {
            this.address = address
        }

        fun setLocation(location: Location?) {
            // A null location leaves the stored coordinates unchanged.
            location?.let {
                // E6 values are degrees times one million, so 40.5 becomes 40500000. An Int holds
                // the full ±180 range.
                this.latitudeE6 = location.latitude.convert(NumberFormat.DECIMATE, NumberFormat.E6)
                this.longitudeE6 = location.longitude.convert(NumberFormat.DECIMATE, NumberFormat.E6)
            }
        }

        companion object {
            fun create(file: File): PhotoEntry {
                // The only way in: a new entry starts with zero coordinates, no comments and no
                // address.
                return PhotoEntry(filePath = file)
            }
        }
    }
}
