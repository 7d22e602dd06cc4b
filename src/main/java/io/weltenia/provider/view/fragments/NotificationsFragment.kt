/*
 * Shows push messages in a list and lets the user mark one as read or clear them all. onCreate
 * injects a factory and obtains a NotificationsViewModel scoped to the host activity.
 * onActivityCreated then wires the adapter and subscribes to the view model's notifications
 * stream, pushing each list into the adapter. Both the options-menu item and the on-screen clear
 * button open a confirmation dialog that leads to performDeleteAllNotifications. Every
 * subscription, including the one-shot delete and read calls, is added to disposeBag.
 */
package io.weltenia.provider.view.fragments

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding3.view.clicks
import io.weltenia.provider.BaseFragment
import io.weltenia.provider.R
import io.weltenia.provider.application.App
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.model.entities.PushMessage
import io.weltenia.provider.view.DialogFactory
import io.weltenia.provider.view.DialogType
import io.weltenia.provider.view.adapter.NotificationAdapter
import io.weltenia.provider.viewmodel.NotificationsViewModel
import io.weltenia.provider.viewmodel.NotificationsViewModelFactory
import javax.inject.Inject

class NotificationsFragment : BaseFragment() {

    private lateinit var viewModel: NotificationsViewModel

    @Inject
    lateinit var factory: NotificationsViewModelFactory

    private val notificationAdapter = NotificationAdapter()

    override val layoutId: Int = R.layout.fragment_notifications

    override val hasOptionsMenu: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the next line, because that line reads the lateinit factory.
        App.getComponent(requireContext()).inject(this)

        // Scoping to requireActivity() means the same view model instance is returned for as long
        // as the activity lives, even if this fragment is recreated.
        viewModel = ViewModelProviders.of(requireActivity(), factory)[NotificationsViewModel::class.java]
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first ensures the menu shows only the items inflated from this fragment's menu
        // resource.
        menu.clear()
        inflater.inflate(R.menu.fragment_notifications_options, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.opt_clear_all) {
            // With an empty list no dialog appears, but the item still counts as handled because
            // true is returned.
            if (notificationAdapter.itemCount > 0) {
                DialogFactory.create(requireActivity(), DialogType.WARNING, R.string.title_dialog_warning, R.string.msg_dialog_clear_notifications)
                        .setPositiveButton(R.string.action_accept) {
                            _, _ ->
                            performDeleteAllNotifications() }
                        .setNegativeButton(R.string.action_cancel) {
                            _, _ ->
                        }
                        .show()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        // The adapter's read callback is routed to markNotificationAsRead, which forwards the
        // message to the view model.
        notificationAdapter.onNotificationRead = ::markNotificationAsRead

        val notificationsList = view!!.findViewById<RecyclerView>(R.id.notificationsList)

        notificationsList.adapter = notificationAdapter

        viewModel.emptyListMessageVisibility
                .subscribe {

                }.addTo(disposeBag)

        viewModel.notifications
                .subscribe { pushMessages ->

                    notificationAdapter.submitList(pushMessages)
                    // After each emitted list, the view scrolls back to position 0.
                    view!!.findViewById<RecyclerView>(R.id.notificationsList).smoothScrollToPosition(0)
                }.addTo(disposeBag)

        val clearNotificationsButton = view!!.findViewById<AppCompatImageButton>(R.id.clearNotificationsButton)

        clearNotificationsButton.clicks()
                .subscribe {
                    // Unlike the menu path, this dialog opens even when the list is empty.
                    MaterialAlertDialogBuilder(requireContext())
                            .setTitle(R.string.title_dialog_warning)
                            .setMessage(R.string.msg_dialog_clear_notifications)
                            .setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(android.R.string.ok){_,_ ->
                                performDeleteAllNotifications()
                            }
                            .show()
                }.addTo(disposeBag)
    }


    private fun performDeleteAllNotifications() {
        // The delete starts only when subscribed. The adapter is not touched here, so the screen
        // changes only if the notifications stream emits again.
        viewModel.deleteAllNotifications()
                .subscribe()
                .addTo(disposeBag)
    }

    private fun markNotificationAsRead(pushMessage: PushMessage) {
        // As with deletion, the list updates only through a later emission of the notifications
        // stream.
        viewModel.markNotificationAsRead(pushMessage)
                .subscribe()
                .addTo(disposeBag)
    }
}
