/*
 * Builds a new OrderableTasksTimeLineAdapter on each invocation, so each caller gets its own
 * adapter.
 */
package io.weltenia.provider.view.activities

import io.weltenia.provider.view.adapter.OrderableTasksTimeLineAdapter

internal object TrackingAdapterProvider : () -> OrderableTasksTimeLineAdapter {
    override fun invoke(): OrderableTasksTimeLineAdapter = OrderableTasksTimeLineAdapter()
}
