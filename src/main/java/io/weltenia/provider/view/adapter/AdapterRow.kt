/*
 * Flattens orders grouped by status into one list of rows for a list adapter. Each status key
 * gives a HEADER row, followed by a DATA row for each of its items, in the map's key order.
 */
package io.weltenia.provider.view.adapter

import io.weltenia.provider.model.entities.Orderable

data class AdapterRow<T>(
        override val id: Long,
        val type: RowType,
        val data: T?,
        val header: Identifiable?
) : Identifiable {

    companion object {
        fun <T : Identifiable> generateFromMap(
                data: Map<Orderable.Status, List<T>>
        ): List<AdapterRow<T>> {
            val result = mutableListOf<AdapterRow<T>>()
            for (key in data.keys) {
                // The header's id is the status hashCode, and the status itself is stored as
                // header.
                result.add(
                    AdapterRow(
                        key.hashCode().toLong(),
                        RowType.HEADER,
                        null,
                        key
                    )
                )
                // A null list still leaves its header. For example, {A: [x, y], B: []} gives A, x,
                // y, B.
                data[key]?.forEach {
                    result.add(
                        AdapterRow(
                            it.id,
                            RowType.DATA,
                            it,
                            null
                        )
                    )
                }
            }
            return result
        }
    }

}
