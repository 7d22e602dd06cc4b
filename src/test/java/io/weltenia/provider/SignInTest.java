/*
 * Exercises the sign-in screens against a stub server: the splash start with no token, a valid
 * token, a refused token or no server at all; login form validation; each account status; forgot
 * password; phone verification; and a session the server stops accepting. Tests act as a user
 * would, typing into fields and clicking buttons, then poll with AppHost.waitFor until the
 * expected activity start or dialog appears. They read or change the server side through
 * server.state. The helpers at the end share the waiting: started() consumes the next started
 * intent, and newDialog() waits for a dialog other than the one passed in. That is why a test that
 * shows several dialogs hands each call the dialog it saw before.
 */
package io.weltenia.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import io.weltenia.provider.http.ErrorHandler;
import io.weltenia.provider.http.ErrorType;
import io.weltenia.provider.view.activities.HomeActivity;
import io.weltenia.provider.view.activities.LoginActivity;
import io.weltenia.provider.view.activities.PhoneVerificationActivity;
import io.weltenia.provider.view.activities.SplashActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.HttpException;

import stubserver.State;
import stubserver.StubServer;

/** Splash, login, forgot password, phone verification, a refused session. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private static final String MARTA = "marta.quiroga@alondra-reparto.example";
    private static final String IKER = "iker.solano@alondra-reparto.example";

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void stopServer() {
        // Null when startServer threw; a test that replaces the server leaves the newer one in the
        // field, and that is the one stopped here.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void splashWithoutTokenRefreshesTheCompanyAndOpensLogin() {
        // setup() moves the activity through create, start and resume, and that is what launches
        // the splash's requests.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertStarted(LoginActivity.class, started(splash, 10_000));
        // The splash finishes itself after it starts the login screen.
        assertTrue(splash.isFinishing());
        assertEquals("Alondra Reparto (demo)", splash.getAppCompany().getCompany().getName());
        assertEquals(2, splash.getAppCompany().getCompany().getCurrencies().size());

        // The next start sends the company's updated_at: the server answers 304, the kept company stays.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertStarted(LoginActivity.class, started(again, 10_000));
        assertEquals("Alondra Reparto (demo)", again.getAppCompany().getCompany().getName());
    }

    @Test
    public void splashWithAServerTokenRefreshesItAndOpensHome() {
        // Logging in first leaves a stored session token, so the splash built next starts with it.
        assertStarted(HomeActivity.class, started(login(MARTA, "marta2024"), 10_000));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Read before the splash's refresh is awaited; afterwards the session holds a different
        // token, the server has dropped the old one and maps the new one to provider 1.
        String oldToken = splash.getSession().getInfo().getAuthorizationToken();
        assertStarted(HomeActivity.class, started(splash, 10_000));

        String newToken = splash.getSession().getInfo().getAuthorizationToken();
        assertNotEquals(oldToken, newToken);
        assertTrue(server.state(s -> !s.tokens.containsKey(oldToken) && s.tokens.get(newToken).providerId == 1));
    }

    @Test
    public void splashWithATokenTheServerRefusesOpensLogin() {
        assertStarted(HomeActivity.class, started(login(MARTA, "marta2024"), 10_000));
        // Clearing the server's tokens makes the stored token unknown to it; the function returns
        // null only because state expects a result.
        server.state(s -> {
            s.tokens.clear();
            return null;
        });

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertStarted(LoginActivity.class, started(splash, 15_000));
    }

    @Test
    public void splashWithoutServerOffersRetryAndExit() throws Exception {
        // With the server stopped, the splash's request fails and the dialog shows the
        // unknown-host message.
        server.stop();
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = newDialog(null, 10_000);
        assertEquals(first.getString(R.string.msg_error_unknown_host_exception), message(dialog));
        // Not cancelable, so the only ways out are its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(AppHost.waitFor(2_000, first::isFinishing));
        // Exit only finishes the splash and starts no other screen.
        assertNull(shadowOf(first).getNextStartedActivity());

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Passing the first dialog makes newDialog wait for the second splash's own dialog instead
        // of returning the old one.
        dialog = newDialog(dialog, 10_000);
        // The server restarts before the retry click, so the retried request succeeds and login
        // opens.
        server = AppHost.startServer();
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertStarted(LoginActivity.class, started(second, 10_000));
    }

    @Test
    public void loginFormRefusesEmptyFieldsAndShortPasswords() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView button = login.findViewById(R.id.loginButton);

        // Enabled only with a valid email and a password of at least five characters: "1234" keeps
        // it off, "12345" turns it on, and an email with no domain turns it off again.
        assertFalse(button.isEnabled());
        type(login, R.id.inputEmail, MARTA);
        assertFalse(button.isEnabled());
        type(login, R.id.inputPassword, "1234");
        assertFalse(button.isEnabled());
        type(login, R.id.inputPassword, "12345");
        assertTrue(button.isEnabled());
        type(login, R.id.inputEmail, "marta.quiroga");
        assertFalse(button.isEnabled());
    }

    @Test
    public void loginOfAnActiveAccountKeepsTheServerTokenAndOpensHome() {
        List<String> logged = new ArrayList<>();
        // Collects every message logged through java.util.logging under the logger name used
        // below, which OkHttp uses for its own log.
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        Logger http = Logger.getLogger("okhttp3.OkHttpClient");
        http.addHandler(handler);
        LoginActivity login = login(MARTA, "marta2024");

        assertStarted(HomeActivity.class, started(login, 10_000));
        assertTrue(login.isFinishing());
        String token = login.getSession().getInfo().getAuthorizationToken();
        assertTrue(login.getSession().getInfo().isValidSession());
        assertTrue(server.state(s -> s.tokens.get(token).providerId == 1));
        // Neither the password sent nor the token received reaches the log.
        http.removeHandler(handler);
        assertTrue(logged.toString(), logged.stream().noneMatch(m -> m.contains("marta2024") || m.contains(token)));
    }

    @Test
    public void anErrorPageThatIsNotJsonIsAServerError() {
        // A 502 whose body is HTML rather than JSON; ResponseBody.create with a media type and a
        // string builds that body.
        HttpException gateway = new HttpException(retrofit2.Response.error(502,
                ResponseBody.create(MediaType.parse("text/html"), "<html><body>502 Bad Gateway</body></html>")));
        // The error type must come from the status alone, since the body cannot be read as JSON.
        assertEquals(ErrorType.INTERNAL_SERVER_ERROR, ErrorHandler.Companion.generateError(gateway).getType());
    }

    @Test
    public void eachAccountStatusRoutesAsTheCodeSays() {
        assertStarted(PhoneVerificationActivity.class, started(login(IKER, "iker2024"), 10_000));
        // A blocked account may still go home.
        assertStarted(HomeActivity.class, started(login("nora.beltran@alondra-reparto.example", "nora2024"), 10_000));

        // Disabled, unconfirmed and wrong-password logins each show their own dialog; each
        // newDialog call gets the previous dialog so the same one is never read twice.
        LoginActivity disabled = login("tomas.ferrer@alondra-reparto.example", "tomas2024");
        AlertDialog dialog = newDialog(null, 10_000);
        assertEquals(disabled.getString(R.string.msg_error_account_disabled), message(dialog));
        LoginActivity unconfirmed = login("lucia.marin@alondra-reparto.example", "lucia2024");
        dialog = newDialog(dialog, 10_000);
        assertEquals(unconfirmed.getString(R.string.msg_error_account_unconfirmed), message(dialog));
        LoginActivity wrong = login(MARTA, "marta2025");
        assertEquals(wrong.getString(R.string.msg_error_invalid_credentials), message(newDialog(dialog, 10_000)));
        // None of the three refused logins started another screen.
        for (Activity screen : new Activity[] {disabled, unconfirmed, wrong}) {
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    @Test
    public void forgotPasswordPostsTheEmailAndShowsTheAnswer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgotPasswordButton).performClick();
        AlertDialog ask = newDialog(null, 2_000);
        TextInputLayout field = ask.findViewById(R.id.inputLayout);

        field.getEditText().setText("marta.quiroga");
        // A condition that is never true turns waitFor into a 200 ms pause, giving the field's
        // validation time to run before the assert.
        AppHost.waitFor(200, () -> false);
        assertTrue(field.isErrorEnabled());
        field.getEditText().setText(MARTA);
        AppHost.waitFor(200, () -> false);
        // Sent only after a valid address has had time to clear the field's error.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        AlertDialog answer = newDialog(ask, 10_000);
        assertEquals(login.getString(R.string.msg_dialog_forgot_password_email_sent), message(answer));
        // The server recorded the reset request for that address.
        assertTrue(server.state(s -> s.passwordResets.contains(MARTA)));
    }

    @Test
    public void phoneVerificationResendsRefusesAWrongCodeAndOpensHomeWithTheRightOne() {
        PhoneVerificationActivity phone = AppHost.next(login(IKER, "iker2024"), 10_000);
        TextView label = phone.findViewById(R.id.labelCodeSentTo);
        // The label is the enter-code string formatted with "3444".
        assertEquals(phone.getString(R.string.msg_enter_code, "3444"), label.getText().toString());

        phone.findViewById(R.id.resendCodeButton).performClick();
        // Waits until provider 2's code differs from "4821", the code it held before the resend.
        assertTrue(AppHost.waitFor(10_000, () -> server.state(s -> !"4821".equals(provider(s, 2).phoneCode))));
        String code = server.state(s -> provider(s, 2).phoneCode);

        // Chooses a code sure to be wrong: "1111" unless the real code is "1111", in which case
        // "2222".
        type(phone, R.id.inputCode, code.equals("1111") ? "2222" : "1111");
        phone.findViewById(R.id.verifyCodeButton).performClick();
        AlertDialog error = newDialog(null, 10_000);
        // Only the low byte of the status is compared, and after the wrong code it still equals
        // ACCOUNT_UNVERIFIED.
        assertEquals(State.ACCOUNT_UNVERIFIED, (int) server.state(s -> provider(s, 2).account.status & 0xFF));
        assertNull(shadowOf(phone).getNextStartedActivity());
        // Closing the error dialog returns to the form so the right code can be entered.
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        type(phone, R.id.inputCode, code);
        AppHost.waitFor(600, () -> false);
        phone.findViewById(R.id.verifyCodeButton).performClick();
        assertStarted(HomeActivity.class, started(phone, 10_000));
        assertTrue(phone.isFinishing());
        assertTrue(phone.getSession().getInfo().isValidSession());
        // After the right code, the low byte of the server-side status becomes ACCOUNT_ACTIVE.
        assertEquals(State.ACCOUNT_ACTIVE, (int) server.state(s -> provider(s, 2).account.status & 0xFF));
    }

    @Test
    public void phoneVerificationBackLeaves() {
        PhoneVerificationActivity phone = AppHost.next(login(IKER, "iker2024"), 10_000);
        phone.findViewById(R.id.backButton).performClick();
        assertTrue(phone.isFinishing());
    }

    @Test
    public void aSessionTheServerRefusesForcesLogin() {
        PhoneVerificationActivity phone = AppHost.next(login(IKER, "iker2024"), 10_000);
        server.state(s -> {
            // Clearing the tokens makes the verify request come back refused, whatever code is
            // sent.
            s.tokens.clear();
            return null;
        });

        type(phone, R.id.inputCode, "4821");
        phone.findViewById(R.id.verifyCodeButton).performClick();
        AlertDialog dialog = newDialog(null, 10_000);
        assertEquals(phone.getString(R.string.msg_error_invalid_token), message(dialog));
        assertFalse(shadowOf(dialog).isCancelable());
        // Confirming the non-cancelable dialog is the only way out, and it sends the user to
        // login.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertStarted(LoginActivity.class, started(phone, 2_000));
        assertTrue(phone.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private static LoginActivity login(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.inputEmail, email);
        type(login, R.id.inputPassword, password);
        // Fails early if the form did not accept the inputs, since a click on a disabled button
        // would do nothing and the later waits would only time out.
        assertTrue(login.findViewById(R.id.loginButton).isEnabled());
        login.findViewById(R.id.loginButton).performClick();
        return login;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        // A 50 ms pause lets the field's text listeners run before the caller's next step.
        AppHost.waitFor(50, () -> false);
    }

    private static State.Provider provider(State s, long id) {
        return s.providers.get(id);
    }

    private static Intent started(Activity from, long millis) {
        // peek waits without consuming; getNextStartedActivity then consumes the intent, so a
        // second call sees the next start, or null if nothing started in time, which assertStarted
        // reports as a failure.
        AppHost.waitFor(millis, () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static void assertStarted(Class<? extends Activity> expected, Intent intent) {
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /** Waits for a shown dialog other than previous. */
    private static AlertDialog newDialog(Dialog previous, long millis) {
        // ShadowDialog reports only the latest dialog, so an earlier dialog that is still showing
        // must be excluded by passing it as previous.
        AppHost.waitFor(millis, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no new dialog", dialog != null && dialog != previous && dialog.isShowing());
        // The cast throws if the latest dialog is not an AlertDialog.
        return (AlertDialog) dialog;
    }

    private static String message(Dialog dialog) {
        // android.R.id.message is the view where an AlertDialog shows its message text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
