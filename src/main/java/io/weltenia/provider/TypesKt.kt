@file:JvmName("TypesKt")

package io.weltenia.provider

// types
typealias ActivityResponse = Response<Activity>
/**
 * Several activities share the same Response wrapper as a list.
 */
typealias WorkOrderActivitiesResponse = Response<List<Activity>>

// result of refresh operation
typealias RefreshResult = Result<NoDataResult, Throwable>

// result of operation with no data
typealias NoDataResult = Boolean
