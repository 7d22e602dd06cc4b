/*
 * Seeds the app's Room database with push messages for the test account, then signs in and checks
 * Home's notifications tab end to end: the bottom navigation badge, the listed rows, marking them
 * read and clearing them. The rows are written and the database closed before sign-in, so Home
 * reads them when it opens. Every screen check polls through AppHost.waitFor because database
 * reads and view updates arrive asynchronously. Each test gets its own stub server, started before
 * it and stopped after it.
 */
package io.weltenia.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import io.weltenia.provider.application.App;
import io.weltenia.provider.database.AppDatabase;
import io.weltenia.provider.di.modules.DataBaseModule;
import io.weltenia.provider.model.entities.Order;
import io.weltenia.provider.model.entities.PendingAction;
import io.weltenia.provider.model.entities.PushMessage;
import io.weltenia.provider.notifications.Action;
import io.weltenia.provider.view.activities.HomeActivity;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The notifications tab of Home over the push messages kept in Room. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = AppHost.startServer();
        AppHost.startFirebase(); // Home asks Firebase for its token
    }

    @After
    public void stop() {
        // Runs after every test whether it passed or failed, as JUnit runs @After methods either
        // way.
        server.stop();
    }

    @Test
    public void lastDayIsListedMarkedReadAndCleared() {
        // Only id, number and status come from the JSON; Gson leaves every other field at its
        // default. The same order backs two of the stored messages.
        Order order = new Gson().fromJson("{\"id\":101,\"number\":2101,\"status\":1544}", Order.class);
        // twoDaysAgo is 48 × 3,600,000 ms = 172,800,000 ms before now, well outside the 24-hour
        // window the badge counts.
        Date now = new Date(), twoDaysAgo = new Date(now.getTime() - 48 * 3600_000L);
        // Opens the app's database through the same DI module the app uses, on the Robolectric
        // application instance.
        AppDatabase db = new DataBaseModule().provideDatabase((App) RuntimeEnvironment.getApplication());
        // Two messages are dated now and one is dated two days ago; blockingAwait on the io
        // scheduler makes sure all three rows are written before sign-in starts.
        db.notificationDao().store(List.of(
                PushMessage.Companion.create(Action.AVAILABLE, PushTest.MARTA_ACCOUNT, "order", order, null, now),
                PushMessage.Companion.create(Action.ACCEPTED, PushTest.MARTA_ACCOUNT, "pending_action", new PendingAction(1), null, now),
                new PushMessage(0, Action.AVAILABLE, twoDaysAgo, PushTest.MARTA_ACCOUNT, "order", order, null, twoDaysAgo, false)))
                .subscribeOn(Schedulers.io()).blockingAwait();
        // Closed before Home runs, so the test holds no handle on the database while the app uses
        // it.
        db.close();

        // Signs in and waits up to 10 s for the next activity, which must be Home.
        HomeActivity home = AppHost.next(AppHost.signIn("marta.quiroga@alondra-reparto.example", "marta2024"), 10_000);
        assertNotNull(home);

        // Home's badge counts the unread messages of the last 24 hours.
        BottomNavigationView nav = home.findViewById(R.id.navigationView);
        // Expects 2: the two messages dated now are counted, and the one from two days ago is not.
        assertTrue(AppHost.waitFor(5_000, () -> nav.getBadge(R.id.nav_notifications) != null
                && nav.getBadge(R.id.nav_notifications).getNumber() == 2));

        // Shown, they are marked read and the badge goes.
        nav.setSelectedItemId(R.id.nav_notifications);
        // The list exists only after the notifications tab has created its view, so the lookup is
        // polled.
        assertTrue(AppHost.waitFor(5_000, () -> home.findViewById(R.id.notificationsList) != null));
        RecyclerView list = home.findViewById(R.id.notificationsList);
        // Checks both the adapter count and the laid-out children, so that getChildAt(0) and
        // getChildAt(1) below return real rows. The old message is not listed.
        assertTrue(AppHost.waitFor(5_000, () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2));
        // Compared as sets, so the test does not depend on the order of the rows.
        assertEquals(Set.of("New order available", "Your account has been accepted"), Set.of(
                ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString(),
                ((TextView) list.getChildAt(1).findViewById(R.id.text)).getText().toString()));
        // Showing the rows marks them read, so the unread count falls to 0 and the badge is
        // removed (null), not set to zero.
        assertTrue(AppHost.waitFor(5_000, () -> nav.getBadge(R.id.nav_notifications) == null));

        // Clear all sits in Home's action bar menu and on its button; confirmed in its dialog, it empties the list.
        assertNotNull(shadowOf(home).getOptionsMenu().findItem(R.id.opt_clear_all));
        // The menu item is only checked to exist; clearing goes through the button, which opens
        // the confirm dialog.
        home.findViewById(R.id.clearNotificationsButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the positive button clears the list, and the list empties asynchronously once that
        // is confirmed.
        assertTrue(AppHost.waitFor(5_000, () -> list.getAdapter().getItemCount() == 0));
    }
}
