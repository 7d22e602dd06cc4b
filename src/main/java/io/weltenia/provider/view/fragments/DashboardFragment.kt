/*
 * Runs the dashboard screen, which shows the user's greeting, avatar, delivery vehicle and online
 * switch next to a list of the running orderables. onCreate injects dependencies, gets three view
 * models scoped to the host activity, and builds the order adapter and a progress dialog.
 * onActivityCreated wires the click streams and subscribes to session, company, active orders and
 * loader visibility, keeping every subscription in disposeBag. Taps on the isOnlineOverlay view
 * flip the online switch, but going offline is refused while orders are running, and a failed save
 * flips the switch back. onDestroy dismisses the dialog.
 */
package io.weltenia.provider.view.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxbinding3.view.clicks
import io.weltenia.provider.BaseActivity
import io.weltenia.provider.BaseFragment
import io.weltenia.provider.LocationProvider
import io.weltenia.provider.R
import io.weltenia.provider.application.App
import io.weltenia.provider.application.GlideApp
import io.weltenia.provider.application.SessionInfo
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.extensions.boldAfterFirstWord
import io.weltenia.provider.model.entities.Company
import io.weltenia.provider.model.entities.OrderAssignment
import io.weltenia.provider.model.entities.Orderable
import io.weltenia.provider.notifications.NotificationHelper
import io.weltenia.provider.repository.order.OrderRepository
import io.weltenia.provider.view.DialogFactory
import io.weltenia.provider.view.DialogType
import io.weltenia.provider.view.Menu
import io.weltenia.provider.view.activities.OrderableActivityV2
import io.weltenia.provider.view.adapter.OrderAdapter
import io.weltenia.provider.view.maps.StaticMapProvider
import io.weltenia.provider.viewmodel.DashboardViewModel
import io.weltenia.provider.viewmodel.DashboardViewModelFactory
import io.weltenia.provider.viewmodel.HomeViewModel
import io.weltenia.provider.viewmodel.HomeViewModelFactory
import io.weltenia.provider.viewmodel.OrdersViewModel
import io.weltenia.provider.viewmodel.OrdersViewModelFactory
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DashboardFragment : BaseFragment() {

	@Inject
	lateinit var locationProvider: LocationProvider

	@Inject
	lateinit var notificationHelper: NotificationHelper

	@Inject
	lateinit var factory: DashboardViewModelFactory

	@Inject
	lateinit var ordersViewModelFactory: OrdersViewModelFactory

	@Inject
	lateinit var homeViewModelFactory: HomeViewModelFactory

	private lateinit var viewModel: DashboardViewModel
	private lateinit var ordersViewModel: OrdersViewModel
	private lateinit var homeViewModel: HomeViewModel

	private lateinit var progressDialog: AlertDialog

	@Inject
	lateinit var staticMapProvider: StaticMapProvider

	@Inject
	lateinit var orderRepository: OrderRepository

	private lateinit var orderAdapter: OrderAdapter

	override val hasOptionsMenu: Boolean
		get() = false

	override val layoutId: Int
		get() = R.layout.fragment_dashboard

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		App.getComponent(requireContext()).inject(this)

		// The view models come from requireActivity(), so every fragment in the same activity
		// shares them; the calls made to homeViewModel and ordersViewModel further down reach
		// those other screens.
		viewModel = ViewModelProviders.of(requireActivity(), factory)[DashboardViewModel::class.java]
		ordersViewModel = ViewModelProviders.of(requireActivity(), ordersViewModelFactory)[OrdersViewModel::class.java]
		homeViewModel = ViewModelProviders.of(requireActivity(), homeViewModelFactory)[HomeViewModel::class.java]

		// The adapter is built once per fragment instance in onCreate, and onActivityCreated
		// attaches it to the RecyclerView of the current view.
		orderAdapter = OrderAdapter(staticMapProvider, locationProvider, appCompany, session, orderRepository)

		if (!this::progressDialog.isInitialized) {
			progressDialog = DialogFactory.create(
				requireContext(),
				DialogType.PROGRESS,
				R.string.title_dialog_progress,
				R.string.msg_dialog_progress
			)
				.create()
				.apply {
					// Back presses cannot close this dialog; it closes only through
					// loaderVisibility, the error path in performOnlineStateChange or onDestroy.
					setCancelable(false)
				}
		}
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		requireView().findViewById<RecyclerView>(R.id.ordersList).apply {
			adapter = orderAdapter
		}

		orderAdapter.apply {
			// Assignments open by their own id and are launched from the activity; plain orders
			// open by it.order.id and are launched with this fragment.
			onOrderableItemClicked = {
				if (it.isOrderAssignment) {
					OrderableActivityV2.startActivityForOrderAssignment(requireActivity(), it.id, it.status)
				} else {
					OrderableActivityV2.startActivityForOrder(this@DashboardFragment, it.order.id, it.status, true)
				}
			}

			// The safe cast means the tap does nothing when the host activity is not a
			// BaseActivity.
			onCallButtonPressed = {
				(requireActivity() as? BaseActivity<*>)?.let { baseActivity ->
					baseActivity.dispatchDialer(it.order.client.phone)
				}
			}
		}

		// throttleFirst lets the first tap through and drops any others in the next 500 ms.
		// take(1) reads only one snapshot of activeOrders per tap; without it, every later
		// emission would toggle the switch again.
		requireView().findViewById<View>(R.id.isOnlineOverlay)
			.clicks()
			.throttleFirst(500, TimeUnit.MILLISECONDS)
			.flatMap { ordersViewModel.activeOrders.take(1) }
			.subscribe { orders ->
				val isOnlineSwitch = requireView().findViewById<SwitchMaterial>(R.id.isOnline)

				// Going offline is blocked while there are running orders
				if (isOnlineSwitch.isChecked && orders.isNotEmpty()) {
					showExistsRunningOrdersAlertDialog()
					return@subscribe
				}

				// The switch is flipped before the save, so isChecked read afterwards is the
				// requested state. For example, with the switch off and no orders, a tap turns it
				// on and true is sent; if the save then fails, the error handler flips it back.
				requireView().findViewById<SwitchMaterial>(R.id.isOnline).toggle()

				val isOnline = requireView().findViewById<SwitchMaterial>(R.id.isOnline).isChecked

				performOnlineStateChange(isOnline)
			}
			.addTo(disposeBag)

		requireView().findViewById<MaterialButton>(R.id.showPendingOrdersButton)
			.clicks()
			.throttleFirst(500, TimeUnit.MILLISECONDS)
			.subscribe {
				// Switches the shared home menu to ORDERS and opens the ASSIGNED section, so the
				// orders screen opens on assigned orders.
				homeViewModel.notifyMenuChange(Menu.ORDERS)
				ordersViewModel.notifySectionChange(OrdersViewModel.Section.ASSIGNED)
			}
			.addTo(disposeBag)

		// fillWithSession also sets the switch from user.isOnline, so each new session value
		// overwrites whatever the switch showed locally.
		session.asObservable
			.subscribe { info ->
				fillWithSession(info)
			}
			.addTo(disposeBag)

		appCompany.asObservable
			.subscribe { company ->
				fillCompanyInfo(company)
			}
			.addTo(disposeBag)

		ordersViewModel.activeOrders
			.subscribe { orders ->
				fillCurrentOrderPanel(orders)
			}.addTo(disposeBag)

		viewModel.loaderVisibility
			.subscribe { loaderVisibility ->
				if (requireActivity().isFinishing) {
					return@subscribe
				}
				if (loaderVisibility == View.VISIBLE) {
					progressDialog.show()
				} else {
					// hide() keeps the dialog so it can be shown again; only onDestroy dismisses
					// it.
					progressDialog.hide()
				}
			}
			.addTo(disposeBag)
	}

	override fun onDestroy() {
		// The check guards against a progressDialog that was never assigned.
		if (this::progressDialog.isInitialized) {
			progressDialog.dismiss()
		}

		super.onDestroy()
	}

	/**
	 * Fill content with session values.
	 *
	 * @param session The current session info.
	 */
	private fun fillWithSession(session: SessionInfo) {
		val user = session.user

		requireView().findViewById<MaterialTextView>(R.id.userName).text =
			getString(R.string.label_hello, user.name)
				.boldAfterFirstWord()

		// Shows the name of the first delivery vehicle, or a default text when the list is empty.
		requireView().findViewById<MaterialTextView>(R.id.companyName).text =
			if (session.deliveryVehicles.isEmpty()) {
				getString(R.string.default_delivery_vehicle)
			} else {
				getString(R.string.delivery_vehicle, session.deliveryVehicles.first().name)
			}

		GlideApp
			.with(this)
			.load(session.localAvatar)
			.signature(ObjectKey("${session.localAvatar}${user.updatedAt}"))
			.apply(RequestOptions.circleCropTransform())
			.into(requireView().findViewById<AppCompatImageView>(R.id.userAvatar))

		requireView().findViewById<SwitchMaterial>(R.id.isOnline).isChecked =
			user.isOnline
	}

	private fun fillCurrentOrderPanel(runningOrderables: List<Orderable>) {
		// An empty list shows the message and the pending-orders button, hides the list and passes
		// null to clear the running notification.
		if (runningOrderables.isEmpty()) {
			requireView().findViewById<MaterialTextView>(R.id.noItemsMessage).visibility =
				View.VISIBLE
			requireView().findViewById<MaterialButton>(R.id.showPendingOrdersButton).visibility =
				View.VISIBLE
			requireView().findViewById<RecyclerView>(R.id.ordersList).visibility = View.GONE

			notificationHelper.updateRunningNotification(null)
		} else {
			requireView().findViewById<MaterialTextView>(R.id.noItemsMessage).visibility =
				View.GONE
			requireView().findViewById<MaterialButton>(R.id.showPendingOrdersButton).visibility =
				View.GONE
			requireView().findViewById<RecyclerView>(R.id.ordersList).visibility = View.VISIBLE

			// Only the first item drives the notification, and it is passed only when it is an
			// OrderAssignment; a plain order passes null.
			notificationHelper.updateRunningNotification(runningOrderables[0] as? OrderAssignment)
		}

		// submitList runs in both branches, so an empty emission also clears the adapter.
		orderAdapter.submitList(runningOrderables)

		requireView().findViewById<MaterialTextView>(R.id.currentOrderTitle).text =
			getString(R.string.title_current_order).boldAfterFirstWord()
	}

	private fun fillCompanyInfo(company: Company) {
		// Loads the bundled logo drawable under a constant signature, so later calls can reuse
		// Glide's cached copy; IMMEDIATE puts it ahead of other pending loads.
		GlideApp
			.with(requireContext())
			.load(R.drawable.company_logo)
			.signature(ObjectKey("33"))
			.transform(CenterCrop())
			.priority(Priority.IMMEDIATE)
			.into(requireView().findViewById<AppCompatImageView>(R.id.companyImage))
	}

	private fun showExistsRunningOrdersAlertDialog() {
		// The null listener on OK only closes the dialog; the switch was not changed before this
		// dialog was shown.
		MaterialAlertDialogBuilder(requireContext())
			.setTitle(R.string.title_dialog_alert_having_running_orders)
			.setMessage(R.string.msg_dialog_alert_having_running_orders)
			.setPositiveButton(android.R.string.ok, null)
			.show()
	}

	/**
	 * Save changes to the provider´s online state.
	 *
	 * @param newState The new state for this provider status.
	 */
	private fun performOnlineStateChange(newState: Boolean) {
		// Success needs no action because the switch already shows the new state. On error the
		// switch is flipped back and a visible progress dialog is hidden, since the failed request
		// may have left the loader showing.
		viewModel.changeOnlineState(newState)
			.subscribe(
				{ /* Noop */ },
				{
					requireView().findViewById<SwitchMaterial>(R.id.isOnline).toggle()

					if (this::progressDialog.isInitialized && progressDialog.isShowing) {
						progressDialog.hide()
					}
				}
			)
			.addTo(disposeBag)
	}
}
