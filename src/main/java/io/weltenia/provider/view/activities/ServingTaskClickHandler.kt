/*
 * Handles a click on an ordered good in the serving task list. For a service orderable it offers
 * the company's proof types for argument 0, then starts ProofOfDeliveryActivity with the orderable
 * id, the chosen type and the clicked good's id. For any other orderable, the click does nothing.
 */
package io.weltenia.provider.view.activities

import io.weltenia.provider.model.ProofOfDelivery
import io.weltenia.provider.model.entities.Orderable
import io.weltenia.provider.model.entities.OrderedGood

private class ServingTaskClickHandler(
    private val activity: OrderableActivityV2,
    private val orderable: Orderable,
) : (OrderedGood) -> Unit {
    override fun invoke(orderedGood: OrderedGood) {
        if (orderable.isService) {
            activity.showProofOfDeliveryDialog(activity.appCompany.company.getAvailableProofsOfDeliveryFor(0)) { proofType: ProofOfDelivery.Type ->
                ProofOfDeliveryActivity.startActivityForResult(activity, orderable.id, proofType, orderedGood.id)
            }
        }
    }
}
