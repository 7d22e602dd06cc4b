/*
 * Checks the orders tab of Home against the stub server's data. setUp signs in, selects the orders
 * item and waits until OrdersFragment has a view. The helpers then find each section's
 * OrderSectionFragment by its "section" argument and read the adapter's current list, which holds
 * the data whether or not its rows are laid out. The tests cover listing, badges, search, sorting,
 * pull-to-refresh and the reload after coming back from a detail screen, where they reuse
 * OrderDetailTest's slide helpers.
 */
package io.weltenia.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import io.weltenia.provider.model.entities.Orderable;
import io.weltenia.provider.view.activities.OrderableActivityV2;
import io.weltenia.provider.view.adapter.OrderAdapter;
import io.weltenia.provider.view.fragments.OrderSectionFragment;
import io.weltenia.provider.view.fragments.OrdersFragment;
import io.weltenia.provider.viewmodel.OrdersViewModel.Section;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private StubServer server;
    /**
     * Home, reached through sign-in; every fragment lookup starts from its fragment manager.
     */
    private FragmentActivity home;
    /**
     * Set inside the setUp wait once the fragment is found.
     */
    private OrdersFragment orders;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        AppHost.startFirebase(); // Home asks Firebase for its token
        home = AppHost.next(AppHost.signIn("marta.quiroga@alondra-reparto.example", "marta2024"), 10_000);
        ((BottomNavigationView) home.findViewById(R.id.navigationView)).setSelectedItemId(R.id.nav_orders);
        // The assignment inside the lambda keeps the fragment as soon as it is attached; the view
        // check makes sure later findViewById calls work.
        assertTrue(AppHost.waitFor(5_000, () -> (orders = ordersFragment()) != null && orders.getView() != null));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns null until the fragment is attached, which the wait in setUp retries.
     */
    private OrdersFragment ordersFragment() {
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof OrdersFragment) return (OrdersFragment) f;
        return null;
    }

    private Fragment page(Section section) {
        for (Fragment f : orders.getChildFragmentManager().getFragments())
            if (f instanceof OrderSectionFragment && f.requireArguments().getSerializable("section") == section) return f;
        throw new AssertionError("no page " + section);
    }

    private RecyclerView list(Section section) {
        return page(section).requireView().findViewById(R.id.ordersList);
    }

    /** The order numbers a tab lists, in the order shown. */
    private List<String> numbers(Section section) {
        // Maps each item to its order number in adapter order, so the result is the order shown on
        // screen.
        return ((OrderAdapter) list(section).getAdapter()).getCurrentList().stream()
                .map(o -> o.getOrder().getNumber()).collect(Collectors.toList());
    }

    private boolean lists(Section section, String... numbers) {
        // With no numbers given, this matches only an empty tab.
        return numbers(section).equals(Arrays.asList(numbers));
    }

    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // Same reflection as in OrderDetailTest, because the refresh listener has no public
        // getter.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void tabsListTheServersOrdersWithBadgesSearchSortAndPull() throws Exception {
        // Orders come from the store newest first (by id); assignments as the store sorts them.
        assertTrue(AppHost.waitFor(8_000, () -> lists(Section.ASSIGNED, "AL-2105", "AL-2107")
                && lists(Section.WAITING, "AL-2104", "AL-2103") && lists(Section.QUEUED, "AL-2102", "AL-2101")
                && lists(Section.COMPLETED, "AL-2108", "AL-2109")));
        // The withdrawn assignment reads as canceled (its flags include the completed bit).
        assertEquals(Orderable.Status.CANCELED, ((OrderAdapter) list(Section.COMPLETED).getAdapter())
                .getCurrentList().get(1).getStatus());
        TabLayout tabs = orders.requireView().findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        // Assigned and waiting carry badges while queued has none; the test checks only whether a
        // badge exists, not its number.
        assertNotNull(tabs.getTabAt(Section.ASSIGNED.getIndex()).getBadge());
        assertNotNull(tabs.getTabAt(Section.WAITING.getIndex()).getBadge());
        assertNull(tabs.getTabAt(Section.QUEUED.getIndex()).getBadge());

        // Search by number: only matching orders stay, an empty tab says so.
        orders.requireView().findViewById(R.id.searchButton).performClick();
        ((EditText) orders.requireView().findViewById(R.id.searchInput)).setText("2102");
        // Typing 2102 leaves one queued order and empties the assigned tab, whose empty panel
        // becomes visible.
        assertTrue(AppHost.waitFor(3_000, () -> lists(Section.QUEUED, "AL-2102") && lists(Section.ASSIGNED)));
        assertEquals(View.VISIBLE, page(Section.ASSIGNED).requireView().findViewById(R.id.emptyListPanel).getVisibility());
        // A second tap on the search button ends the search, and the full queued list comes back.
        orders.requireView().findViewById(R.id.searchButton).performClick();
        assertTrue(AppHost.waitFor(3_000, () -> lists(Section.QUEUED, "AL-2102", "AL-2101")));

        // Sort sheet: by number, descending.
        orders.requireView().findViewById(R.id.filterButton).performClick();
        assertTrue(AppHost.waitFor(3_000, () -> home.getSupportFragmentManager().findFragmentByTag("FilterDialogFragment") != null
                && home.getSupportFragmentManager().findFragmentByTag("FilterDialogFragment").getView() != null));
        View sheet = home.getSupportFragmentManager().findFragmentByTag("FilterDialogFragment").getView();
        ((Spinner) sheet.findViewById(R.id.sortMode)).setSelection(3);
        ((RadioGroup) sheet.findViewById(R.id.sortDirectionPanel)).check(R.id.descendantSort);
        // Descending by number swaps the assigned pair to 2107, 2105; queued was already in
        // descending order, so it stays the same.
        assertTrue(AppHost.waitFor(3_000, () -> lists(Section.QUEUED, "AL-2102", "AL-2101")
                && lists(Section.ASSIGNED, "AL-2107", "AL-2105")));

        // Pull to refresh shows what changed on the server.
        server.state(s -> s.orders.get(102L).status &= ~State.QUEUED);
        pull(page(Section.QUEUED).requireView().findViewById(R.id.swipeRefreshLayout));
        assertTrue(AppHost.waitFor(5_000, () -> lists(Section.QUEUED, "AL-2101")));
    }

    @Test
    public void tappingAnOrderOpensItsDetailAndComingBackAfterAcceptingReloads() {
        TabLayout tabs = orders.requireView().findViewById(R.id.tabs);
        // Selecting the tab lays its rows out, so getChildCount becomes 2 and the row can be
        // clicked.
        tabs.getTabAt(Section.QUEUED.getIndex()).select();
        assertTrue(AppHost.waitFor(8_000, () -> lists(Section.QUEUED, "AL-2102", "AL-2101")
                && list(Section.QUEUED).getChildCount() == 2));
        // Row 1 is AL-2101, which the intent below must carry as order id 101.
        list(Section.QUEUED).getChildAt(1).performClick();
        // Home starts the detail screen for a result; peek leaves that record in place for
        // receiveResult later.
        assertTrue(AppHost.waitFor(2_000, () -> shadowOf(home).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult started = shadowOf(home).peekNextStartedActivityForResult();
        assertEquals(101, started.intent.getLongExtra(OrderableActivityV2.PARAM_ORDER_ID, 0));
        OrderableActivityV2 detail = AppHost.next(home, 1_000);

        assertTrue(AppHost.waitFor(5_000, () -> OrderDetailTest.sliderReads(detail, R.string.label_swipe_to_accept_order)));
        OrderDetailTest.slide(detail);
        // The start-order label shows that accepting succeeded and the order is now assigned.
        assertTrue(AppHost.waitFor(5_000, () -> OrderDetailTest.sliderReads(detail, R.string.label_swipe_to_start_order)));
        // Meanwhile another provider took 2102.
        server.state(s -> s.orders.get(102L).status &= ~State.QUEUED);
        detail.finish();
        // Hands the detail screen's result code and intent back to Home under the original request
        // intent, which triggers the reload; finishing the screen alone does not deliver it here.
        shadowOf(home).receiveResult(started.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // After the reload the queued tab is empty and AL-2101 is listed under assigned, with
        // status PENDING.
        assertTrue(AppHost.waitFor(5_000, () -> lists(Section.QUEUED)
                && numbers(Section.ASSIGNED).contains("AL-2101")));
        assertEquals(Orderable.Status.PENDING, ((OrderAdapter) list(Section.ASSIGNED).getAdapter()).getCurrentList().stream()
                .filter(o -> o.getOrder().getNumber().equals("AL-2101")).findFirst().get().getStatus());
    }
}
