/*
 * Drives the order detail screen against the stub server. Each test signs in without opening Home,
 * starts OrderableActivityV2 from that login activity with an order id or an assignment id, then
 * slides the action button one step at a time. After each slide it checks the status bits the
 * server recorded and the label the slider shows next. open, slide, sliderReads and pickFirstProof
 * are static so that OrdersTest can reuse them. statusOf reads the server's flags for provider 1's
 * assignment of an order.
 */
package io.weltenia.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ncorti.slidetoact.SlideToActView;

import io.weltenia.provider.model.entities.Orderable;
import io.weltenia.provider.view.activities.OrderableActivityV2;
import io.weltenia.provider.view.activities.ProofOfDeliveryActivity;
import io.weltenia.provider.view.widgets.OrderDetailInfoPanel;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    /**
     * A fresh stub server for each test, stopped in tearDown.
     */
    private StubServer server;
    /**
     * The signed-in activity that starts every detail screen; signInWithoutHome leaves Home
     * unopened, so the screen under test is the next activity started from it.
     */
    private Activity login;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        login = AppHost.signInWithoutHome("marta.quiroga@alondra-reparto.example", "marta2024");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The detail screen as the orders list opens it: by order id or by assignment id. */
    static OrderableActivityV2 open(Activity from, String key, long id, Orderable.Status status) {
        // The id goes under the given key, PARAM_ORDER_ID or PARAM_ORDER_ASSIGNMENT_ID, together
        // with the status the list had shown for the item.
        from.startActivity(new Intent(from, OrderableActivityV2.class)
                .putExtra(key, id).putExtra(OrderableActivityV2.PARAM_ORDERABLE_STATUS, status));
        // Returns the activity started from this one, waiting up to 1 s for it.
        return AppHost.next(from, 1_000);
    }

    /**
     * Slides as a driver does, not sooner than half a second after the label shows: a reload the
     * screen started is stored and shown by then, and can't undo the step that the slide sends.
     */
    static void slide(Activity activity) {
        // A condition that never holds makes waitFor use its whole 500 ms; its false result is
        // ignored on purpose.
        AppHost.waitFor(500, () -> false);
        SlideToActView slider = activity.findViewById(R.id.actionButton);
        // Calls the slider's completion listener directly instead of simulating a drag gesture.
        slider.getOnSlideCompleteListener().onSlideComplete(slider);
    }

    static boolean sliderReads(Activity activity, int label) {
        SlideToActView slider = activity.findViewById(R.id.actionButton);
        // A hidden slider reads false even when its text already matches.
        return slider.isShown() && activity.getString(label).contentEquals(slider.getText());
    }

    private int statusOf(long orderId) {
        // Takes the first assignment of this order to provider 1 and returns its providerStatus
        // bit flags, or 0 if the server has none, so every flag test fails until the assignment
        // exists. The null check on providerId comes first, because comparing a null boxed id to 1
        // would throw.
        return server.state(s -> s.orderProviders.values().stream().filter(o -> o.orderId == orderId
                && o.providerId != null && o.providerId == 1).mapToInt(o -> o.providerStatus).findFirst().orElse(0));
    }

    /** Picks the first proof type in the proof-of-delivery dialog; returns the screen asked for. */
    static Intent pickFirstProof(Activity detail) {
        // The latest dialog is taken to be the proof picker that the last action opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Its rows load after the dialog shows, so the test waits for at least one child before
        // tapping it.
        assertTrue(AppHost.waitFor(2_000, () -> {
            RecyclerView list = dialog.findViewById(R.id.deliveryProofsList);
            return list != null && list.getChildCount() > 0;
        }));
        ((RecyclerView) dialog.findViewById(R.id.deliveryProofsList)).getChildAt(0).performClick();
        // peek leaves the intent queued; getNextStartedActivity then takes it off the queue.
        assertTrue(AppHost.waitFor(1_000, () -> shadowOf(detail).peekNextStartedActivity() != null));
        Intent proof = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProofOfDeliveryActivity.class.getName(), proof.getComponent().getClassName());
        return proof;
    }

    @Test
    public void slidesTakeAQueuedOrderFromAcceptToProofOfDeliveryOnTheServer() {
        // Opens order 101 by order id as queued; the header, panels and goods list are checked
        // before any slide.
        OrderableActivityV2 detail = open(login, OrderableActivityV2.PARAM_ORDER_ID, 101, Orderable.Status.QUEUED);
        assertTrue(AppHost.waitFor(5_000, () -> sliderReads(detail, R.string.label_swipe_to_accept_order)));
        assertTrue(((TextView) detail.findViewById(R.id.orderNumber)).getText().toString().contains("2101"));
        assertEquals("Elena Vidal", ((TextView) detail.findViewById(R.id.userName)).getText().toString());
        // The branch name fills in later than the rest of the header, so it is polled.
        assertTrue(AppHost.waitFor(3_000, () -> "Alondra Centro".contentEquals(
                ((TextView) detail.findViewById(R.id.branchName)).getText())));
        assertEquals("Calle de los Almendros 14, 3ºB",
                ((OrderDetailInfoPanel) detail.findViewById(R.id.addressPanel)).getSummaryString());
        assertEquals("Llamar al llegar", ((OrderDetailInfoPanel) detail.findViewById(R.id.notesPanel)).getSummaryString());
        // Counts the adapter's items, not the laid-out rows.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.orderedGoodsList)).getAdapter().getItemCount());

        // Each row pairs the server flag that must appear after a slide with the label that must
        // show next. For example, the first slide accepts the order: the server sets ASSIGNED and
        // the slider then reads the start-order label.
        int[][] steps = {
                {State.ASSIGNED, R.string.label_swipe_to_start_order},
                {State.RUNNING, R.string.label_swipe_to_mark_as_ready_to_collect},
                {State.READY_TO_COLLECT, R.string.label_swipe_to_mark_as_collected},
                {State.COLLECTED, R.string.label_swipe_to_arrive},
                {State.DELIVERED, R.string.label_swipe_to_deliver},
        };
        for (int[] step : steps) {
            slide(detail);
            // Tests a single bit, because the flags pile up as the steps go on; for example, after
            // the second slide both ASSIGNED and RUNNING are set.
            assertTrue("server flag " + step[0], AppHost.waitFor(10_000, () -> (statusOf(101) & step[0]) != 0));
            assertTrue("label " + detail.getString(step[1]), AppHost.waitFor(10_000, () -> sliderReads(detail, step[1])));
        }
        // Accepting told the list that opened the screen to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // The last slide asks for a proof type and opens proof of delivery for this assignment.
        slide(detail);
        Intent proof = pickFirstProof(detail);
        // The assignment only exists since the accept slide, so its id is read from the server and
        // matched by order 101.
        long assignment = server.state(s -> s.orderProviders.values().stream()
                .filter(o -> o.orderId == 101).findFirst().get().id);
        assertEquals(assignment, proof.getLongExtra(ProofOfDeliveryActivity.PARAM_ORDER_ASSIGNMENT_ID, 0));
    }

    @Test
    public void aServiceIsStartedArrivedSetWorkingAndATaskLeadsToItsProof() {
        // Opens assignment 203, whose order is 107 in the server's state; it starts at the
        // start-order label because it is already assigned.
        OrderableActivityV2 detail = open(login, OrderableActivityV2.PARAM_ORDER_ASSIGNMENT_ID, 203, Orderable.Status.PENDING);
        assertTrue(AppHost.waitFor(5_000, () -> sliderReads(detail, R.string.label_swipe_to_start_order)));
        int[][] steps = {
                {State.RUNNING, R.string.label_swipe_to_arrive},
                {State.DELIVERED, R.string.label_swipe_to_start_services},
        };
        for (int[] step : steps) {
            slide(detail);
            // Reads the flags by order 107, which statusOf matches on, not by the assignment id.
            assertTrue("server flag " + step[0], AppHost.waitFor(5_000, () -> (statusOf(107) & step[0]) != 0));
            assertTrue("label " + detail.getString(step[1]), AppHost.waitFor(5_000, () -> sliderReads(detail, step[1])));
        }
        // The timeline: accepted, going (since the start) and arrived are done.
        RecyclerView timeline = detail.findViewById(R.id.trackingList);
        // Rows are bound asynchronously; the first three rows must carry a time.
        assertTrue(AppHost.waitFor(3_000, () -> timeline.getChildCount() >= 3));
        for (int row = 0; row < 3; row++)
            assertFalse("timeline row " + row, ((TextView) timeline.getChildAt(row).findViewById(R.id.dateTime)).getText().toString().isEmpty());

        // This slide sets WORKING; afterwards the slider is hidden and the two service tasks are
        // shown instead.
        slide(detail);
        assertTrue(AppHost.waitFor(5_000, () -> (statusOf(107) & State.WORKING) != 0));
        RecyclerView tasks = detail.findViewById(R.id.servingTasks);
        assertTrue(AppHost.waitFor(5_000, () -> tasks.isShown() && tasks.getChildCount() == 2));
        assertFalse(detail.findViewById(R.id.actionButton).isShown());

        // Tapping a task asks for a proof for that task; the intent carries assignment 203 and
        // ordered good 1071.
        tasks.getChildAt(0).performClick();
        Intent proof = pickFirstProof(detail);
        assertEquals(203, proof.getLongExtra(ProofOfDeliveryActivity.PARAM_ORDER_ASSIGNMENT_ID, 0));
        assertEquals(1071, proof.getLongExtra(ProofOfDeliveryActivity.PARAM_ORDERED_GOOD_ID, 0));
    }

    @Test
    public void acceptingABidOrderMakesABidAndConfirmingAnOfferedBidAssignsIt() {
        // Accepting order 102 creates a bid for provider 1 instead of an assignment, and the
        // screen stays open with a waiting label.
        OrderableActivityV2 detail = open(login, OrderableActivityV2.PARAM_ORDER_ID, 102, Orderable.Status.QUEUED);
        assertTrue(AppHost.waitFor(5_000, () -> sliderReads(detail, R.string.label_swipe_to_accept_order)));
        slide(detail);
        assertTrue(AppHost.waitFor(5_000, () -> server.state(s -> s.bids.values().stream()
                .anyMatch(b -> b.orderId == 102 && b.providerId == 1))));
        TextView waiting = detail.findViewById(R.id.waitingConfirmationLabel);
        assertTrue(AppHost.waitFor(5_000, () -> waiting.isShown()
                && detail.getString(R.string.msg_waiting_admin_confirmation).contentEquals(waiting.getText())));

        // Order 103 already has bid 501 in the server's state; sliding confirms it, assigns the
        // order and finishes the screen with RESULT_OK.
        OrderableActivityV2 offered = open(login, OrderableActivityV2.PARAM_ORDER_ID, 103, Orderable.Status.AVAILABLE);
        assertTrue(AppHost.waitFor(5_000, () -> sliderReads(offered, R.string.label_swipe_to_accept_order)));
        slide(offered);
        assertTrue(AppHost.waitFor(5_000, offered::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(offered).getResultCode());
        // The bid map is keyed by long, hence 501L.
        assertTrue(server.state(s -> (s.bids.get(501L).status & State.BID_ACCEPTED) != 0));
        assertTrue((statusOf(103) & State.ASSIGNED) != 0);
    }

    @Test
    public void runningOrderCallsTheClientShowsTheBranchAndPullReloadsIt() throws Exception {
        // Assignment 202 is already running, so the next step is marking it ready to collect.
        OrderableActivityV2 detail = open(login, OrderableActivityV2.PARAM_ORDER_ASSIGNMENT_ID, 202, Orderable.Status.RUNNING);
        assertTrue(AppHost.waitFor(5_000, () -> sliderReads(detail, R.string.label_swipe_to_mark_as_ready_to_collect)));

        // Registers a dialer activity with an ACTION_DIAL filter for tel URIs so that the call
        // intent resolves; without it Robolectric's package manager would have nothing to handle
        // the dial intent.
        ComponentName dialer = new ComponentName("org.example.dialer", "org.example.dialer.Dial");
        ShadowPackageManager pm = shadowOf(detail.getPackageManager());
        pm.addActivityIfNotPresent(dialer);
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        pm.addIntentFilterForActivity(dialer, dial);
        detail.findViewById(R.id.callButton).performClick();
        assertTrue(AppHost.waitFor(2_000, () -> shadowOf(detail).peekNextStartedActivity() != null));
        // The dial intent is read from EXTRA_INTENT of the intent the screen started, not from
        // that intent itself.
        Intent call = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // For a tel: URI the scheme-specific part is the bare phone number.
        assertEquals("+34611000103", call.getData().getSchemeSpecificPart());

        // The card reacts to a touch-up event, so the test dispatches one instead of calling
        // performClick.
        detail.findViewById(R.id.branchAddressCard).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(AppHost.waitFor(3_000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.companyName) != null));
        assertEquals("Alondra Norte",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.companyName)).getText().toString());

        // The provider reached the branch elsewhere: pulling shows it.
        server.state(s -> s.orderProviders.get(202L).providerStatus |= State.READY_TO_COLLECT);
        SwipeRefreshLayout swipe = detail.findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout exposes no getter for its listener, so reflection reads the private
        // mListener field and calls onRefresh as a pull would; if that field is renamed,
        // getDeclaredField throws and the test fails.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(AppHost.waitFor(5_000, () -> sliderReads(detail, R.string.label_swipe_to_mark_as_collected)));

        // A pull that fails shows the error and stops the spinner.
        server.stop();
        // Kept so the wait below can tell a new error dialog apart from the branch dialog already
        // shown.
        Dialog before = ShadowDialog.getLatestDialog();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(AppHost.waitFor(10_000, () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing()));
        // The failed reload must also turn off the refresh spinner.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void anInfoPanelWithATitleAndAnIconButNoSummaryShowsTheIcon() {
        // Builds the panel directly from an attribute set that has a title and an icon but no
        // summary.
        OrderDetailInfoPanel panel = new OrderDetailInfoPanel(login, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.orderDetailInfoTitle, "@string/label_pickup_address")
                .addAttribute(R.attr.orderDetailInfoIcon, "@drawable/marker_route_start").build());
        ImageView icon = panel.findViewById(R.id.icon);
        assertTrue(icon.getVisibility() == View.VISIBLE && icon.getDrawable() != null);
    }

    @Test
    public void aCompletedOrderReviewsTheClientOnTheServerAndShowsTheReview() {
        OrderableActivityV2 detail = open(login, OrderableActivityV2.PARAM_ORDER_ASSIGNMENT_ID, 204, Orderable.Status.COMPLETED);
        // Assignment 204 is completed, so the review button shows once the screen has loaded.
        View review = detail.findViewById(R.id.reviewButton);
        assertTrue(AppHost.waitFor(5_000, review::isShown));
        review.performClick();
        assertTrue(AppHost.waitFor(2_000, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rating)).setRating(4);
        ((EditText) dialog.findViewById(R.id.commentsInput)).setText("Amable");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The server must have stored a client rating of 4 with the comment typed in the dialog.
        assertTrue(AppHost.waitFor(5_000, () -> server.state(s -> s.clientRatings.values().stream()
                .anyMatch(r -> r.rate == 4 && "Amable".equals(r.comment)))));
        assertTrue(AppHost.waitFor(5_000, () -> detail.findViewById(R.id.clientReview).isShown()));
        // After the review is saved, the review shown on screen replaces the button.
        assertFalse(review.isShown());
    }
}
