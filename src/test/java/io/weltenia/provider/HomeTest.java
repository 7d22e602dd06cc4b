package io.weltenia.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import io.reactivex.schedulers.Schedulers;
import io.weltenia.provider.application.App;
import io.weltenia.provider.application.AppMetrics;
import io.weltenia.provider.application.SessionInfo;
import io.weltenia.provider.di.modules.DataBaseModule;
import io.weltenia.provider.model.entities.Order;
import io.weltenia.provider.model.entities.PushMessage;
import io.weltenia.provider.notifications.Action;
import io.weltenia.provider.view.activities.HomeActivity;
import io.weltenia.provider.view.fragments.DashboardFragment;
import io.weltenia.provider.view.fragments.NotificationsFragment;
import io.weltenia.provider.view.fragments.OrdersFragment;
import io.weltenia.provider.view.fragments.ProfileFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.DirectionsStandIn;
import stubserver.State;
import stubserver.StubServer;

/** The Home screen, its tabs, badges and start-up work, and its dashboard. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Accounts the stub server knows. The first has a running order and two assigned, unstarted
     * orders; the second has no running order, as the tests below expect.
     */
    static final String MARTA = "marta.quiroga@alondra-reparto.example";
    static final String PABLO = "pablo.reyes@alondra-reparto.example";

    private StubServer server;
    private DirectionsStandIn maps;

    @Before
    public void start() throws Exception {
        // Firebase and the server both come up before any activity is built.
        server = startHost();
        maps = DirectionsStandIn.start(443);
    }

    @After
    public void stop() {
        // Both are stopped after every test so the next test can bind the same ports again.
        server.stop();
        maps.stop();
    }

    /**
     * Firebase as the manifest's FirebaseInitProvider starts it on a device (Robolectric starts no
     * providers), and the server stand-in.
     */
    static StubServer startHost() throws Exception {
        AppHost.startFirebase();
        return AppHost.startServer();
    }

    /** Logs in through the login screen; returns the Home screen it opens. */
    static HomeActivity signIn(String email, String password) {
        // AppHost.signIn returns Login after the click, and next waits up to 10 seconds for Login
        // to ask for a screen, then builds it. The generic result is cast to HomeActivity on
        // assignment, so any other screen fails here with ClassCastException.
        HomeActivity home = AppHost.next(AppHost.signIn(email, password), 10_000);
        assertNotNull(home);
        return home;
    }

    /**
     * Hidden tab fragments stay in the manager, so only visible ones are counted. The result is
     * true only when exactly one is visible and it is of type, which also fails a switch that
     * leaves the old tab showing.
     */
    private static boolean shows(HomeActivity home, Class<? extends Fragment> type) {
        List<Fragment> visible = new ArrayList<>();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) visible.add(f);
        }
        return visible.size() == 1 && type.isInstance(visible.get(0));
    }

    private static View dashboard(HomeActivity home) {
        // Finds the dashboard by its class name used as a tag, so Home must add it under that tag.
        // requireView throws if the view has not been created.
        return home.getSupportFragmentManager().findFragmentByTag(DashboardFragment.class.getName()).requireView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeLoadsItsDataShowsTabsAndBadgesAndAsksForLocation() {
        // Only id and number are set, because the message below needs an order but not its
        // details.
        Order order = new Gson().fromJson("{\"id\":101,\"number\":2101}", Order.class);
        // Stored in the local database before sign-in, so Home finds exactly one unread message
        // and shows 1 on the notifications badge.
        new DataBaseModule().provideDatabase((App) RuntimeEnvironment.getApplication()).notificationDao()
                .store(PushMessage.Companion.create(Action.AVAILABLE, 11, "order", order, null, new Date()))
                .subscribeOn(Schedulers.io()).blockingAwait();

        HomeActivity home = signIn(MARTA, "marta2024");

        // Start-up work: skills, allowed services and vehicles from the server reach the session.
        assertTrue(AppHost.waitFor(10_000, () -> {
            SessionInfo info = home.session.getInfo();
            return info.getSkills().size() == 2 && info.getAllowedServices().equals(List.of(3L, 5L))
                    && info.getDeliveryVehicles().size() == 2;
        }));
        // Badges: Marta's two assigned, unstarted orders; one unread message; the online dot.
        BottomNavigationView nav = home.findViewById(R.id.navigationView);
        // getBadge gives null until Home has created the badge, so each check tests for that
        // first.
        assertTrue(AppHost.waitFor(10_000, () -> nav.getBadge(R.id.nav_orders) != null
                && nav.getBadge(R.id.nav_orders).getNumber() == 2));
        assertTrue(AppHost.waitFor(5_000, () -> nav.getBadge(R.id.nav_notifications) != null
                && nav.getBadge(R.id.nav_notifications).getNumber() == 1));
        // Read without waiting, since the earlier waits have already given Home time to set the
        // online state.
        assertEquals(home.getColor(R.color.online), nav.getBadge(R.id.nav_profile).getBackgroundColor());

        // Each tab shows its fragment.
        assertTrue(shows(home, DashboardFragment.class));
        // These are parallel arrays: tab i must show fragments[i]. Home is last so the dashboard
        // is showing again for the steps after the loop.
        int[] tabs = {R.id.nav_orders, R.id.nav_notifications, R.id.nav_profile, R.id.nav_home};
        Class<?>[] fragments = {OrdersFragment.class, NotificationsFragment.class, ProfileFragment.class,
                DashboardFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            nav.findViewById(tabs[i]).performClick();
            // asSubclass turns the Class<?> into a Fragment type for shows, and it fails at once
            // if an entry is not a Fragment.
            Class<? extends Fragment> type = fragments[i].asSubclass(Fragment.class);
            assertTrue(type.getSimpleName(), AppHost.waitFor(5_000, () -> shows(home, type)));
            assertEquals(tabs[i], nav.getSelectedItemId());
        }

        // Online, Home asks for the location permission; a refusal is not asked again at once;
        // with it granted and no provider on, it warns.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertTrue(List.of(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Two denials, one for each of the two permissions the request is expected to carry.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Turns the looper for 200 ms. Finding the same request object afterwards means Home made
        // no new request after the refusal.
        AppHost.waitFor(200, () -> false);
        assertSame(asked, shadowOf(home).getLastRequestedPermission());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is turned off and the permissions are granted before the grant is delivered, so Home
        // finds permission but no enabled provider and shows its warning.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode,
                shadowOf(home).getLastRequestedPermission().requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppHost.waitFor(200, () -> false);
        // The latest dialog is taken after the 200 ms turn, so it is the one opened by the grant.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals(home.getString(R.string.msg_dialog_no_location_provider), text(warning.getWindow().getDecorView(), android.R.id.message));
        ((AlertDialog) warning).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(100, () -> false);
        Intent settings;
        // Each call removes one start from the queue. The permission request sits there too, so
        // entries are dropped until the location-settings intent is found.
        do { // past the permission request
            settings = shadowOf(home).getNextStartedActivityForResult().intent;
        } while (!Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(settings.getAction()));
        // The provider is turned on before the settings result comes back, so Home's check on that
        // result finds it enabled and closes the warning.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(AppHost.waitFor(2_000, () -> !warning.isShowing()));

        // Back once warns, twice exits.
        home.onBackPressed();
        // The first back press only shows the toast and leaves Home running.
        assertEquals(home.getString(R.string.msg_press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void dashboardShowsTheRunningOrderItsNotificationAndRefusesGoingOffline() {
        // Grants location and places a fix before sign-in, so Home has a position when it builds
        // the running order's map.
        MapTest.fix();
        HomeActivity home = signIn(MARTA, "marta2024");
        View dashboard = dashboard(home);
        RecyclerView orders = dashboard.findViewById(R.id.ordersList);
        // Waits for the single card and for the header to show the vehicle label, since both
        // arrive from requests made after Home starts.
        assertTrue(AppHost.waitFor(10_000, () -> orders.getAdapter().getItemCount() == 1
                && text(dashboard, R.id.companyName).equals(home.getString(R.string.delivery_vehicle, "Bicicleta eléctrica"))));

        assertEquals(home.getString(R.string.label_hello, "Marta Quiroga"), text(dashboard, R.id.userName));
        SwitchMaterial online = dashboard.findViewById(R.id.isOnline);
        assertTrue(online.isChecked());
        // The running order 2106 as the first card with its static map (Google's, from the stand-in)
        // and its notification, which shows the map once it has loaded.
        assertEquals(View.GONE, dashboard.findViewById(R.id.noItemsMessage).getVisibility());
        // findViewByPosition returns the view only once the list is laid out, which the wait above
        // ensures.
        View card = orders.getLayoutManager().findViewByPosition(0);
        assertEquals("Sofía Prieto", text(card, R.id.userName));
        assertEquals(home.getString(R.string.label_on_the_way), text(card, R.id.statusLabel));
        assertTrue(AppHost.waitFor(10_000, () -> ((ImageView) card.findViewById(R.id.map)).getDrawable() != null));
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        // Exactly one notification is expected: the one for the running order.
        assertEquals(1, shown.size());
        assertEquals(home.getString(R.string.label_order_number, "AL-2106"), shadowOf(shown.get(0)).getContentTitle().toString());
        // The picture is attached to the notification after the map image loads, so each poll
        // reads the current notification list again.
        assertTrue(AppHost.waitFor(10_000, () -> shadowOf(notifications).getAllNotifications().get(0)
                .extras.getParcelable(Notification.EXTRA_PICTURE) != null));
        Bitmap picture = shadowOf(notifications).getAllNotifications().get(0).extras.getParcelable(Notification.EXTRA_PICTURE);
        // The picture asked for has the card's size; posting scales it down to a notification's bounds.
        AppMetrics.Map.StaticMap.Size asked = AppMetrics.Map.StaticMap.Size.CELL;
        // Only width-to-height ratios are compared, within 0.01, since scaling changes the size.
        // For example, a 600 by 300 request and a 400 by 200 picture both give 2.0.
        assertEquals(asked.getWidth() / (float) asked.getHeight(), picture.getWidth() / (float) picture.getHeight(), 0.01f);

        // With a running order the switch does not go offline.
        dashboard.findViewById(R.id.isOnlineOverlay).performClick();
        // Turns the looper for a second so the dialog is open before it is read.
        AppHost.waitFor(1_000, () -> false);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(home.getString(R.string.msg_dialog_alert_having_running_orders), text(alert.getWindow().getDecorView(), android.R.id.message));
        assertTrue(online.isChecked());
        // status is a bit set. The ONLINE bit must still be set for provider 1 on the server,
        // which shows no offline request got through.
        assertTrue(server.state(s -> (s.providers.get(1L).status & State.ONLINE) != 0));
    }

    @Test
    public void withoutRunningOrdersShowPendingOpensTheOrdersTabOnPending() {
        // This account has no running order, so the dashboard shows its empty message and the
        // show-pending button, and it posts no notification.
        HomeActivity home = signIn(PABLO, "pablo2024");
        BottomNavigationView nav = home.findViewById(R.id.navigationView);
        View dashboard = dashboard(home);
        assertTrue(AppHost.waitFor(10_000, () -> dashboard.findViewById(R.id.showPendingOrdersButton).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.noItemsMessage).getVisibility());
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // The Orders tab was left on Queued.
        nav.findViewById(R.id.nav_orders).performClick();
        // Gives the Orders tab two seconds to show before its section tabs are read.
        AppHost.waitFor(2_000, () -> false);
        TabLayout sections = home.findViewById(R.id.tabs);
        // Leaves the Orders tab on section 2 so the jump below can be seen to reset it.
        sections.getTabAt(2).select();
        assertEquals(2, sections.getSelectedTabPosition());
        nav.findViewById(R.id.nav_home).performClick();
        assertTrue(AppHost.waitFor(2_000, () -> shows(home, DashboardFragment.class)));

        dashboard.findViewById(R.id.showPendingOrdersButton).performClick();
        assertTrue(AppHost.waitFor(2_000, () -> shows(home, OrdersFragment.class)));
        assertEquals(R.id.nav_orders, nav.getSelectedItemId());
        // Section 0 is selected again, because the button opens Orders on that section whatever
        // was chosen before.
        assertEquals(0, sections.getSelectedTabPosition());
    }
}
