/*
 * Shared helpers for the tests that run under Robolectric. They start the stub servers on ports
 * read from the app's company.json asset and start Firebase as a device would. They also drive the
 * app from Splash through Login and start whichever activity a screen last asked for. Every wait
 * goes through waitFor, which turns the main looper in short steps until a condition holds, so
 * next, signIn and signInWithoutHome all rely on it. The servers and Firebase must be up before
 * signIn, since Splash loads the company when it starts.
 */
package io.weltenia.provider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;

import io.weltenia.provider.view.activities.LoginActivity;
import io.weltenia.provider.view.activities.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.PubNubStandIn;
import stubserver.StubServer;

/**
 * The host's part of a run under Robolectric: the server stand-in on the port of company.json's
 * host, the main looper turned while the app's background work ends, the activities the app starts.
 */
public final class AppHost {
    private AppHost() {
    }

    /**
     * The port comes from the host URL in company.json, so that URL must name its port, because
     * URI.getPort gives -1 when it has none.
     */
    public static StubServer startServer() throws IOException {
        return StubServer.start(URI.create(companySetting("host")).getPort());
    }

    /** The PubNub stand-in at company.json's pubnub_origin (host:port). */
    public static PubNubStandIn startPubNub() throws IOException {
        return PubNubStandIn.start(URI.create("http://" + companySetting("pubnub_origin")).getPort());
    }

    /**
     * Reads the whole asset on every call and takes the first string value whose key is key,
     * allowing spaces around the colon. Numeric, boolean or nested values do not match, and they
     * end in IllegalStateException, as a missing key does.
     */
    private static String companySetting(String key) throws IOException {
        String config;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("company.json")) {
            config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher value = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]+)\"").matcher(config);
        if (!value.find()) {
            throw new IllegalStateException("company.json has no " + key);
        }
        return value.group(1);
    }

    /** What the manifest's FirebaseInitProvider does on a device (Robolectric starts no providers). */
    public static void startFirebase() {
        // The guard makes a second call in the same application do nothing, instead of
        // initializing the default app twice.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        }
    }

    /**
     * Splash (it loads the company and its proof options), then Login with the account typed and
     * sent; returns Login, whose next started activity is the one it opens.
     */
    public static LoginActivity signIn(String email, String password) {
        // setup takes Splash through create, start and resume. next then waits up to 10 seconds
        // for Splash to ask for another screen and builds that screen. A null result also fails
        // the instanceof check below.
        Activity login = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), 10_000);
        if (!(login instanceof LoginActivity)) {
            throw new AssertionError("Splash did not open Login: " + login);
        }
        ((TextView) login.findViewById(R.id.inputEmail)).setText(email);
        ((TextView) login.findViewById(R.id.inputPassword)).setText(password);
        // Turns the main looper for about 50 ms with a condition that never holds, so work posted
        // by the text changes runs before the click.
        waitFor(50, () -> false);
        // The click starts sign-in, but nothing here waits for it; callers take Login's next
        // started activity themselves.
        login.findViewById(R.id.loginButton).performClick();
        return (LoginActivity) login;
    }

    /** Signs in and drops the Home screen that Login asks for; tests start their screen from Login. */
    public static LoginActivity signInWithoutHome(String email, String password) {
        LoginActivity login = signIn(email, password);
        // The wait only peeks, so the intent is still queued when the next line takes it.
        if (!waitFor(10_000, () -> shadowOf(login).peekNextStartedActivity() != null)) {
            throw new AssertionError("Login opened no screen");
        }
        // Takes Home's intent off the queue without building Home, so a later next(login, ...)
        // sees the screen the test starts itself.
        shadowOf(login).getNextStartedActivity();
        return login;
    }

    /** Turns the main looper until done holds or millis pass; returns whether it holds. */
    public static boolean waitFor(long millis, BooleanSupplier done) {
        // Uses a wall-clock deadline, because idling only runs work that is already due and the
        // sleep gives background threads time to post their results.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            // Sleeps 20 ms between polls; with millis 1000 that is roughly 50 checks.
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and reports failure instead of waiting on.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last idle and check after the deadline, so a result posted during the last sleep
        // still counts. With millis of 0 or less, this is the only check.
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** Starts the activity that from asked for, if it asked within millis; else null. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, long millis) {
        ShadowActivity shadow = shadowOf(from);
        // Only peeks, so after a timeout an intent that arrives later stays queued for the next
        // call.
        if (!waitFor(millis, () -> shadow.peekNextStartedActivity() != null)) {
            return null;
        }
        // Consumes the intent so the same start is never built twice.
        Intent intent = shadow.getNextStartedActivity();
        try {
            // The class named in the intent must be T; otherwise the caller fails with
            // ClassCastException where it stores the result.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // Building with the intent hands its extras to the new activity, and setup takes that
            // activity to resumed.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static File screenshot(Activity activity, String name) throws IOException {
        View view = activity.getWindow().getDecorView();
        // Before layout the decor view can measure 0 by 0, and createBitmap rejects a zero size,
        // so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a second screenshot with the same
        // name overwrites the first.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
