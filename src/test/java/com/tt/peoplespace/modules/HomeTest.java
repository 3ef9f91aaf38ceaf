package com.tt.peoplespace.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.biometrics.BiometricManager;
import android.view.View;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.io.IOException;

/** Jobs 7 to 9: the home screen, clocking in and out by QR code and by fingerprint. */
public class HomeTest extends AppTest {

    private static final String OFFICE_CODE = "PEOPLESPACE-OFFICE-CHENNAI";

    /** Today's attendance as the home screen asks the server for it. */
    private static DaywiseResponce today() throws IOException {
        DaywiseRequest request = new DaywiseRequest();
        request.setApicode("day_attendance_1_0");
        DaywiseRequest.Post_data postData = request.new Post_data();
        postData.setEd_id("1");
        postData.setDate(Utils.getCurrentDate());
        request.setPost_data(postData);
        return Utils.getInterfaceService().daywiseRequest(new Gson().toJson(request)).execute().body();
    }

    private ScannerView scan(String clockInOut, String code) {
        signIn();
        PreferencesSession.saveStringSession(context(), "PREF_CLOCK_IN_OUT", clockInOut);
        shadowOf(context()).grantPermissions(Manifest.permission.CAMERA);
        ScannerView activity = Robolectric.buildActivity(ScannerView.class).setup().get();
        activity.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        await(() -> !popupTitle().isEmpty());
        return activity;
    }

    @Test
    public void homeShowsTheUserAndTodaysAttendance() throws IOException {
        scan("in", OFFICE_CODE);
        clickPopupOk();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !text(main, R.id.tvClockINTime).isEmpty());
        assertEquals("Anitha", text(main, R.id.tvhfUsername));
        assertEquals("EMP001", text(main, R.id.tvhfEmpid));
        assertTrue(text(main, R.id.tvhfTime).matches("\\d\\d:\\d\\d"));
        assertEquals(today().getResult().getResp_data().getData().getCheckin(), text(main, R.id.tvClockINTime));
        assertEquals(View.GONE, main.findViewById(R.id.tvNoData).getVisibility());
    }

    @Test
    public void homeWithoutAttendanceTodayShowsNoData() {
        signIn();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> main.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theClockOpensTheChosenMode() {
        signIn();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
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
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity granted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertEquals("DEFAULT", pref("PREF_CURRENT_LAT"));
    }

    @Test
    public void qrClockInThenOut() throws IOException {
        ScannerView in = scan("in", OFFICE_CODE);
        assertEquals(in.getString(R.string.str_clockin_success), popupText());
        clickPopupOk();
        assertEquals("out", pref("PREF_CLOCK_IN_OUT"));
        assertEquals(Utils.getCurrentDate(), pref("PREF_DATE"));
        assertEquals(MainActivity.class.getName(), nextStarted(in).getComponent().getClassName());
        assertNull(today().getResult().getResp_data().getData().getCheckout());

        ScannerView out = scan("out", OFFICE_CODE);
        assertEquals(out.getString(R.string.str_clockout_success), popupText());
        clickPopupOk();
        assertEquals("in", pref("PREF_CLOCK_IN_OUT"));
        assertNotNull(today().getResult().getResp_data().getData().getCheckout());
    }

    @Test
    public void aCodeThatIsNotTheOfficesIsRefused() {
        ScannerView activity = scan("in", "SOMEWHERE-ELSE");
        assertEquals(activity.getString(R.string.str_attendance_corrept), popupTitle());
        assertEquals("This QR code is not the office's.", popupText());
        assertEquals("in", pref("PREF_CLOCK_IN_OUT"));
    }

    @Test
    public void qrCodeScreenOpensTheScanner() {
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        activity.findViewById(R.id.btnQrsubmit).performClick();
        assertEquals(ScannerView.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void fingerprintClocksIn() throws IOException {
        signIn();
        PreferencesSession.saveStringSession(context(), "PREF_CLOCK_IN_OUT", "in");
        ((ShadowBiometricManager) Shadow.extract(context().getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        FingerPrintActivity activity = Robolectric.buildActivity(FingerPrintActivity.class).setup().get();
        assertEquals(activity.getString(R.string.str_fp_canuse), text(activity, R.id.msgtext));
        activity.findViewById(R.id.btnfingersubmit).performClick();
        await(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        await(() -> !popupTitle().isEmpty());
        assertEquals(activity.getString(R.string.str_clockin_success), popupText());
        clickPopupOk();
        assertEquals("out", pref("PREF_CLOCK_IN_OUT"));
        assertNull(today().getResult().getResp_data().getData().getCheckout());
    }
}
