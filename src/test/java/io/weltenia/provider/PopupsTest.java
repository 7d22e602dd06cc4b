/*
 * Publishes push messages straight into NotificationsTunnel while Home is in front and checks the
 * popup dialog Home shows for each one. One popup is for a new assignment and opens its order; the
 * other is for a bid, shows a countdown, and accepts the bid on the stub server when slid. shown
 * waits for a dialog fragment by tag and then for its order number to load. detailStarted drains
 * Home's started intents until it finds the order screen.
 */
package io.weltenia.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.ncorti.slidetoact.SlideToActView;

import io.weltenia.provider.model.entities.PushMessage;
import io.weltenia.provider.notifications.Action;
import io.weltenia.provider.notifications.NotificationsTunnel;
import io.weltenia.provider.notifications.PushObjectType;
import io.weltenia.provider.view.activities.OrderableActivityV2;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;
import stubserver.StubServer;

/** Pushes that reach the tunnel while a screen is in the foreground. */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

    private StubServer server;
    private FragmentActivity home;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        AppHost.startFirebase(); // Home asks Firebase for its token
        home = AppHost.next(AppHost.signIn("marta.quiroga@alondra-reparto.example", "marta2024"), 10_000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What the push worker hands to the tunnel: the push's data read into its type's class. */
    private static void push(PushObjectType type, Action action, String data) {
        // LOWER_CASE_WITH_UNDERSCORES maps JSON keys such as order_id to camel-case field names
        // such as orderId; the class to build comes from the push type.
        Object object = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create().fromJson(data, type.getMapClazz());
        NotificationsTunnel.INSTANCE.publish(PushMessage.Companion.create(action, 11, type.getTag(), object, null, new Date()));
    }

    private DialogFragment shown(String tag) {
        // First waits for the fragment to be added, then for its view and a non-empty order
        // number, which fills in after the order loads.
        assertTrue(AppHost.waitFor(3_000, () -> home.getSupportFragmentManager().findFragmentByTag(tag) != null));
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(AppHost.waitFor(5_000, () -> dialog.getView() != null && ((TextView) dialog.requireView()
                .findViewById(R.id.orderNumber)).getText().length() > 0));
        return dialog;
    }

    /** The order screen Home was asked to start (past Home's own location permission request). */
    private Intent detailStarted() {
        // A one-element array, because the lambda can't assign to a local variable.
        Intent[] found = new Intent[1];
        assertTrue(AppHost.waitFor(3_000, () -> {
            // Each pass takes intents off the queue; those for other screens, such as Home's
            // permission request, are dropped, and the loop stops at the first intent for
            // OrderableActivityV2.
            for (Intent i; found[0] == null && (i = shadowOf(home).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(OrderableActivityV2.class.getName()))
                    found[0] = i;
            return found[0] != null;
        }));
        return found[0];
    }

    @Test
    public void anAssignedOrderPopsUpAndOpensTheOrder() {
        // Assignment 201 belongs to order 105, so the dialog must read AL-2105.
        push(PushObjectType.ORDER_ASSIGNMENT, Action.ASSIGNED, "{\"id\":201,\"order_id\":105}");
        DialogFragment dialog = shown("OrderDialogFragment");
        assertEquals("Order #AL-2105", ((TextView) dialog.requireView().findViewById(R.id.orderNumber)).getText().toString());

        // The button is clicked directly; it is not slid here.
        dialog.requireView().findViewById(R.id.actionButton).performClick();
        Intent detail = detailStarted();
        assertEquals(201, detail.getLongExtra(OrderableActivityV2.PARAM_ORDER_ASSIGNMENT_ID, 0));
    }

    @Test
    public void aNewBidCountsDownAndSlidingAcceptsItOnTheServer() {
        // Bid 501 is for order 103, and the server holds it as an open bid.
        push(PushObjectType.BID, Action.NEW, "{\"id\":501,\"order_id\":103}");
        DialogFragment dialog = shown("BidDialogFragment");
        assertEquals("Order #AL-2103", ((TextView) dialog.requireView().findViewById(R.id.orderNumber)).getText().toString());
        ProgressBar countdown = dialog.requireView().findViewById(R.id.progress);
        // A 30-step countdown; within 4 s the progress must fall to 28 or less, so it has counted
        // down at least two steps.
        assertEquals(30, countdown.getMax());
        assertTrue(AppHost.waitFor(4_000, () -> countdown.getProgress() <= 28));

        SlideToActView slider = dialog.requireView().findViewById(R.id.actionButton);
        // Calls the completion listener directly, as in OrderDetailTest.slide.
        slider.getOnSlideCompleteListener().onSlideComplete(slider);
        assertTrue(AppHost.waitFor(5_000, () -> server.state(s -> (s.bids.get(501L).status & State.BID_ACCEPTED) != 0)));
        Intent detail = detailStarted();
        // orderProviderId is the assignment the server made when it accepted the bid, and the
        // order screen must be opened with it.
        long assignment = server.state(s -> s.bids.get(501L).orderProviderId);
        assertEquals(assignment, detail.getLongExtra(OrderableActivityV2.PARAM_ORDER_ASSIGNMENT_ID, 0));
        // The bid dialog closes once the order screen has been requested.
        assertTrue(AppHost.waitFor(2_000, () -> home.getSupportFragmentManager().findFragmentByTag("BidDialogFragment") == null));
    }
}
