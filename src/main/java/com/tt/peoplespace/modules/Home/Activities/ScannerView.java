/*
 * Scans a QR code with the camera and records a clock-in or clock-out on the server, choosing
 * between them by a state string kept in PreferencesSession. The camera starts once the CAMERA
 * permission is granted, and again on each resume. Each decoded result reaches handleResult, which
 * saves the code under PREF_QR_CODE and reads PREF_CLOCK_IN_OUT to pick clockinAPI or clockOutApI.
 * Both build an AddAttendanceRequest from the stored user id, latitude, longitude and QR code,
 * send it as a JSON string, and show either a failure dialog or showPopup. Dismissing that popup
 * flips PREF_CLOCK_IN_OUT and returns to MainActivity.
 */
package com.tt.peoplespace.modules.Home.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.zxing.Result;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.tt.peoplespace.MainActivity;
import com.tt.peoplespace.R;
import com.tt.peoplespace.api.ApiCodeConfig;
import com.tt.peoplespace.modules.Attendance.Models.AddAttendanceRequest;
import com.tt.peoplespace.modules.Attendance.Models.AddAttendanceRespond;
import com.tt.peoplespace.util.PreferencesSession;
import com.tt.peoplespace.util.Utils;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the scanner's ResultHandler in onResume, so decoded codes are delivered to
 * handleResult.
 */
