/*
 * A bottom sheet lets the user choose how orders are sorted: a mode from a spinner and a direction
 * from a radio group. Each change goes into the activity-scoped OrdersViewModel. onCreate injects
 * dependencies and gets the view model and option labels. onActivityCreated, which runs after the
 * layout is inflated, fills the spinner and shows the mode and direction read once from the view
 * model. It then subscribes to the user's changes, and those subscriptions go into the injected
 * CompositeDisposable that onDestroy clears.
 */
package io.weltenia.provider.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.radiobutton.MaterialRadioButton
import com.jakewharton.rxbinding3.widget.itemSelections
import com.jakewharton.rxbinding3.widget.checkedChanges
import io.weltenia.provider.R
import io.weltenia.provider.application.App
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.viewmodel.OrdersViewModel
import io.weltenia.provider.viewmodel.OrdersViewModelFactory
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import javax.inject.Inject

class FilterDialogFragment : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "FilterDialogFragment"
    }

    @Inject
    lateinit var factory: OrdersViewModelFactory
    @Inject
    lateinit var disposeBag: CompositeDisposable
    private lateinit var viewModel: OrdersViewModel
    private lateinit var sortOptions: Array<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.getComponent(requireContext()).inject(this)
        // Scoping to requireActivity() rather than the fragment means the dialog reads and updates
        // the same OrdersViewModel instance as other ViewModelProviders.of lookups on that
        // activity.
        viewModel = ViewModelProviders.of(requireActivity(), factory).get(OrdersViewModel::class.java)
        // The position of each label in this array is used as the sort mode index, both when
        // selecting the spinner item and when reporting a change.
        sortOptions = resources.getStringArray(R.array.sort_options)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_filter, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.simple_spinner_item, sortOptions
        ).apply {
            setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item)
        }

        // view is non-null here because onCreateView returned the inflated layout; the spinner is
        // looked up again at each use rather than kept in a field.
        view!!.findViewById<AppCompatSpinner>(R.id.sortMode).adapter = adapter
        // take(1) reads only the mode current when the dialog opens, so later view model changes
        // do not move the spinner; a mode with index 2 selects the third label.
        val currentSortMode = viewModel.sortMode
            .take(1)
            .map { it.index }
            .doOnNext {
                view!!.findViewById<AppCompatSpinner>(R.id.sortMode).setSelection(it)
            }

        // skipInitialValue drops the selection rxbinding emits on subscribing, leaving only later
        // selections.
        val sortModeSelections = view!!.findViewById<AppCompatSpinner>(R.id.sortMode).itemSelections()
            .skipInitialValue()

        // Only selections made by the user, after the current value has been shown, are forwarded
        Observable.combineLatest(currentSortMode, sortModeSelections, BiFunction<Int, Int, Int> { _, t2: Int -> t2 })
            .subscribe {
                // combineLatest emits only after both sources have emitted and keeps just the
                // spinner position; if currentSortMode emitted 1 and the user picks position 3,
                // notifySortModeChange(3) is called.
                viewModel.notifySortModeChange(it)
            }.addTo(disposeBag)

        // The direction is read once, like the mode.
        val currentDirection = viewModel.sortDirection
            .take(1)
            .doOnNext {
                // Checking a button makes the RadioGroup report that button's id.
                when (it) {
                    OrdersViewModel.SortDirection.ASC ->
                        view!!.findViewById<MaterialRadioButton>(R.id.ascendantSort).isChecked = true
                    OrdersViewModel.SortDirection.DESC ->
                        view!!.findViewById<MaterialRadioButton>(R.id.descendantSort).isChecked = true
                }
            }

        // combineLatest subscribes to currentDirection first, so a direction emitted at once is checked
        // before this subscribes and is dropped as the initial value.
        val directionChanges = view!!.findViewById<android.widget.RadioGroup>(R.id.sortDirectionPanel).checkedChanges()
            .skipInitialValue()

        // The emitted value is the checked button id, which is mapped back to a direction below.
        Observable.combineLatest(currentDirection, directionChanges, BiFunction<OrdersViewModel.SortDirection, Int, Int> { _, t2: Int ->
            t2
        }).subscribe {

            viewModel.notifySortDirectionChange(
                when (it) {
                    R.id.ascendantSort -> OrdersViewModel.SortDirection.ASC
                    R.id.descendantSort -> OrdersViewModel.SortDirection.DESC
                    else -> OrdersViewModel.SortDirection.ASC
                }
            )

        }.addTo(disposeBag)
    }

    override fun onDestroy() {
        // The guard keeps onDestroy from throwing if injection never assigned disposeBag.
        if (::disposeBag.isInitialized) {
            if (disposeBag.size() > 0)
                // clear() disposes the subscriptions but leaves the container usable; an empty bag
                // is skipped.
                disposeBag.clear()
        }
        super.onDestroy()
    }
}
