@file:JvmName("TypesKt")

package io.weltenia.provider

import android.app.Activity
import retrofit2.Response

// types
typealias ActivityResponse = Response<Activity>
/**
 * Several activities share the same Response wrapper as a list.
 */
typealias WorkOrderActivitiesResponse = Response<List<Activity>>

// result of refresh operation
typealias RefreshResult = Result<NoDataResult>

// result of operation with no data
typealias NoDataResult = Boolean
