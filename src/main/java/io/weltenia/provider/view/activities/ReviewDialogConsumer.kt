/*
 * Shows the review dialog for the client name it receives, and passes the chosen score and
 * comments to performRateClient.
 */
package io.weltenia.provider.view.activities

import io.reactivex.functions.Consumer

private class ReviewDialogConsumer(private val activity: OrderableActivityV2) : Consumer<String> {
    override fun accept(clientName: String) {
        activity.showReviewDialog(clientName) { score, comments -> activity.performRateClient(score, comments) }
    }
}
