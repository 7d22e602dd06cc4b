package io.weltenia.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.gson.JsonObject;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.weltenia.provider.services.LocationService;
import io.weltenia.provider.view.activities.HomeActivity;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubserver.PubNubStandIn;
import stubserver.State;
import stubserver.StubServer;

/** Going online starts the location service, whose locations reach PubNub (its stand-in). */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    /**
     * Key of the signed-in provider in the stub server's providers map, used by every server.state
     * lookup below.
     */
    private static final long PABLO = 6;
    /**
     * Wall-clock base for all fixes; at() adds its seconds to this.
     */
    private static final long START = System.currentTimeMillis();

    private StubServer server;
    private PubNubStandIn pubNub;

    @Before
    public void start() throws Exception {
        // The stub server is set up the way HomeTest sets it up, so the sign-in below works
        // against it.
        server = HomeTest.startHost();
        pubNub = AppHost.startPubNub();
        // The service's timers count a minute as a second here.
        RxJavaPlugins.setComputationSchedulerHandler(MinutesAsSeconds::new);
        // Status is a bit set; starting OFFLINE with FREE is why the online switch is unchecked at
        // the first assertion.
        server.state(s -> s.providers.get(PABLO).status = State.OFFLINE | State.FREE);
        // Without these grants the service could not register the GPS listener that the test later
        // counts.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stop() {
        // Restores the real computation scheduler so that later tests run their timers at normal
        // speed.
        RxJavaPlugins.reset();
        pubNub.stop();
        server.stop();
    }

    /** The computation scheduler with the periods of its periodic work divided by 60. */
    static final class MinutesAsSeconds extends Scheduler {
        private final Scheduler real;

        MinutesAsSeconds(Scheduler real) {
            this.real = real;
        }

        @Override
        public Worker createWorker() {
            // Workers and one-shot delays keep real timing; only periodic direct work is rescaled.
            return real.createWorker();
        }

        @Override
        public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
            // A one-minute period (60,000 ms) becomes 1,000 ms and a five-minute one becomes 5,000
            // ms; integer division turns a period under 60 ms into 0.
            return real.schedulePeriodicallyDirect(run, unit.toMillis(initialDelay) / 60, unit.toMillis(period) / 60,
                    TimeUnit.MILLISECONDS);
        }
    }

    /** A GPS fix taken the given seconds after the first one. */
    private static Location at(double latitude, double longitude, float accuracy, int second) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setAccuracy(accuracy);
        // The long literal keeps the product in long; second 40 gives START + 40,000 ms.
        l.setTime(START + second * 1000L);
        // The +1 keeps even the fix at second 0 at a nonzero elapsed time.
        l.setElapsedRealtimeNanos(TimeUnit.SECONDS.toNanos(second) + 1);
        return l;
    }

    private void clickOnlineSwitch(HomeActivity home) {
        // The click goes to the overlay view, not to the SwitchMaterial itself; the switch's
        // checked state is asserted separately.
        home.findViewById(R.id.isOnlineOverlay).performClick();
    }

    @Test
    public void goingOnlineTracksToPubNubAndGoingOfflineStops() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        HomeActivity home = HomeTest.signIn("pablo.reyes@alondra-reparto.example", "pablo2024");
        // A fixed 2 s pause, since the condition is never true.
        AppHost.waitFor(2_000, () -> false);
        SwitchMaterial online = home.findViewById(R.id.isOnline);
        assertFalse(online.isChecked());
        // Drops the services started during sign-in, so the next peek sees only the one started by
        // going online.
        shadowOf(app).clearStartedServices();

        clickOnlineSwitch(home);
        // Going online must first reach the server as the ONLINE bit before the switch shows it.
        assertTrue(AppHost.waitFor(10_000, () -> server.state(s -> (s.providers.get(PABLO).status & State.ONLINE) != 0)));
        assertTrue(AppHost.waitFor(5_000, online::isChecked));
        assertTrue(AppHost.waitFor(5_000, () -> shadowOf(app).peekNextStartedService() != null));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started intent, so the test builds the service from it and
        // runs onCreate and onStartCommand with flags 0 and start id 1.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());

        // After a minute the service fetches the socket keys and the SDK subscribes with them.
        assertTrue(AppHost.waitFor(10_000, () -> server.state(s -> s.providers.get(PABLO).socketKey) != null));
        AppHost.waitFor(3_000, () -> false);

        // First fix, at second 0, accuracy 30 m.
        shadowOf(manager).simulateLocation(at(40.4200, -3.7000, 30, 0));
        assertTrue(AppHost.waitFor(10_000, () -> pubNub.published().size() == 1));
        PubNubStandIn.Message first = pubNub.published().get(0);
        assertEquals("pub-c-local-alondra", first.publishKey);
        assertEquals("server", first.channel);
        JsonObject message = first.payload.getAsJsonObject();
        assertEquals(16, message.get("id").getAsLong());
        assertEquals("UpdateProvider", message.get("event").getAsString());
        // 40.4200 degrees times 1,000,000 gives 40,420,000.
        assertEquals(40420000, message.getAsJsonObject("payload").get("latitude_e6").getAsInt());

        // A fix within the two accuracy radii is not sent; one farther away is, its degrees
        // rounded to E6 (-0.5003 is -500299.99999999994 in binary, not -500299).
        shadowOf(manager).simulateLocation(at(40.42025, -3.7000, 30, 20));
        // The fix just before lies 0.00025° of latitude (about 28 m) from the first, inside its 30
        // m accuracy. This one is hundreds of kilometres away, so it is the only one published.
        shadowOf(manager).simulateLocation(at(40.4220, -0.5003, 10, 40));
        assertTrue(AppHost.waitFor(10_000, () -> pubNub.published().size() == 2));
        JsonObject second = pubNub.published().get(1).payload.getAsJsonObject().getAsJsonObject("payload");
        // 40.4220 gives 40,422,000, and -0.5003 gives -500,300 by rounding rather than truncation.
        assertEquals(40422000, second.get("latitude_e6").getAsInt());
        assertEquals(-500300, second.get("longitude_e6").getAsInt());

        // Every five minutes the provider is set online again.
        Date onlineAt = server.state(s -> s.providers.get(PABLO).onlineAt);
        // The value is read before the wait. Under MinutesAsSeconds the five-minute refresh comes
        // every 5 s, which the 10 s wait covers.
        assertTrue(AppHost.waitFor(10_000, () -> !onlineAt.equals(server.state(s -> s.providers.get(PABLO).onlineAt))));

        // Draining the queue leaves the stop from going offline as the next one recorded.
        while (shadowOf(app).getNextStoppedService() != null) {
            // the stop asked while Pablo was offline at the start
        }
        // The same overlay click now takes the provider offline.
        clickOnlineSwitch(home);
        assertTrue(AppHost.waitFor(10_000, () -> server.state(s -> (s.providers.get(PABLO).status & State.OFFLINE) != 0)));
        assertTrue(AppHost.waitFor(5_000, () -> !online.isChecked()));
        // A one-element array lets the lambda hand back the intent, since a lambda cannot assign a
        // local variable.
        Intent[] stopped = new Intent[1];
        assertTrue(AppHost.waitFor(5_000, () -> (stopped[0] = shadowOf(app).getNextStoppedService()) != null));
        assertEquals(LocationService.class.getName(), stopped[0].getComponent().getClassName());
        // Robolectric does not stop the service on its own, so the test destroys it; the assertion
        // below shows that this removes the GPS listener.
        service.destroy();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
        // A far fix at second 60 after the stop; after a 2 s pause the published count must still
        // be 2.
        shadowOf(manager).simulateLocation(at(40.4300, -3.7000, 10, 60));
        AppHost.waitFor(2_000, () -> false);
        assertEquals(2, pubNub.published().size());
    }
}
