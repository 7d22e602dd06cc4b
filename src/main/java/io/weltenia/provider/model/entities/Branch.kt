/*
 * Describes a branch as parsed from JSON field names and derives from it the allowed
 * proof-of-delivery types, a map location and a navigation URI. The bit flags in options feed
 * availableProofsOfDelivery. The integer coordinates feed location, which addressUri then reads.
 * Every derived property is recomputed on each access.
 */
package io.weltenia.provider.model.entities

import android.location.Location
import android.net.Uri
import com.google.gson.annotations.SerializedName
import io.weltenia.provider.extensions.NumberFormat
import io.weltenia.provider.extensions.convert
import io.weltenia.provider.model.ProofOfDelivery
import io.weltenia.provider.view.adapter.Identifiable
import java.math.BigDecimal
import java.util.Locale

/**
 * Being a data class, equality and copy cover all constructor fields, including the private ones.
 */
@Suppress("unused")
data class Branch(
	@SerializedName("id")          override val id: Long,
	@SerializedName("name")        val name: String,
	@SerializedName("description") val description: String,
	@SerializedName("enabled")     val enabled: Boolean,
	@SerializedName("in_service")  val inService: Boolean = false,

	@SerializedName("latitude_e6")  val latitudeE6: Int = 0,
	@SerializedName("longitude_e6") val longitudeE6: Int = 0,
    @SerializedName("logo_url")     val logoUrl: String = "",
	@SerializedName("banner_url")   val bannerUrl: String = "",

	@SerializedName("address")              val address: String? = null,
	@SerializedName("phone")                val phoneNumber: String = "",
	@SerializedName("time_zone_offset")     val timeZoneOffset: String = "",
	@SerializedName("options")              val options: Int = 0,
	@SerializedName("has_custom_settings")  val hasCustomSettings: Boolean = false,
	@SerializedName("code")                 val code: Int = 0,
	@SerializedName("created_at")           private val createdAt: String = "",
	@SerializedName("updated_at")           private val updatedAt: String? = null,
	@SerializedName("deleted_at")           private val deletedAt: String? = null,
	@SerializedName("is_featured")          private val isFeatured: Boolean = false,
	@SerializedName("settings")             private val branchSettings: BranchSettings = BranchSettings()

) : Identifiable {

	// Proof-of-delivery flags are stored in bits 24-27 of the options
	private val isCodeProofEnabled get() = options and Company.FLAG_ENABLE_CODE_PROOF != 0
	/**
	 * Each flag test parses as (options and FLAG) != 0, so a set bit yields true whatever else
	 * options holds.
	 */
	private val isPhotoProofEnabled get() = options and Company.FLAG_ENABLE_PICTURES_PROOF != 0
	private val isFormProofEnabled get() = options and Company.FLAG_ENABLE_FORM_PROOF != 0
	private val isSignatureProofEnabled get() = options and Company.FLAG_ENABLE_SIGNATURE_PROOF != 0

	/**
	 * Returns a fresh list on each read, empty when no flag is set; with only the code and
	 * signature bits set it yields [CODE, SIGNATURE].
	 */
	val availableProofsOfDelivery: List<ProofOfDelivery.Type>
		get() = ArrayList<ProofOfDelivery.Type>()
				.apply {
					// The list order is CODE, PHOTO, SIGNATURE, FORM, which differs from the order
					// of the flag properties above.
					if (isCodeProofEnabled) add(ProofOfDelivery.Type.CODE)
					if (isPhotoProofEnabled) add(ProofOfDelivery.Type.PHOTO)
					if (isSignatureProofEnabled) add(ProofOfDelivery.Type.SIGNATURE)
					if (isFormProofEnabled) add(ProofOfDelivery.Type.FORM)
				}

	/**
	 * Reads location, so the coordinates pass through the same E6 conversion.
	 */
	val addressUri: Uri
		get() = with(location) {
			// toPlainString writes the double's decimal expansion with no exponent, so the query
			// never holds scientific notation.
			BigDecimal(latitude).toPlainString().replace(',', '.').let { lat ->
				BigDecimal(longitude).toPlainString().replace(',', '.').let { lon ->
					String.format(Locale.getDefault(), "google.navigation:q=%s,%s&avoid=tf", lat, lon)
				}
			}.let { Uri.parse(it) }
		}

	/**
	 * Builds a new Location on each read, holding only latitude and longitude.
	 */
	val location: Location
		get() = Location("").apply {
			// Each integer field is converted from E6 to decimal form by the convert extension.
			latitude = latitudeE6.convert(NumberFormat.E6, NumberFormat.DECIMATE)
			longitude = longitudeE6.convert(NumberFormat.E6, NumberFormat.DECIMATE)
		}
}
