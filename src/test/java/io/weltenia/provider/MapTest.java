package io.weltenia.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.Gson;

import io.weltenia.provider.application.Settings;
import io.weltenia.provider.model.entities.Branch;
import io.weltenia.provider.model.entities.Order;
import io.weltenia.provider.model.entities.Orderable;
import io.weltenia.provider.view.activities.HomeActivity;
import io.weltenia.provider.view.activities.MapActivity;
import io.weltenia.provider.view.activities.OrderableActivityV2;
import io.weltenia.provider.view.maps.LocationEvaluator;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import stubserver.DirectionsStandIn;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    private StubServer server;

    private DirectionsStandIn directions;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        directions = DirectionsStandIn.start(443);
        AppHost.startFirebase();
    }

    @After
    public void tearDown() {
        server.stop();
        directions.stop();
    }

    /**
     * With a location fix, the detail's map button opens the map of the running assignment: its
     * markers, the routes from Google's directions server (its stand-in) and the delivery distance.
     * The detail's preview is a static map from the same stand-in.
     */
    @Test
    public void detailOpensTheMapWithMarkersRoutesAndDistanceOfTheRunningAssignment() throws Exception {
        // The fix comes before sign-in, so Home and the screens after it find a position at once.
        Location here = fix();
        // Reuses HomeTest.signIn, which consumes Home's start, so next(home, ...) below sees only
        // the detail screen.
        HomeActivity home = HomeTest.signIn("marta.quiroga@alondra-reparto.example", "marta2024");

        home.startActivity(new Intent(home, OrderableActivityV2.class)
                .putExtra(OrderableActivityV2.PARAM_ORDER_ASSIGNMENT_ID, 202L)
                .putExtra(OrderableActivityV2.PARAM_ORDERABLE_STATUS, Orderable.Status.RUNNING));
        // The detail screen is built from the intent, so both extras reach it.
        OrderableActivityV2 detail = AppHost.next(home, 1_000);
        assertTrue(AppHost.waitFor(5_000, () -> detail.findViewById(R.id.showInMapButton).isShown()));
        // The preview above it is Google's static map (its stand-in) of the fix, client, branch and route.
        assertTrue(AppHost.waitFor(10_000, () -> detail.<ImageView>findViewById(R.id.topMap).getDrawable() != null));
        detail.findViewById(R.id.showInMapButton).performClick();
        MapActivity map = AppHost.next(detail, 2_000);
        assertNotNull(map);

        Fragment fragment = map.getSupportFragmentManager().findFragmentById(R.id.mapFragmentContainer);
        // A non-null view shows that the map fragment was created, not only declared.
        assertTrue(fragment instanceof SupportMapFragment && fragment.getView() != null);
        AtomicReference<Orderable> orderable = new AtomicReference<>();
        AtomicReference<Branch> branch = new AtomicReference<>();
        // The subscriptions go into the screen's disposeBag, so they end with the screen; each set
        // keeps the latest value emitted.
        map.disposeBag.add(map.viewModel.getOrderable().subscribe(orderable::set));
        map.disposeBag.add(map.viewModel.getBranch().subscribe(branch::set));
        assertTrue(AppHost.waitFor(10_000, () -> map.getRoutesCache$provider().size() == 2
                && map.<TextView>findViewById(R.id.distance).length() > 0));
        assertEquals(202, orderable.get().getId());
        assertEquals(2, branch.get().getId());
        Location branchAt = branch.get().getLocation();
        Location client = orderable.get().getOrder().getClientLocation();
        assertAt(branchAt, map.branchMarker.getPosition());
        assertAt(client, map.clientMarker.getPosition());

        // Pickup runs from the fix to the branch, and delivery runs from the branch to the client,
        // so their end points must lie on those places.
        Polyline pickup = map.getRoutesCache$provider().get(MapActivity.RouteType.PICKUP);
        assertAt(here, pickup.getPoints().get(0));
        assertAt(branchAt, pickup.getPoints().get(pickup.getPoints().size() - 1));
        Polyline delivery = map.getRoutesCache$provider().get(MapActivity.RouteType.DELIVERY);
        assertAt(branchAt, delivery.getPoints().get(0));
        assertAt(client, delivery.getPoints().get(delivery.getPoints().size() - 1));
        assertEquals(map.getColor(R.color.color_primary), delivery.getColor());

        // The expected value is the straight-line distance from branch to client, converted into
        // the unit system in the settings. It gives a number and a unit label.
        kotlin.Pair<Float, String> expected = Settings.UnitSystem.Companion.toUnitSystem(map,
                branchAt.distanceTo(client), map.settings.getUnitSystem());
        // The comma is replaced so a decimal comma from the locale still parses.
        float shown = Float.parseFloat(map.<TextView>findViewById(R.id.distance).getText().toString().replace(',', '.'));
        // The tolerance is 0.1 plus 0.5 percent of the value; for an expected 4.0 it is 0.1 + 0.02
        // = 0.12.
        assertEquals(expected.getFirst(), shown, 0.1f + expected.getFirst() * 0.005f);
        assertEquals(expected.getSecond(), map.<TextView>findViewById(R.id.distanceUnit).getText().toString());

        map.findViewById(R.id.backButton).performClick();
        assertTrue(map.isFinishing());
    }

    /** A GPS fix at the same place each time, with the location permission, as a device gives it. */
    static Location fix() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted first, so the app may read the position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.4100);
        here.setLongitude(-3.7100);
        // Every call gives the same fix to the shadow location manager, and the fix is returned so
        // tests can compare positions with it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        return here;
    }

    /**
     * 1e-5 degrees is about a metre of latitude, so positions must match almost exactly.
     */
    private static void assertAt(Location expected, LatLng point) {
        assertEquals(expected.getLatitude(), point.latitude, 1e-5);
        assertEquals(expected.getLongitude(), point.longitude, 1e-5);
    }

    @Test
    public void theLocationMarkerTurnsTheShortWayRoundThroughNorth() {
        Location from = new Location(LocationManager.GPS_PROVIDER), to = new Location(LocationManager.GPS_PROVIDER);
        from.setBearing(350);
        to.setBearing(10);
        // Halfway from 350 to 10 the short way through north is 350 + 10 = 360, which must come
        // back as 0 within 0.01. Interpolating the long way round would give 180.
        assertEquals(0f, LocationEvaluator.Companion.create().evaluate(0.5f, from, to).getBearing(), 0.01f);
    }

    @Test
    public void navigationIsHandedToTheMapsAppOnlyWhenItIsInstalled() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The client position is stored in millionths of a degree: 40466200 becomes 40.4662 and
        // -3700400 becomes -3.7004, as the pattern at the end expects.
        Uri uri = new Gson().fromJson("{\"client_latitude_e6\":40466200,\"client_longitude_e6\":-3700400}",
                Order.class).getAddressUri();

        // With no app installed that handles the intent, nothing is started and no error reaches
        // the test.
        MapActivity.Companion.dispatchMapNavigation(from, uri);
        assertNull(shadowOf(from).getNextStartedActivity());

        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        ShadowPackageManager pm = shadowOf(from.getPackageManager());
        // Registers the activity and an intent filter for VIEW on the google.navigation scheme, so
        // resolution now finds the maps app.
        pm.addActivityIfNotPresent(maps);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("google.navigation");
        pm.addIntentFilterForActivity(maps, view);

        MapActivity.Companion.dispatchMapNavigation(from, uri);
        Intent navigation = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // The intent is pinned to the maps package rather than left to a chooser.
        assertEquals("com.google.android.apps.maps", navigation.getPackage());
        assertEquals(uri, navigation.getData());
        // Further digits after each coordinate are allowed; the rest of the text must match
        // exactly.
        assertTrue(uri.toString(), uri.toString().matches("google\\.navigation:q=40\\.4662\\d*,-3\\.7004\\d*&avoid=tf"));
    }
}