public class ScannerView extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    public static TextView scantext;

    /**
     * Created in onCreate and used as the whole content view; the lifecycle methods below start
     * and stop its camera.
     */
    ZXingScannerView scannerView;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        System.out.println("************QRCode View *********: ");
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);

        scantext = findViewById(R.id.scantext);

        // Asks for the CAMERA permission at runtime; from this request the camera is started only
        // on grant.
        Dexter
                .withContext(getApplicationContext())
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        System.out.println("************Permission Granted*********: ");
                        scannerView.startCamera();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // Nothing is started from this callback and no message is shown to the
                        // user.
                        System.out.println("************Permission Denied*********: ");
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Lets Dexter go on to the system permission prompt without showing a
                        // custom rationale first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }



    /**
     * Called by the scanner with each decoded code.
     */
    @Override
    public void handleResult(Result result){
        System.out.println("QRCode : "+result.getText());
        // The return value of saveStringSession is kept as qrcode, but both request methods read
        // the code back from PREF_QR_CODE, so this save must happen before either call.
        final String qrcode = PreferencesSession.saveStringSession(getApplicationContext(), "PREF_QR_CODE", result.getText());
        String clockInOut = PreferencesSession.getStringSession(getApplicationContext(), "PREF_CLOCK_IN_OUT", "DEFAULT");

        // Only "in" and "out" trigger a request; any other value, such as the "DEFAULT" fallback
        // when nothing was stored, sends nothing for this scan.
        if (clockInOut.equals("in"))
            clockinAPI(qrcode);
        else if (clockInOut.equals("out"))
            clockOutApI();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera while the activity is not in the foreground; onResume starts it
        // again.
        scannerView.stopCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set before startCamera so that results decoded after the restart reach
        // handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    /**
     * Sends the clock-in request with API code ATTENDANCE_CODE and status "in". The qrcode
     * argument is only printed; the request's QR field is read from PREF_QR_CODE, which
     * handleResult stored just before the call.
     */
    private void clockinAPI(final String qrcode)
    {
        System.out.println("****** Scanner View *****");
        System.out.println("SV UserID: "+PreferencesSession.getStringSession(getApplicationContext(), "PREF_USER_ID", "DEFAULT"));
        System.out.println("SV UserLat: "+PreferencesSession.getStringSession(getApplicationContext(), "PREF_CURRENT_LAT", "DEFAULT"));
        System.out.println("SV UserLon: "+PreferencesSession.getStringSession(getApplicationContext(), "PREF_CURRENT_LON", "DEFAULT"));
        System.out.println("SV QRCode: "+qrcode);
        System.out.println("****** END Scanner View *****");

        AddAttendanceRequest addAttendanceRequest = new AddAttendanceRequest();
        addAttendanceRequest.setAppVersion(ApiCodeConfig.APPVERSION_CODE);
        addAttendanceRequest.setApiCode(ApiCodeConfig.ATTENDANCE_CODE);
        addAttendanceRequest.setAppKey(ApiCodeConfig.APP_KEY);
        // post_data is an inner class, so it is created through the enclosing request instance.
        AddAttendanceRequest.post_data postdata =addAttendanceRequest.new post_data();
        postdata.setEd_id(PreferencesSession.getStringSession(getApplicationContext(), "PREF_USER_ID", "DEFAULT"));
        postdata.setStatus("in");
        postdata.setLat(PreferencesSession.getStringSession(getApplicationContext(), "PREF_CURRENT_LAT", "DEFAULT"));
        postdata.setLon(PreferencesSession.getStringSession(getApplicationContext(), "PREF_CURRENT_LON", "DEFAULT"));
        postdata.setMode("QR");

        postdata.setQrCode(PreferencesSession.getStringSession(getApplicationContext(), "PREF_QR_CODE", "DEFAULT"));
        addAttendanceRequest.setPost_data(postdata);

        Gson gson = new Gson();
        Log.d("Add_Attendance_Request:", gson.toJson(addAttendanceRequest));

        // Gson serializes the whole request, which is passed as one JSON string; enqueue runs the
        // call asynchronously, so the callbacks below run after this method has returned.
        Call<AddAttendanceRespond> addattendancecall = Utils.getInterfaceService().attendancerequest(gson.toJson(addAttendanceRequest));
        addattendancecall.enqueue(new Callback<AddAttendanceRespond>() {
            @Override
            public void onResponse(Call<AddAttendanceRespond> call, Response<AddAttendanceRespond> response) {
                final AddAttendanceRespond ad_attendance_result = response.body();
                // An error status comes with no body.
                if (ad_attendance_result == null) {
                    Utils.showFailureDialog(ScannerView.this, ScannerView.this, getString(R.string.str_attendance_corrept), getString(R.string.str_pw_tryagain), true);
                    return;
                }
                System.out.println("Attendance responce:"+ad_attendance_result.getResult().getApistatus());
                String strresult = ad_attendance_result.getResult().getApistatus();
                // The status is trimmed before it is compared, so a padded " success" still
                // matches; a status other than success or fail shows nothing.
                if(strresult.trim().equals("success")){
                    System.out.println("Attendance inserted succesfully : "+ ad_attendance_result.getResult().getResp_data().getMessage());
                    // Only a successful clock-in stores today's date under PREF_DATE; the
                    // clock-out path does not update it.
                    PreferencesSession.saveStringSession(ScannerView.this, "PREF_DATE", Utils.getCurrentDate());
                    showPopup(ScannerView.this, ScannerView.this,"in", getString(R.string.str_success), getString(R.string.str_clockin_success));

                }
                else if(strresult.trim().equals("fail")){
                    System.out.println("Attendance inserted correpted : "+ ad_attendance_result.getResult().getResp_data().getMessage());
                    Utils.showFailureDialog(ScannerView.this, ScannerView.this, getString(R.string.str_attendance_corrept), ad_attendance_result.getResult().getResp_data().getMessage(), true);
                }
            }
            @Override
            public void onFailure(Call<AddAttendanceRespond> call, Throwable t) {
                // A transport failure, such as no network, shows the internet message instead of a
                // server message.
                Utils.showFailureDialog(ScannerView.this, ScannerView.this, getString(R.string.str_attendance_corrept), getString(R.string.str_internet), true);
            }
        });
    }

    /**
     * Follows the same flow as clockinAPI but uses ATTENDANCE_UPDATE_CODE and status "out"; the QR
     * code comes only from PREF_QR_CODE.
     */
    private void clockOutApI(){
        System.out.println("****** Scanner View *****");
        System.out.println("SV UserID: "+PreferencesSession.getStringSession(getApplicationContext(), "PREF_USER_ID", "DEFAULT"));
        System.out.println("SV UserLat: "+PreferencesSession.getStringSession(getApplicationContext(), "PREF_CURRENT_LAT", "DEFAULT"));
        System.out.println("SV UserLon: "+PreferencesSession.getStringSession(getApplicationContext(), "PREF_CURRENT_LON", "DEFAULT"));
        System.out.println("SV QRCode: ");
        System.out.println("****** END Scanner View *****");

        AddAttendanceRequest addAttendanceRequest = new AddAttendanceRequest();
        addAttendanceRequest.setAppVersion(ApiCodeConfig.APPVERSION_CODE);
        addAttendanceRequest.setApiCode(ApiCodeConfig.ATTENDANCE_UPDATE_CODE);
        addAttendanceRequest.setAppKey(ApiCodeConfig.APP_KEY);
        AddAttendanceRequest.post_data postdata =addAttendanceRequest.new post_data();
        postdata.setEd_id(PreferencesSession.getStringSession(getApplicationContext(), "PREF_USER_ID", "DEFAULT"));
        postdata.setStatus("out");
        postdata.setLat(PreferencesSession.getStringSession(getApplicationContext(), "PREF_CURRENT_LAT", "DEFAULT"));
        postdata.setLon(PreferencesSession.getStringSession(getApplicationContext(), "PREF_CURRENT_LON", "DEFAULT"));
        postdata.setMode("QR");
        postdata.setQrCode(PreferencesSession.getStringSession(getApplicationContext(), "PREF_QR_CODE", "DEFAULT"));
        addAttendanceRequest.setPost_data(postdata);

        Gson gson = new Gson();
        Log.d("Add_Attendance_Request:", gson.toJson(addAttendanceRequest));

        Call<AddAttendanceRespond> addattendancecall = Utils.getInterfaceService().attendancerequest(gson.toJson(addAttendanceRequest));
        addattendancecall.enqueue(new Callback<AddAttendanceRespond>() {
            @Override
            public void onResponse(Call<AddAttendanceRespond> call, Response<AddAttendanceRespond> response) {
                final AddAttendanceRespond ad_attendance_result = response.body();
                // An error status comes with no body.
                if (ad_attendance_result == null) {
                    Utils.showFailureDialog(ScannerView.this, ScannerView.this, getString(R.string.str_attendance_corrept), getString(R.string.str_pw_tryagain), true);
                    return;
                }
                System.out.println("Attendance responce:"+ad_attendance_result.getResult().getApistatus());
                String strresult = ad_attendance_result.getResult().getApistatus();
                if(strresult.trim().equals("success")){
                    // The "out" argument only reaches the popup's OK handler, which flips the
                    // stored state the same way for either argument.
                    showPopup(ScannerView.this,ScannerView.this,"out", getString(R.string.str_success),getString(R.string.str_clockout_success));

                }
                else if(strresult.trim().equals("fail")){
                    System.out.println("Attendance inserted correpted : "+ ad_attendance_result.getResult().getResp_data().getMessage());
                    Utils.showFailureDialog(ScannerView.this, ScannerView.this, getString(R.string.str_attendance_corrept), ad_attendance_result.getResult().getResp_data().getMessage(), true);
                }
            }
            @Override
            public void onFailure(Call<AddAttendanceRespond> call, Throwable t) {
                Utils.showFailureDialog(ScannerView.this, ScannerView.this, getString(R.string.str_attendance_corrept), getString(R.string.str_internet), true);
            }
        });
    }

    /**
     * Shows the success dialog; the OK button is the only way out of it, because it cannot be
     * cancelled.
     */
    public void showPopup(final Context mContext, final Activity mActivity, final String strClockInOut, String title, String desc){
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        try {
            // If the window token is no longer valid, the BadTokenException is swallowed and setup
            // continues on the unshown dialog.
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        progressDialog.setCancelable(false);
        // A transparent window background lets the success_dialog layout supply the visible shape.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The content is replaced after show, so the title, message and button are looked up in
        // success_dialog rather than in the default progress layout.
        progressDialog.setContentView(R.layout.success_dialog);
        TextView txtTitle = progressDialog.findViewById(R.id.success_title);
        txtTitle.setText(title);
        TextView txtMsg = progressDialog.findViewById(R.id.success_desc);
        txtMsg.setText(desc);

        Button btn = progressDialog.findViewById(R.id.btnOk);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("API strClockInOut : "+strClockInOut);
                progressDialog.dismiss();
                // Both branches toggle the same way: a stored "in" becomes "out", and anything
                // else becomes "in". For example, after a successful clock-in with state "in", the
                // state becomes "out", so the next scan calls clockOutApI.
                if (strClockInOut.equals("in")){
                    if(PreferencesSession.getStringSession(ScannerView.this, "PREF_CLOCK_IN_OUT", "DEFAULT").equals("in")){
                        PreferencesSession.saveStringSession(ScannerView.this, "PREF_CLOCK_IN_OUT", "out");
                    }
                    else {
                        PreferencesSession.saveStringSession(ScannerView.this, "PREF_CLOCK_IN_OUT", "in");
                    }
                }else if (strClockInOut.equals("out")){
                    if(PreferencesSession.getStringSession(ScannerView.this, "PREF_CLOCK_IN_OUT", "DEFAULT").equals("in")){
                        PreferencesSession.saveStringSession(ScannerView.this, "PREF_CLOCK_IN_OUT", "out");
                    }
                    else {
                        PreferencesSession.saveStringSession(ScannerView.this, "PREF_CLOCK_IN_OUT", "in");
                    }
                }

                Intent intent = new Intent(ScannerView.this, MainActivity.class);
                // CLEAR_TOP reuses a MainActivity already in the back stack and removes the
                // activities above it; finish also removes this scanner.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ScannerView.this.startActivity(intent);
                ScannerView.this.finish();
            }
        });
    }
}
