/*
 * Drives FirebaseService the way the Firebase client would: a provider signs in, then the service
 * gets a new token or five data pushes of different kinds, and the test checks the stub server's
 * state, the stored notifications and the posted system notifications. Each test starts a stub
 * server and rebuilds the parts of a process start that WorkManager needs. Afterwards it cancels
 * all work and clears the WorkManager and androidx.startup singletons, so the next test
 * initialises them again for its own application. Pushes are stored and notified asynchronously,
 * so every check polls with AppHost.waitFor under a time limit instead of asserting at once.
 */
package io.weltenia.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.messaging.RemoteMessage;

import io.weltenia.provider.application.App;
import io.weltenia.provider.database.dao.NotificationDao;
import io.weltenia.provider.di.modules.DataBaseModule;
import io.weltenia.provider.model.entities.PushMessage;
import io.weltenia.provider.services.FirebaseService;
import io.weltenia.provider.view.activities.LoginActivity;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** What Firebase hands to FirebaseService, run through WorkManager's workers. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Sent as the "to" field of every push, for example "11", and used as the provider id when
     * stored notifications are read back.
     */
    static final long MARTA_ACCOUNT = 11;

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = AppHost.startServer();
        // Must run before any test touches WorkManager, since the content provider that
        // startProcess sets up last is what creates the instance.
        startProcess();
    }

    @After
    public void stop() {
        // Runs before the server stops, so pending work is cancelled through the current instance
        // before its static references are cleared.
        endProcess();
        server.stop();
    }

    /**
     * The system's part of a process start that Robolectric 4.18 (sdk 35) leaves out: ApplicationInfo's
     * process name (WorkManager runs work only in the app's main process), a validated network (the
     * workers' constraint) and the manifest's content providers (androidx.startup's initializes WorkManager).
     */
    static void startProcess() {
        Context app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = network.getNetworkCapabilities(network.getActiveNetwork());
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Registers the edited capabilities for the active network, so the workers' network
        // constraint finds INTERNET and VALIDATED when it looks them up.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
        // Set on every start, because a companion value is static and would otherwise carry over
        // from the previous test.
        App.Companion.setHomeVisibility(false);
        Robolectric.setupContentProvider(InitializationProvider.class, "io.weltenia.provider.androidx-startup");
    }

    /** The process ends: Robolectric keeps library singletons from one test to the next. */
    static void endProcess() {
        // Cancels through the instance that exists now; once the fields below are null, the next
        // getInstance call has to build a fresh one.
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork();
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
    }

    /** Signs in as the active provider through the login screen. */
    static void signIn() {
        LoginActivity login = AppHost.signIn("marta.quiroga@alondra-reparto.example", "marta2024");
        // Waits up to ten seconds for the login response, since the token upload and the push
        // handling both run only after the session reports it is logged in.
        assertTrue(AppHost.waitFor(10_000, () -> login.session.getInfo().isLogged()));
    }

    /** A data message as Firebase delivers it. */
    static RemoteMessage push(String type, String action, String data) {
        // A fixed locale and the UTC zone keep created_at independent of the JVM defaults the
        // tests run under.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Data messages carry only string pairs, so the account id and the JSON payload both go in
        // as strings.
        return new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("type", type).addData("action", action).addData("to", String.valueOf(MARTA_ACCOUNT))
                .addData("created_at", utc.format(new Date())).addData("data", data).build();
    }

    static List<PushMessage> stored() {
        // Builds the database through the app's own module, then subscribes on the io scheduler
        // and blocks until the first emission, so the query runs off the calling thread while the
        // caller waits for its result.
        NotificationDao dao = new DataBaseModule().provideDatabase((App) RuntimeEnvironment.getApplication()).notificationDao();
        return dao.allByProvider(MARTA_ACCOUNT, 0).subscribeOn(Schedulers.io()).blockingFirst();
    }

    @Test
    public void newTokenReachesTheServer() {
        signIn();
        // setupService creates the service and runs onCreate, then the token callback is called
        // directly, as Firebase would call it.
        Robolectric.setupService(FirebaseService.class).onNewToken("fcm-token-7");
        // Polls the server side of provider 1 until the uploaded token appears there.
        assertTrue(AppHost.waitFor(10_000,
                () -> "fcm-token-7".equals(server.state(s -> s.providers.get(1L).pushToken))));
    }

    @Test
    public void eachKindOfPushIsStoredAndNotified() {
        signIn();
        FirebaseService service = Robolectric.setupService(FirebaseService.class);
        RemoteMessage[] pushes = {push("company", "changed", "{\"id\":1}"), push("order", "available", "{\"id\":101}"),
                push("bid", "new", "{\"id\":501,\"order_id\":103}"),
                push("order_provider", "assigned", "{\"id\":201,\"order_id\":105}"),
                push("pending_action", "accepted", "{\"id\":1}")};
        // One at a time, as pushes reach a device: a notification's id is the time its push was handled.
        for (int i = 0; i < pushes.length; i++) {
            // A final copy of the count for the lambda: after the third push, the wait expects
            // exactly 3 stored rows.
            int handled = i + 1;
            service.onMessageReceived(pushes[i]);
            assertTrue(AppHost.waitFor(10_000, () -> stored().size() == handled));
        }

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Rows can be stored before their notifications are posted, so a second and longer wait
        // requires both counts to reach 5.
        assertTrue(AppHost.waitFor(20_000,
                () -> stored().size() == 5 && shadowOf(manager).getAllNotifications().size() == 5));

        List<String> types = new ArrayList<>();
        // Actions are sent in lower case and come back in upper case, for example "changed" is
        // read back as CHANGED; containsAll ignores order, and the list text is the failure
        // message.
        for (PushMessage m : stored()) types.add(m.getObjectType() + "/" + m.getAction());
        assertTrue(types.toString(), types.containsAll(List.of("company/CHANGED", "order/AVAILABLE", "bid/NEW",
                "order_provider/ASSIGNED", "pending_action/ACCEPTED")));

        List<String> titles = new ArrayList<>();
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            titles.add(n.extras.getString(Notification.EXTRA_TITLE));
            // Only the assigned-order notification has its channel and that channel's sound
            // checked; the sound URI must end with the raw resource name.
            if ("Order assigned to you".equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                assertEquals("assigned_orders", n.getChannelId());
                assertTrue(String.valueOf(manager.getNotificationChannel("assigned_orders").getSound())
                        .endsWith("/raw/assigned_order"));
            }
        }
        // Titles are compared as a set, because the order of posted notifications is not asserted.
        assertTrue(titles.toString(), titles.containsAll(List.of("Company updated", "New order available",
                "New bid", "Order assigned to you", "Your account has been accepted")));
    }
}
