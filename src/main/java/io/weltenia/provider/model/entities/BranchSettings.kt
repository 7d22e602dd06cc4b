/*
 * Holds one branch's settings as read from JSON by Gson; each property is bound to its snake_case
 * key through @SerializedName, and the class has no behaviour of its own.
 */
package io.weltenia.provider.model.entities

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use.
 * Keys missing from the JSON then keep zero, false or the empty string rather than null.
 */
data class BranchSettings (
    @SerializedName("uid")
    val uid: String = "",

    @SerializedName("max_scheduling_days")
    val maxSchedulingDays: Int = 0,

    @SerializedName("delivery_fee_e2")
    val deliveryFeeE2: Int = 0,

    @SerializedName("delivery_providers_prc")
    val deliveryProvidersPrc: Double = 0.0,

    @SerializedName("pay_in_store")
    val payInStore: Boolean = false,

    @SerializedName("enable_work_schedules")
    val enableWorkSchedules: Boolean = false,

    @SerializedName("auto_sync_work_schedules")
    val autoSyncWorkSchedules: Boolean = false,

    @SerializedName("enable_multi_providers")
    val enableMultiProviders: Boolean = false,

    @SerializedName("invoice_next_number")
    val invoiceNextNumber : Int = 0
)
