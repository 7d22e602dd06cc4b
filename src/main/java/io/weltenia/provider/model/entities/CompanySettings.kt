/*
 * Holds company-wide business, feature-flag, invoicing and application settings as an immutable
 * value read from JSON, with each property bound to its snake_case key through SerializedName.
 */
package io.weltenia.provider.model.entities

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; Gson can then
 * leave these defaults on keys missing from the JSON instead of null or zeroed fields.
 */
data class CompanySettings(
    // Información empresarial:
    @SerializedName("uid") val uid: String = "",
    @SerializedName("slogan") val slogan: String = "",
    @SerializedName("mail_footer") val mailFooter: String = "",
    @SerializedName("max_scheduling_days") val maxSchedulingDays: Int = 0,
    @SerializedName("delivery_fee_e2") val deliveryFeeE2: Int = 0,
    @SerializedName("delivery_providers_prc") val deliveryProvidersPrc: Double = 0.0,

    // Configuración:
    @SerializedName("pay_in_store") val payInStore: Boolean = false,
    @SerializedName("enable_work_schedules") val enableWorkSchedules: Boolean = false,
    @SerializedName("auto_sync_work_schedules") val autoSyncWorkSchedules: Boolean = false,
    @SerializedName("enable_invoices") val enableInvoices: Boolean = false,
    @SerializedName("enable_multi_providers") val multiProvidersEnabled: Boolean = false,
    @SerializedName("enable_phone_login") val phoneLoginEnabled: Boolean = false,

    // Facturación:
    @SerializedName("invoice_next_number") val invoiceNextNumber: Int = 0,

    // Aplicación:
    @SerializedName("is_marketplace") val isMarketplace: Boolean = false
)
