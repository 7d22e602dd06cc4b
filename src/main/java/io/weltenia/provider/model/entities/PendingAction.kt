/*
 * Entity holding only an id, read from the id JSON field, which satisfies Identifiable.
 */
package io.weltenia.provider.model.entities

import com.google.gson.annotations.SerializedName
import io.weltenia.provider.view.adapter.Identifiable

data class PendingAction(
    @SerializedName("id")
    override val id: Long,
) : Identifiable
