/*
 * Checks the home screen and the two ways of clocking in and out, QR scanning and fingerprint,
 * against the test server. scan and touch store a PREF_CLOCK_IN_OUT direction, then open
 * ScannerView or FingerPrintActivity. They feed it a decoded code or a successful biometric result
 * and return once a popup shows. The tests then press OK and check the stored direction, the
 * activity started next and what today() reads back from the server. Failure cases call
 * serverFails before the request so the reply is an error status or no server at all.
 */
package com.tt.peoplespace.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.res.Configuration;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.tt.peoplespace.AppTest;
import com.tt.peoplespace.MainActivity;
import com.tt.peoplespace.R;
import com.tt.peoplespace.modules.Home.Activities.FingerPrintActivity;
import com.tt.peoplespace.modules.Home.Activities.QrCodeActivity;
import com.tt.peoplespace.modules.Home.Activities.ScannerView;
import com.tt.peoplespace.modules.Home.Models.DaywiseRequest;
import com.tt.peoplespace.modules.Home.Models.DaywiseResponce;
import com.tt.peoplespace.util.PreferencesSession;
import com.tt.peoplespace.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** Jobs 7 to 9: the home screen, clocking in and out by QR code and by fingerprint. */
public class HomeTest extends AppTest {

    /**
     * This is the code sent with clock requests; aCodeThatIsNotTheOfficesIsRefused shows a
     * different text being turned down.
     */
    private static final String OFFICE_CODE = "PEOPLESPACE-OFFICE-CHENNAI";

    /** Today's attendance as the home screen asks the server for it. */
    private static DaywiseResponce today() throws IOException {
        // Builds the same day request the home screen sends, so assertions compare against what
        // the server holds for employee 1 today.
        DaywiseRequest request = new DaywiseRequest();
        request.setApicode("day_attendance_1_0");
        DaywiseRequest.Post_data postData = request.new Post_data();
        postData.setEd_id("1");
        postData.setDate(Utils.getCurrentDate());
        request.setPost_data(postData);
        // execute blocks until the reply, and body() is its parsed response.
        return Utils.getInterfaceService().daywiseRequest(new Gson().toJson(request)).execute().body();
    }

    private ScannerView scan(String clockInOut, String code) {
        signIn();
        PreferencesSession.saveStringSession(context(), "PREF_CLOCK_IN_OUT", clockInOut);
        // Camera permission is granted before setup so ScannerView can start without asking.
        shadowOf(context()).grantPermissions(Manifest.permission.CAMERA);
        ScannerView activity = Robolectric.buildActivity(ScannerView.class).setup().get();
        // handleResult receives a QR result directly, as the camera's decoder would hand it over.
        activity.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        // The reply arrives asynchronously, so the helper returns only once a popup title is
        // present.
        await(() -> !popupTitle().isEmpty());
        return activity;
    }

    @Test
    public void homeShowsTheUserAndTodaysAttendance() throws IOException {
        // Clocking in first gives today a check-in time for the home screen to show.
        scan("in", OFFICE_CODE);
        clickPopupOk();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The check-in time is filled from the server reply, so waiting for it also means the page
        // has loaded.
        await(() -> !text(main, R.id.tvClockINTime).isEmpty());
        assertEquals("Anitha", text(main, R.id.tvhfUsername));
        assertEquals("EMP001", text(main, R.id.tvhfEmpid));
        // The displayed time follows the clock, so only its HH:MM form is checked.
        assertTrue(text(main, R.id.tvhfTime).matches("\\d\\d:\\d\\d"));
        assertEquals(today().getResult().getResp_data().getData().getCheckin(), text(main, R.id.tvClockINTime));
        assertEquals(View.GONE, main.findViewById(R.id.tvNoData).getVisibility());
    }

