/*
 * Robolectric tests of the proof-of-delivery flow against a StubServer. Each test sets an
 * assignment's status flags on the server, opens its detail screen from the login activity, and
 * moves it to the proof step by slide or task tap. It then picks a proof type in the dialog and
 * builds ProofOfDeliveryActivity from the intent the detail started, checking the send button's
 * state and the proof JSON the server stores. openDetail and pick fill the detail and proofScreen
 * fields that later helpers read, so a detail must be open before pick runs. The camera is played
 * by answering started-for-result intents with JPEGs written where the file provider URI points.
 */
package io.weltenia.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ncorti.slidetoact.SlideToActView;

import io.weltenia.provider.model.ProofOfDelivery;
import io.weltenia.provider.model.entities.Orderable;
import io.weltenia.provider.view.activities.OrderableActivityV2;
import io.weltenia.provider.view.activities.ProofOfDeliveryActivity;
import io.weltenia.provider.view.fragments.FormProofOfDeliveryFragment;
import io.weltenia.provider.view.fragments.PhotoProofOfDeliveryFragment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProofOfDeliveryTest {

    private StubServer server;
    private Activity login;
    private OrderableActivityV2 detail;
    /**
     * Kept so the photo test can build the same proof screen again through recreate().
     */
    private ActivityController<ProofOfDeliveryActivity> proofScreen;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        // The login activity stays open and is the context every detail screen is started from.
        login = AppHost.signInWithoutHome("marta.quiroga@alondra-reparto.example", "marta2024");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The order of the assignment has arrived; its detail screen's last slide offers the proofs. */
    private ProofOfDeliveryActivity proofForOrder(long assignmentId, ProofOfDelivery.Type type) {
        // Setting the ready, collected and delivered flags brings the detail's slider to the
        // deliver step.
        server.state(s -> s.orderProviders.get(assignmentId).providerStatus |=
                State.READY_TO_COLLECT | State.COLLECTED | State.DELIVERED);
        detail = openDetail(assignmentId);
        SlideToActView slider = detail.findViewById(R.id.actionButton);
        assertTrue(AppHost.waitFor(5_000, () -> slider.isShown()
                && detail.getString(R.string.label_swipe_to_deliver).contentEquals(slider.getText())));
        // The slide listener is called directly rather than by dragging the slider.
        slider.getOnSlideCompleteListener().onSlideComplete(slider);
        return pick(type);
    }

    private OrderableActivityV2 openDetail(long assignmentId) {
        // The detail gets the assignment id and the running status; AppHost.next waits up to a
        // second for it to start.
        login.startActivity(new Intent(login, OrderableActivityV2.class)
                .putExtra(OrderableActivityV2.PARAM_ORDER_ASSIGNMENT_ID, assignmentId)
                .putExtra(OrderableActivityV2.PARAM_ORDERABLE_STATUS, Orderable.Status.RUNNING));
        return AppHost.next(login, 1_000);
    }

    /** Picks the type in the proof dialog and starts the screen the detail asked for. */
    private ProofOfDeliveryActivity pick(ProofOfDelivery.Type type) {
        // The latest dialog is taken as the proof-type dialog the slide or task tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.waitFor(2_000, () -> {
            RecyclerView list = dialog.findViewById(R.id.deliveryProofsList);
            // Every proof type must be offered: the list's row count equals the number of Type
            // values.
            return list != null && list.getChildCount() == ProofOfDelivery.Type.values().length;
        }));
        RecyclerView list = dialog.findViewById(R.id.deliveryProofsList);
        View row = null;
        // Rows are matched by their label text; if two matched, the last one would be kept.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            if (detail.getString(type.getLabelRes()).contentEquals(name.getText())) row = list.getChildAt(i);
        }
        assertNotNull(type + " offered", row);
        row.performClick();
        assertTrue(AppHost.waitFor(1_000, () -> shadowOf(detail).peekNextStartedActivity() != null));
        // Built from the exact intent the detail started, so the proof screen gets the same
        // extras.
        proofScreen = Robolectric.buildActivity(ProofOfDeliveryActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        ProofOfDeliveryActivity proof = proofScreen.get();
        View send = proof.findViewById(R.id.sendProofButton);
        assertTrue(AppHost.waitFor(3_000, () -> showsTheOrder(proof)));
        // Nothing has been entered yet, so sending must stay off.
        assertFalse(send.isEnabled());
        return proof;
    }

    /** Whether the proof screen's title is the number of the order the detail shows. */
    private boolean showsTheOrder(ProofOfDeliveryActivity proof) {
        // Compares the order number shown on the detail with the proof screen's action bar title.
        return detail.<TextView>findViewById(R.id.orderNumber).getText().toString()
                .equals(String.valueOf(proof.getSupportActionBar().getTitle()));
    }

    /** Sends, sees the success panel, and Continue closes the screen. */
    private void sendAndContinue(ProofOfDeliveryActivity proof) throws InterruptedException {
        TextView send = proof.findViewById(R.id.sendProofButton);
        assertTrue(AppHost.waitFor(2_000, send::isEnabled));
        send.performClick();
        View sent = proof.findViewById(R.id.proofOfDeliverySentPanel);
        assertTrue(AppHost.waitFor(5_000, sent::isShown));
        // After a successful send, the same button becomes Continue and the result is already
        // RESULT_OK.
        assertEquals(proof.getString(R.string.action_continue), send.getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(proof).getResultCode());
        // Without this pause the second tap would fall inside the half-second window and be
        // dropped.
        Thread.sleep(600); // the button takes one tap each half second
        send.performClick();
        assertTrue(AppHost.waitFor(2_000, proof::isFinishing));
    }

    private JsonObject assignmentProof(long assignmentId) {
        // Null while no proof has been stored for that assignment.
        return server.state(s -> s.orderProviders.get(assignmentId).proof);
    }

    private void detailShowsCompleted() {
        // Completed means the review button shows and the status label begins with the completed
        // status name.
        assertTrue(AppHost.waitFor(5_000, () -> detail.findViewById(R.id.reviewButton).isShown()
                && ((TextView) detail.findViewById(R.id.statusLabel)).getText().toString()
                        .startsWith(detail.getString(R.string.completed_status_name))));
    }

    @Test
    public void aFourCharacterCodeIsCheckedByTheServerAndCompletesTheOrder() throws Exception {
        ProofOfDeliveryActivity proof = proofForOrder(202, ProofOfDelivery.Type.CODE);
        EditText code = proof.findViewById(R.id.inputCode);
        TextView send = proof.findViewById(R.id.sendProofButton);
        code.setText("246");
        // Three characters keep the button off for the whole 300 ms, so waitFor returns false.
        assertFalse(AppHost.waitFor(300, send::isEnabled));
        // A code of four characters the server does not take: an error, and nothing is completed.
        code.setText("1111");
        // Four characters are enough to enable sending, though the server rejects this code.
        assertTrue(AppHost.waitFor(2_000, send::isEnabled));
        send.performClick();
        assertTrue(AppHost.waitFor(5_000, () -> {
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            return message != null && message.isShown()
                    && proof.getString(R.string.msg_error_invalid_validation_code).contentEquals(message.getText());
        }));
        ShadowDialog.getLatestDialog().dismiss();
        // A rejected code leaves the success panel hidden, so the order is not completed.
        assertFalse(proof.findViewById(R.id.proofOfDeliverySentPanel).isShown());
        Thread.sleep(600); // the button takes one tap each half second

        code.setText("24689"); // four characters at most
        // The input stops at four characters, so "24689" is kept as "2468".
        assertEquals("2468", code.getText().toString());

        sendAndContinue(proof);
        JsonObject kept = assignmentProof(202);
        assertEquals("code", kept.get("type").getAsString());
        assertEquals("2468", kept.get("code").getAsString());
        // A correct code sets the completed flag on the assignment itself.
        assertTrue(server.state(s -> (s.orderProviders.get(202L).providerStatus & State.COMPLETED) != 0));
        detailShowsCompleted();
    }

    @Test
    public void photosAreTakenCompressedGeotaggedCommentedRemovedAndSent() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // Latitude 40.4662 and longitude -3.7004 reach the list and the server multiplied by a
        // million, as 40466200 and -3700400.
        here.setLatitude(40.4662);
        here.setLongitude(-3.7004);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        // The capture filter needs the default category for the platform to resolve the camera
        // activity from an implicit intent.
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);

        ProofOfDeliveryActivity proof = proofForOrder(202, ProofOfDelivery.Type.PHOTO);
        // Home starts the location updates; the photo screen takes the first fix.
        ((PhotoProofOfDeliveryFragment) proof.getSupportFragmentManager().getFragments().get(0))
                .getLocationProvider().start();
        View take = proof.findViewById(R.id.takePhotoButton);
        assertTrue(take.isShown());
        RecyclerView photos = proof.findViewById(R.id.photosList);

        // The first tap asks for the camera permission.
        take.performClick();
        // The permission request is answered by hand: granted on the application, then reported to
        // the screen.
        ShadowActivity.PermissionsRequest asked = shadowOf(proof).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        proof.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // Five photos with heights of three quarters of each width; the 2000 by 1500 one is later
        // checked as scaled down.
        int[] widths = {100, 2000, 300, 400, 500};
        for (int i = 0; i < widths.length; i++) {
            // The first camera start follows the granted permission without a tap, so only later
            // rounds tap.
            if (i > 0) {
                Thread.sleep(600); // the button takes one tap each half second
                take.performClick();
            }
            if (i == 1) {
                // The camera answers OK but kept no picture: the error shows and no photo is added.
                ShadowActivity.IntentForResult shot = cameraAsked(proof);
                // Deleting the file the camera was to write makes an OK answer arrive with no
                // picture behind it.
                assertTrue(photoFile(proof, shot.intent).delete());
                Dialog before = ShadowDialog.getLatestDialog();
                shadowOf(proof).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
                assertTrue(AppHost.waitFor(5_000, () -> ShadowDialog.getLatestDialog() != before
                        && ShadowDialog.getLatestDialog().isShowing()));
                // Only the first photo is listed, so the failed shot was not added.
                assertEquals(1, photos.getAdapter().getItemCount());
                ShadowDialog.getLatestDialog().dismiss();

                // The screen is made again (turned) while the camera is open: the photo taken
                // stays and the new one lands.
                Thread.sleep(600);
                take.performClick();
                shot = cameraAsked(proof);
                // The picture is written before the screen is built again, while the camera is
                // still nominally open.
                write(proof, shot.intent, widths[i], widths[i] * 3 / 4);
                proofScreen.recreate();
                ProofOfDeliveryActivity again = proof = proofScreen.get();
                assertTrue(AppHost.waitFor(3_000, () -> showsTheOrder(again)));
                // The result reaches the new activity with the request code saved from the old
                // one.
                shadowOf(again).callOnActivityResult(shot.requestCode, Activity.RESULT_OK, new Intent());
                // The old views belong to the discarded activity, so both references are taken
                // from the new one.
                take = again.findViewById(R.id.takePhotoButton);
                photos = again.findViewById(R.id.photosList);
            } else {
                capture(proof, widths[i], widths[i] * 3 / 4);
            }
            int count = i + 1;
            RecyclerView list = photos;
            assertTrue(AppHost.waitFor(5_000, () -> list.getAdapter().getItemCount() == count));
        }
        assertFalse(take.isEnabled()); // five at most
        // A second quick tap on a photo's remove, landing once the list has dropped the photo but
        // before its row has gone, removes nothing more.
        RecyclerView list = photos;
        // The remove button and the take button are copied into locals so the lambdas below can
        // read them.
        View removed = photos.getChildAt(0).findViewById(R.id.removeButton), button = take;
        removed.performClick();
        // The main looper is run one task at a time until the adapter holds four, so the second
        // click lands before the row is gone.
        long end = System.currentTimeMillis() + 2_000;
        while (list.getAdapter().getItemCount() != 4 && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(5);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        removed.performClick();
        // Dropping to four photos enables taking photos again, and the count stays at four.
        assertTrue(AppHost.waitFor(2_000, () -> list.getAdapter().getItemCount() == 4 && button.isEnabled()));
        assertFalse(AppHost.waitFor(300, () -> list.getAdapter().getItemCount() != 4));

        assertTrue(AppHost.waitFor(2_000, () -> "40466200 -3700400".contentEquals(
                ((TextView) list.getChildAt(0).findViewById(R.id.address)).getText())));
        ((EditText) photos.getChildAt(0).findViewById(R.id.commentInput)).setText("Entregado en portería");

        sendAndContinue(proof);
        JsonObject kept = assignmentProof(202);
        assertEquals("photo", kept.get("type").getAsString());
        assertEquals(4, kept.getAsJsonArray("pictures").size());
        JsonObject picture = kept.getAsJsonArray("pictures").get(0).getAsJsonObject();
        assertEquals("Entregado en portería", picture.get("comments").getAsString());
        assertEquals(40466200, picture.get("latitude_e6").getAsInt());
        assertEquals(-3700400, picture.get("longitude_e6").getAsInt());
        // Photo data is read with the standard Base64 decoder, unlike the signature, which uses
        // the URL-safe one.
        byte[] jpeg = Base64.getDecoder().decode(picture.get("data").getAsString());
        BufferedImage sent = ImageIO.read(new ByteArrayInputStream(jpeg));
        assertEquals(1280, sent.getWidth()); // scaled down from 2000 x 1500
        assertEquals(960, sent.getHeight());
        detailShowsCompleted();
    }

    /** The camera app: writes a JPEG where the app's file provider URI points and answers OK. */
    private static void capture(ProofOfDeliveryActivity proof, int width, int height) throws Exception {
        // Writes the JPEG where the camera intent's output URI points, then answers OK with an
        // empty intent.
        Intent camera = cameraAsked(proof).intent;
        write(proof, camera, width, height);
        shadowOf(proof).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    /** The camera the screen started, and the request code it waits on. */
    private static ShadowActivity.IntentForResult cameraAsked(Activity proof) {
        // A one-slot array lets the lambda keep the match across calls to waitFor's condition.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        assertTrue(AppHost.waitFor(2_000, () -> {
            ShadowActivity.IntentForResult next; // the platform's permission screen and others go by
            // Started intents are drained in order and anything other than image capture is
            // skipped.
            while (found[0] == null && (next = shadowOf(proof).getNextStartedActivityForResult()) != null) {
                if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction())) found[0] = next;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /** Where the camera writes: the file the app's file provider URI points at. */
    private static File photoFile(Activity proof, Intent camera) {
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Where the file provider's paths (res/xml) put it: pictures/ or the cache.
        String[] path = output.getPath().split("/", 3);
        return new File("pictures".equals(path[1])
                ? proof.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : proof.getCacheDir(), path[2]);
    }

    private static void write(Activity proof, Intent camera, int width, int height) throws Exception {
        File file = photoFile(proof, camera);
        // The top-left quarter is filled so the image is not one flat colour.
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        picture.getGraphics().fillRect(0, 0, width / 2, height / 2);
        // ImageIO.write returns false when no writer takes the format, so the assert catches a
        // file that was never written.
        assertTrue(ImageIO.write(picture, "jpg", file));
    }

    @Test
    public void aSignedServiceTaskIsSentAsBase64AndShowsDone() throws Exception {
        // Running, delivered and working flags show the service tasks list on the detail screen.
        server.state(s -> s.orderProviders.get(203L).providerStatus |= State.RUNNING | State.DELIVERED | State.WORKING);
        detail = openDetail(203);
        RecyclerView tasks = detail.findViewById(R.id.servingTasks);
        assertTrue(AppHost.waitFor(5_000, () -> tasks.isShown() && tasks.getChildCount() == 2));
        // Tapping the first task opens the proof dialog for that task instead of for the order.
        tasks.getChildAt(0).performClick();
        ProofOfDeliveryActivity proof = pick(ProofOfDelivery.Type.SIGNATURE);
        TextView summary = proof.findViewById(R.id.summary);
        // The summary is the sign-to-confirm message followed directly by the task's name.
        assertTrue(AppHost.waitFor(2_000, () -> (proof.getString(R.string.msg_sign_to_confirm_service) + "Montaje de muebles")
                .equals(summary.getText().toString())));

        View pad = proof.findViewById(R.id.signatureView);
        long t = SystemClock.uptimeMillis();
        // A down, move and up sequence draws a stroke so the signature pad has something to send.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200, 60, 0));

        sendAndContinue(proof);
        // The proof is stored on the first task's assignment entry, not on the order.
        JsonObject kept = server.state(s -> s.orderProviders.get(203L).assignments.get(0).proof);
        assertEquals("signature", kept.get("type").getAsString());
        // The signature travels as URL-safe Base64; a JPEG starts with the bytes 0xFF 0xD8.
        byte[] image = Base64.getUrlDecoder().decode(kept.get("signature").getAsString());
        assertEquals(0xFF, image[0] & 0xFF); // a JPEG
        assertEquals(0xD8, image[1] & 0xFF);
        // One task signed out of two leaves the order not completed.
        assertFalse(server.state(s -> (s.orderProviders.get(203L).providerStatus & State.COMPLETED) != 0));

        // The label reads one of two tasks done, and only the first row is checked and shows its
        // time.
        assertTrue(AppHost.waitFor(5_000, () -> detail.getString(R.string.label_execute_tasks, 1, 2)
                .contentEquals(((TextView) detail.findViewById(R.id.tasksCountLabel)).getText())));
        assertTrue(AppHost.waitFor(2_000, () -> ((CheckBox) tasks.getChildAt(0).findViewById(R.id.name)).isChecked()
                && tasks.getChildAt(0).findViewById(R.id.dateTime).isShown()));
        assertFalse(((CheckBox) tasks.getChildAt(1).findViewById(R.id.name)).isChecked());
    }

    @Test
    public void theFormProofOpensButHasNothingToSend() {
        ProofOfDeliveryActivity proof = proofForOrder(202, ProofOfDelivery.Type.FORM);
        assertTrue(proof.getSupportFragmentManager().getFragments().get(0) instanceof FormProofOfDeliveryFragment);
        // A form proof offers nothing to fill here, so sending stays off and the server keeps no
        // proof.
        assertFalse(AppHost.waitFor(500, () -> proof.findViewById(R.id.sendProofButton).isEnabled()));
        assertNull(assignmentProof(202));
    }
}
