/*
 * Asks for confirmation before navigating to a branch. OK passes the branch's address URI to
 * MapActivity.dispatchMapNavigation, and Cancel only closes the dialog.
 */
package io.weltenia.provider.view.activities

import android.content.DialogInterface
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.weltenia.provider.R
import io.weltenia.provider.model.entities.Branch
import io.reactivex.functions.Consumer

private class BranchNavigationConsumer(private val activity: OrderableActivityV2) : Consumer<Branch> {
    override fun accept(branch: Branch) {
        // The dialog is built and shown on each accept call, so every branch that is emitted opens
        // a dialog of its own.
        MaterialAlertDialogBuilder(activity).setTitle(R.string.title_dialog_navigation_mode).setMessage(R.string.msg_dialog_navigation_mode_for_branch).setPositiveButton(android.R.string.ok) { _: DialogInterface?, _: Int -> MapActivity.dispatchMapNavigation(activity, branch.addressUri) }.setNegativeButton(android.R.string.cancel, null).show()
    }
}