    @Test
    public void homeWithoutAttendanceTodayShowsNoData() throws IOException {
        signIn();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> main.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        // After a server error, a fresh home screen still ends in the same no-data state.
        serverFails(500);
        Activity troubled = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> troubled.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theClockStopsWithItsView() {
        MainActivity main = mainOnTab(R.id.navigation_home);
        TextView clock = main.findViewById(R.id.tvhfTime);
        // Keeps the old clock view and then leaves its tab. If a tick still wrote to that view,
        // the "--" would be overwritten within the two idle seconds.
        switchTabAtOnce(main, R.id.navigation_attendance);
        clock.setText("--");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("--", clock.getText().toString());
    }

    @Test
    public void theClockOpensTheChosenMode() {
        signIn();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before any mode is chosen the clock button opens the fingerprint screen; after btnQrCode
        // it opens the scanner instead.
        main.findViewById(R.id.imageclockin).performClick();
        assertEquals(FingerPrintActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.btnQrCode).performClick();
        main.findViewById(R.id.imageclockin).performClick();
        assertEquals(ScannerView.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void homeAsksForLocationUntilGranted() {
        signIn();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first start asks for fine location because nothing has granted it yet.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity granted = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once the permission is granted no request is made, and the latitude preference still
        // reads "DEFAULT", so no position was stored.
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertEquals("DEFAULT", pref("PREF_CURRENT_LAT"));
    }

    @Test
    public void qrClockInThenOut() throws IOException {
        ScannerView in = scan("in", OFFICE_CODE);
        assertEquals(in.getString(R.string.str_clockin_success), popupText());
        clickPopupOk();
        // A successful clock-in flips the stored direction to "out", records today's date and
        // returns to MainActivity.
        assertEquals("out", pref("PREF_CLOCK_IN_OUT"));
        assertEquals(Utils.getCurrentDate(), pref("PREF_DATE"));
        assertEquals(MainActivity.class.getName(), nextStarted(in).getComponent().getClassName());
        // A clock-in alone leaves checkout empty on the server.
        assertNull(today().getResult().getResp_data().getData().getCheckout());

        ScannerView out = scan("out", OFFICE_CODE);
        assertEquals(out.getString(R.string.str_clockout_success), popupText());
        clickPopupOk();
        // Clocking out flips the direction back to "in" and fills checkout on the server.
        assertEquals("in", pref("PREF_CLOCK_IN_OUT"));
        assertNotNull(today().getResult().getResp_data().getData().getCheckout());
    }

    @Test
    public void clockingByQrOrFingerprintTellsOfServerTrouble() throws IOException {
        // An error status first, then no server at all.
        for (int status : new int[]{500, 0}) {
            serverFails(status);
            // Status 0 picks the internet message; 500 picks the try-again text.
            int message = status == 0 ? R.string.str_internet : R.string.str_pw_tryagain;
            // Each of the four attempts builds a fresh activity, so one failed popup does not
            // carry into the next.
            assertTroubleShown(scan("in", OFFICE_CODE), message, "in");
            assertTroubleShown(scan("out", OFFICE_CODE), message, "out");
            assertTroubleShown(touch("in", false), message, "in");
            assertTroubleShown(touch("out", false), message, "out");
        }
    }

    /** The failure popup shows the message, and OK leaves the clock direction as it was. */
    private static void assertTroubleShown(Activity activity, int message, String clockInOut) {
        assertEquals(activity.getString(R.string.str_attendance_corrept), popupTitle());
        assertEquals(activity.getString(message), popupText());
        clickPopupOk();
        // OK closes the screen, and the unchanged preference shows that a failed request does not
        // flip the direction.
        assertTrue(activity.isFinishing());
        assertEquals(clockInOut, pref("PREF_CLOCK_IN_OUT"));
    }

    @Test
    public void aCodeThatIsNotTheOfficesIsRefused() {
        ScannerView activity = scan("in", "SOMEWHERE-ELSE");
        assertEquals(activity.getString(R.string.str_attendance_corrept), popupTitle());
        assertEquals("This QR code is not the office's.", popupText());
        // The direction stays "in", so a refused code does not count as a clock-in.
        assertEquals("in", pref("PREF_CLOCK_IN_OUT"));
    }

    @Test
    public void qrCodeScreenOpensTheScanner() {
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        activity.findViewById(R.id.btnQrsubmit).performClick();
        assertEquals(ScannerView.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /**
     * Touches the sensor on the fingerprint screen with the given clock direction and waits for
     * the popup; with rotate, the screen turns while the request is on its way.
     */
    private FingerPrintActivity touch(String clockInOut, boolean rotate) {
        signIn();
        PreferencesSession.saveStringSession(context(), "PREF_CLOCK_IN_OUT", clockInOut);
        ((ShadowBiometricManager) Shadow.extract(context().getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        ActivityController<FingerPrintActivity> controller = Robolectric.buildActivity(FingerPrintActivity.class).setup();
        FingerPrintActivity activity = controller.get();
        // The instruction text depends on direction: str_fp_canuse for "in", str_fp_canuseout for
        // "out".
        assertEquals(activity.getString(clockInOut.equals("in") ? R.string.str_fp_canuse : R.string.str_fp_canuseout), text(activity, R.id.msgtext));
        activity.findViewById(R.id.btnfingersubmit).performClick();
        // The prompt appears asynchronously after the click, so the test waits for it before
        // authenticating.
        await(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        if (rotate) {
            Configuration landscape = new Configuration(activity.getResources().getConfiguration());
            landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
            // Robolectric recreates an activity on a configuration change unless its manifest
            // declares that change as handled, so the assertSame below holds only in that case.
            controller.configurationChange(landscape);
            // The screen that sent the request is the one that shows the reply.
            assertSame(activity, controller.get());
            assertFalse(activity.isDestroyed());
        }
        // The wait comes after the rotation, so the reply has to land on the turned screen.
        await(() -> !popupTitle().isEmpty());
        return activity;
    }

    @Test
    public void fingerprintClocksInThroughARotation() throws IOException {
        // The reply comes after the turn, yet the result matches a QR clock-in: direction "out"
        // and no checkout yet.
        FingerPrintActivity activity = touch("in", true);
        assertEquals(activity.getString(R.string.str_clockin_success), popupText());
        clickPopupOk();
        assertEquals("out", pref("PREF_CLOCK_IN_OUT"));
        assertNull(today().getResult().getResp_data().getData().getCheckout());
    }
}
