package io.weltenia.provider;

import android.app.Activity;

import io.weltenia.provider.view.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.DirectionsStandIn;
import stubserver.PubNubStandIn;
import stubserver.StubServer;

/**
 * The start command (README): the server, PubNub and directions stand-ins, then the app from the manifest's launcher
 * activity and each screen that the app itself starts, with a screenshot of each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void run() throws Exception {
        StubServer server = AppHost.startServer();
        PubNubStandIn pubNub = AppHost.startPubNub();
        DirectionsStandIn directions = DirectionsStandIn.start(443);
        try {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The loop ends when AppHost.next gives null or after ten screens. Step 1 on
            // SplashActivity saves the screenshot as "01-SplashActivity".
            for (int step = 1; activity != null && step <= 10; step++) {
                // The condition is never true, so this is a fixed 3 s pause that lets the screen
                // settle before its screenshot.
                AppHost.waitFor(3_000, () -> false);
                String name = activity.getClass().getSimpleName();
                System.out.println("screen " + step + ": " + name + " -> "
                        + AppHost.screenshot(activity, String.format("%02d-%s", step, name)));
                activity = AppHost.next(activity, 5_000);
            }
        } finally {
            directions.stop();
            pubNub.stop();
            server.stop();
        }
    }
}
