/*
 * Walks one service assignment through the older detail screen: the start slider while pending,
 * the arrive slider while running, then the start-services slider. Each slide is checked against
 * the provider status bits the stub server keeps for assignment 203. Each step opens a new detail
 * screen from Login, so setUp signs in but drops Home first.
 */
package io.weltenia.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ncorti.slidetoact.SlideToActView;

import io.weltenia.provider.model.entities.Orderable;
import io.weltenia.provider.view.activities.OrderableDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LegacyOrderDetailTest {

    private StubServer server;
    private Activity login;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        // Home is dropped so that next(login, ...) in open returns the detail screen and not Home.
        login = AppHost.signInWithoutHome("marta.quiroga@alondra-reparto.example", "marta2024");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private OrderableDetailActivity open(long assignmentId, Orderable.Status status) {
        // The launcher starts the detail screen from Login, and next waits up to a second, then
        // builds it.
        OrderableDetailActivity.Companion.startActivityForOrderAssignment(login, assignmentId, status);
        return AppHost.next(login, 1_000);
    }

    private static boolean reads(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        // SlideToActView does not extend TextView, so its text is read through its own getter;
        // every other id must be a TextView. Matching is by substring, and the view must be shown.
        CharSequence shown = view instanceof SlideToActView ? ((SlideToActView) view).getText() : ((TextView) view).getText();
        return view.isShown() && shown.toString().contains(text);
    }

    private static void slide(Activity activity, int id) {
        SlideToActView slider = activity.findViewById(id);
        // Calls the completion listener directly, as the end of a full slide would, without any
        // drag.
        slider.getOnSlideCompleteListener().onSlideComplete(slider);
    }

    private int statusOf(long assignmentId) {
        // Reads inside server.state. providerStatus is a bit set, so callers test single bits with
        // &.
        return server.state(s -> s.orderProviders.get(assignmentId).providerStatus);
    }

    @Test
    public void pendingServiceIsStartedArrivedAndSetWorkingOnTheServer() {
        OrderableDetailActivity pending = open(203, Orderable.Status.PENDING);
        String start = pending.getString(R.string.label_swipe_to_start_order);
        assertTrue(AppHost.waitFor(5_000, () -> reads(pending, R.id.markAsStartedButton, start)));
        assertTrue(reads(pending, R.id.orderNumber, "2107"));
        assertEquals("Elena Vidal", ((TextView) pending.findViewById(R.id.userName)).getText().toString());
        slide(pending, R.id.markAsStartedButton);
        // Starting ends with the screen finishing, so the finish is the sign that the request is
        // done.
        assertTrue(AppHost.waitFor(5_000, pending::isFinishing));
        assertTrue((statusOf(203) & State.RUNNING) != 0);

        OrderableDetailActivity running = open(203, Orderable.Status.RUNNING);
        String arrive = running.getString(R.string.label_swipe_to_arrive);
        assertTrue(AppHost.waitFor(5_000, () -> reads(running, R.id.runningSlideActionsButton, arrive)));
        assertTrue(reads(running, R.id.statusLabel, running.getString(R.string.label_on_the_way)));
        slide(running, R.id.runningSlideActionsButton);
        assertTrue(AppHost.waitFor(5_000, running::isFinishing));
        assertTrue((statusOf(203) & State.DELIVERED) != 0);

        // Opened with the same RUNNING status as before, yet the slider now offers to start
        // services. The screen therefore takes the arrival from the server's data, not from the
        // status passed in.
        OrderableDetailActivity arrived = open(203, Orderable.Status.RUNNING);
        String services = arrived.getString(R.string.label_swipe_to_start_services);
        assertTrue(AppHost.waitFor(5_000, () -> reads(arrived, R.id.runningSlideActionsButton, services)));
        slide(arrived, R.id.runningSlideActionsButton);
        // Waits on the server rather than on the screen, since this step is not shown to finish
        // the screen.
        assertTrue(AppHost.waitFor(5_000, () -> (statusOf(203) & State.WORKING) != 0));
    }
}
