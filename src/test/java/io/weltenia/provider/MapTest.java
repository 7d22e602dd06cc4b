package io.weltenia.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.Gson;

import io.weltenia.provider.model.entities.Branch;
import io.weltenia.provider.model.entities.Order;
import io.weltenia.provider.model.entities.Orderable;
import io.weltenia.provider.view.activities.MapActivity;
import io.weltenia.provider.view.activities.OrderableActivityV2;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Google Play services (the map's renderer) is absent here: the map callback never comes, so
     * markers, routes and distance are not reached; what comes before it is checked.
     */
    @Test
    public void detailOpensTheMapOfTheRunningAssignmentWhichLoadsItAndItsBranch() {
        Activity login = AppHost.signInWithoutHome("marta.quiroga@alondra-reparto.example", "marta2024");

        login.startActivity(new Intent(login, OrderableActivityV2.class)
                .putExtra(OrderableActivityV2.PARAM_ORDER_ASSIGNMENT_ID, 202L)
                .putExtra(OrderableActivityV2.PARAM_ORDERABLE_STATUS, Orderable.Status.RUNNING));
        OrderableActivityV2 detail = AppHost.next(login, 1_000);
        assertTrue(AppHost.waitFor(5_000, () -> detail.findViewById(R.id.showInMapButton).isShown()));
        detail.findViewById(R.id.showInMapButton).performClick();
        MapActivity map = AppHost.next(detail, 2_000);
        assertNotNull(map);

        Fragment fragment = map.getSupportFragmentManager().findFragmentById(R.id.mapFragmentContainer);
        assertTrue(fragment instanceof SupportMapFragment && fragment.getView() != null);
        AtomicReference<Orderable> orderable = new AtomicReference<>();
        AtomicReference<Branch> branch = new AtomicReference<>();
        map.disposeBag.add(map.viewModel.getOrderable().subscribe(orderable::set));
        map.disposeBag.add(map.viewModel.getBranch().subscribe(branch::set));
        assertTrue(AppHost.waitFor(5_000, () -> orderable.get() != null && branch.get() != null));
        assertEquals(202, orderable.get().getId());
        assertEquals(2, branch.get().getId());

        map.findViewById(R.id.backButton).performClick();
        assertTrue(map.isFinishing());
    }

    @Test
    public void navigationIsHandedToTheMapsAppOnlyWhenItIsInstalled() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Uri uri = new Gson().fromJson("{\"client_latitude_e6\":40466200,\"client_longitude_e6\":-3700400}",
                Order.class).getAddressUri();

        MapActivity.Companion.dispatchMapNavigation(from, uri);
        assertNull(shadowOf(from).getNextStartedActivity());

        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        ShadowPackageManager pm = shadowOf(from.getPackageManager());
        pm.addActivityIfNotPresent(maps);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("google.navigation");
        pm.addIntentFilterForActivity(maps, view);

        MapActivity.Companion.dispatchMapNavigation(from, uri);
        Intent navigation = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertEquals("com.google.android.apps.maps", navigation.getPackage());
        assertEquals(uri, navigation.getData());
        assertTrue(uri.toString(), uri.toString().matches("google\\.navigation:q=40\\.4662\\d*,-3\\.7004\\d*&avoid=tf"));
    }
}
