/*
 * Records clock-in or clock-out after a fingerprint check. The stored PREF_CLOCK_IN_OUT value,
 * either "in" or "out", picks the labels, and the device's biometric status decides whether the
 * submit button stays visible. Pressing submit opens a BiometricPrompt. On success the preference
 * is read again: clockInAPI or clockOutApI then sends an AddAttendanceRequest built from the
 * stored user id, latitude and longitude with mode "FP". A successful reply opens showPopup. Its
 * OK button flips PREF_CLOCK_IN_OUT and returns to MainActivity, so the next visit offers the
 * opposite action.
 */
package com.tt.peoplespace.modules.Home.Activities;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.tt.peoplespace.MainActivity;
import com.tt.peoplespace.R;
import com.tt.peoplespace.api.ApiCodeConfig;
import com.tt.peoplespace.modules.Attendance.Models.AddAttendanceRequest;
import com.tt.peoplespace.modules.Attendance.Models.AddAttendanceRespond;
import com.tt.peoplespace.util.PreferencesSession;
import com.tt.peoplespace.util.Utils;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FingerPrintActivity extends AppCompatActivity {
    private Button btnokay;
    private TextView tvUseFinger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_print);
        TextView tvMessage = findViewById(R.id.msgtext);
        Button btnFingerSubmit = findViewById(R.id.btnfingersubmit);
        tvUseFinger = findViewById(R.id.tvUseFinger);


        // If the key is unset, the value is "DEFAULT". Neither branch below matches then, so the
        // layout's own texts stay and a successful scan sends nothing.
        String strClockInOut = PreferencesSession.getStringSession(getApplicationContext(), "PREF_CLOCK_IN_OUT", "DEFAULT");
         if (strClockInOut.equals("in")) {
            tvUseFinger.setText(getString(R.string.tv_use_your_fingerprint_to_clockin));
        } else if (strClockInOut.equals("out")) {
            tvUseFinger.setText(getString(R.string.tv_use_your_fingerprint_to_clockout));
        }
        BiometricManager biometricManager = BiometricManager.from(this);
        // Each unavailable state hides the submit button, so the prompt cannot be opened. A result
        // code not listed here leaves the screen unchanged.
        switch (biometricManager.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                if (strClockInOut.equals("in")) {
                    tvMessage.setText(R.string.str_fp_canuse);
                } else if (strClockInOut.equals("out")) {
                    tvMessage.setText(R.string.str_fp_canuseout);
                }
                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                tvMessage.setText(R.string.str_fp_cannotuse);
                btnFingerSubmit.setVisibility(View.GONE);

                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                tvMessage.setText(R.string.str_fp_unavailable);
                btnFingerSubmit.setVisibility(View.GONE);
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                tvMessage.setText(R.string.str_fp_settingscheck);
                btnFingerSubmit.setVisibility(View.GONE);
                break;
        }

        // The main-thread executor makes the authentication callbacks run where views and dialogs
        // may be touched.
        Executor executor = ContextCompat.getMainExecutor(this);
        BiometricPrompt biometricPrompt = new BiometricPrompt(FingerPrintActivity.this,
                executor, new BiometricPrompt.AuthenticationCallback() {
            // Errors, including the prompt's Cancel button, only call super. The screen stays as
            // it is and the user can press submit again.
            @Override
            public void onAuthenticationError(int errorCode,
                                              @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationSucceeded(
                    @NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                System.out.println("FP scanner : " + result);
                // The preference is re-read at success time instead of reusing the onCreate value,
                // so the request follows whatever is stored now.
                String strClockInOut = PreferencesSession.getStringSession(getApplicationContext(), "PREF_CLOCK_IN_OUT", "DEFAULT");
                if (strClockInOut.equals("in")) {
                    clockInAPI(result);
                } else if (strClockInOut.equals("out")) {
                    clockOutApI();
                }

            }

            // The authentication result is only written to the log; nothing from it goes into the
            // request.
            private void clockInAPI(@NonNull BiometricPrompt.AuthenticationResult result) {
                System.out.println("****** Finger print View *****");
                System.out.println("SV UserID: " + PreferencesSession.getStringSession(getApplicationContext(), "PREF_USER_ID", "DEFAULT"));
                System.out.println("SV UserLat: " + PreferencesSession.getStringSession(getApplicationContext(), "PREF_CURRENT_LAT", "DEFAULT"));
                System.out.println("SV UserLon: " + PreferencesSession.getStringSession(getApplicationContext(), "PREF_CURRENT_LON", "DEFAULT"));
                System.out.println("SV QRCode: " + result);
                System.out.println("****** END print View *****");
                AddAttendanceRequest addAttendanceRequest = new AddAttendanceRequest();
                addAttendanceRequest.setAppVersion(ApiCodeConfig.APPVERSION_CODE);
                // Clock-in uses ATTENDANCE_CODE, while clockOutApI uses ATTENDANCE_UPDATE_CODE.
                // The API code is what separates the two requests, together with the status field.
                addAttendanceRequest.setApiCode(ApiCodeConfig.ATTENDANCE_CODE);
                addAttendanceRequest.setAppKey(ApiCodeConfig.APP_KEY);


                AddAttendanceRequest.post_data postdata = addAttendanceRequest.new post_data();
                // Unset preferences fall back to the literal "DEFAULT", and that text is sent as
                // the id, lat or lon unchanged.
                postdata.setEd_id(PreferencesSession.getStringSession(getApplicationContext(), "PREF_USER_ID", "DEFAULT"));
                postdata.setStatus("in");
                postdata.setLat(PreferencesSession.getStringSession(getApplicationContext(), "PREF_CURRENT_LAT", "DEFAULT"));
                postdata.setLon(PreferencesSession.getStringSession(getApplicationContext(), "PREF_CURRENT_LON", "DEFAULT"));
                postdata.setMode("FP");
                // The QR code is sent empty because the fingerprint is the proof here. clockOutApI
                // does not set this field.
                postdata.setQrCode("");


                addAttendanceRequest.setPost_data(postdata);
                Gson gson = new Gson();
                Log.d("Add_Attendance_Request:", gson.toJson(addAttendanceRequest));
                Call<AddAttendanceRespond> call = Utils.getInterfaceService().attendancerequest(gson.toJson(addAttendanceRequest));

                call.enqueue(new Callback<AddAttendanceRespond>() {
                    @Override
                    public void onResponse(Call<AddAttendanceRespond> call, Response<AddAttendanceRespond> response) {
                        // This flow shows no progress dialog, so only the dialogs below tell the
                        // user the call has ended.
                        AddAttendanceRespond attendanceRespond = response.body();
                        // An error status comes with no body.
                        if (attendanceRespond == null) {
                            Utils.showFailureDialog(FingerPrintActivity.this, FingerPrintActivity.this, getString(R.string.str_attendance_corrept), getString(R.string.str_pw_tryagain), true);
                            return;
                        }
                        System.out.println("Attendance responce:" + attendanceRespond.getResult().getApistatus());
                        String msg = attendanceRespond.getResult().getApistatus();
                        if (msg.trim().equals("success")) {
                            String reason = attendanceRespond.getResult().getResp_data().getMessage();
                            System.out.println("Attendance inserted succesfully : " + reason);
                            // PREF_DATE is written only after a successful clock-in. Clock-out
                            // does not touch it.
                            PreferencesSession.saveStringSession(FingerPrintActivity.this, "PREF_DATE", Utils.getCurrentDate());
                            // Passing "in" makes the OK button toggle the stored state, so the
                            // next visit offers clock-out.
                            showPopup(FingerPrintActivity.this, FingerPrintActivity.this, "in", getString(R.string.str_success), getString(R.string.str_clockin_success));
                        } else if (msg.trim().equals("fail")) {
                            String reason = attendanceRespond.getResult().getResp_data().getMessage();
                            System.out.println("Attendance inserted correpted : " + reason);
                            // The server's own message is shown as the dialog text, with true as
                            // the last argument.
                            Utils.showFailureDialog(FingerPrintActivity.this, FingerPrintActivity.this, getString(R.string.str_attendance_corrept), reason, true);
                        }
                    }

                    @Override
                    public void onFailure(Call<AddAttendanceRespond> call, Throwable t) {
                        // This runs when no HTTP response was produced, such as no network. The
                        // stored state stays as it is.
                        Utils.showFailureDialog(FingerPrintActivity.this, FingerPrintActivity.this, getString(R.string.str_attendance_corrept), getString(R.string.str_internet), true);
                    }
                });
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }
        });

        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("People Space")
                .setDescription("Use your fingerprint for attendance ")
                .setNegativeButtonText("Cancel")
                .build();


        btnFingerSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                biometricPrompt.authenticate(promptInfo);

            }
        });


    }


    /**
     * This matches clockInAPI except for the API code, the "out" status, the unset QR code and the
     * absence of any PREF_DATE write. It is a member of the activity and is called from the
     * authentication callback.
     */
    private void clockOutApI() {
        System.out.println("****** Scanner View *****");
        System.out.println("SV UserID: " + PreferencesSession.getStringSession(getApplicationContext(), "PREF_USER_ID", "DEFAULT"));
        System.out.println("SV UserLat: " + PreferencesSession.getStringSession(getApplicationContext(), "PREF_CURRENT_LAT", "DEFAULT"));
        System.out.println("SV UserLon: " + PreferencesSession.getStringSession(getApplicationContext(), "PREF_CURRENT_LON", "DEFAULT"));
        System.out.println("SV QRCode: " + "");
        System.out.println("****** END Scanner View *****");
        AddAttendanceRequest addAttendanceRequest = new AddAttendanceRequest();
        addAttendanceRequest.setAppVersion(ApiCodeConfig.APPVERSION_CODE);
        addAttendanceRequest.setApiCode(ApiCodeConfig.ATTENDANCE_UPDATE_CODE);
        addAttendanceRequest.setAppKey(ApiCodeConfig.APP_KEY);


        AddAttendanceRequest.post_data postdata = addAttendanceRequest.new post_data();
        postdata.setEd_id(PreferencesSession.getStringSession(getApplicationContext(), "PREF_USER_ID", "DEFAULT"));
        postdata.setStatus("out");
        postdata.setLat(PreferencesSession.getStringSession(getApplicationContext(), "PREF_CURRENT_LAT", "DEFAULT"));
        postdata.setLon(PreferencesSession.getStringSession(getApplicationContext(), "PREF_CURRENT_LON", "DEFAULT"));
        postdata.setMode("FP");

        addAttendanceRequest.setPost_data(postdata);
        Gson gson = new Gson();
        Log.d("Add_Attendance_Request:", gson.toJson(addAttendanceRequest));
        Call<AddAttendanceRespond> call = Utils.getInterfaceService().attendancerequest(gson.toJson(addAttendanceRequest));

        call.enqueue(new Callback<AddAttendanceRespond>() {
            @Override
            public void onResponse(Call<AddAttendanceRespond> call, Response<AddAttendanceRespond> response) {
                AddAttendanceRespond attendanceRespond = response.body();
                // An error status comes with no body.
                if (attendanceRespond == null) {
                    Utils.showFailureDialog(FingerPrintActivity.this, FingerPrintActivity.this, getString(R.string.str_attendance_corrept), getString(R.string.str_pw_tryagain), true);
                    return;
                }
                System.out.println("Attendance responce:" + attendanceRespond.getResult().getApistatus());
                String msg = attendanceRespond.getResult().getApistatus();
                if (msg.trim().equals("success")) {
                    // On success the resp_data message is not read; only the fixed clock-out text
                    // is shown.
                    showPopup(FingerPrintActivity.this, FingerPrintActivity.this, "out", getString(R.string.str_success), getString(R.string.str_clockout_success));

                } else if (msg.trim().equals("fail")) {
                    String reason = attendanceRespond.getResult().getResp_data().getMessage();
                    System.out.println("Attendance inserted correpted : " + reason);
                    Utils.showFailureDialog(FingerPrintActivity.this, FingerPrintActivity.this, getString(R.string.str_attendance_corrept), reason, true);

                }
            }

            @Override
            public void onFailure(Call<AddAttendanceRespond> call, Throwable t) {
                Utils.showFailureDialog(FingerPrintActivity.this, FingerPrintActivity.this, getString(R.string.str_attendance_corrept), getString(R.string.str_internet), true);
            }
        });


    }

    // Show custom success dialog
    public void showPopup(Context mContext, Activity activity, String strClockInOut, String strTitle, String strDesc) {
        // Builds the success dialog from a ProgressDialog with a custom layout. Its OK button is
        // the only place this class changes PREF_CLOCK_IN_OUT.
        final ProgressDialog dialog = new ProgressDialog(mContext);
        // If the window token is no longer valid, the exception is swallowed and the setup below
        // still runs on the dialog.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        // The dialog cannot be dismissed any other way, so the user must press OK. That keeps the
        // state toggle and the return to MainActivity from being skipped.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This is called after show(). Showing the ProgressDialog builds its own layout, which
        // this call then replaces.
        dialog.setContentView(R.layout.success_dialog);

        TextView success_title = dialog.findViewById(R.id.success_title);
        success_title.setText(strTitle);
        TextView success_desc = dialog.findViewById(R.id.success_desc);
        success_desc.setText(strDesc);

        Button btnOk = dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("API strClockInOut : " + strClockInOut);
                dialog.dismiss();
                // Both branches make the same toggle: a stored "in" becomes "out", and any other
                // stored value, "DEFAULT" included, becomes "in". The local read here shadows the
                // parameter. If the parameter is neither "in" nor "out", nothing is saved.
                if (strClockInOut.equals("in")) {
                    String strClockInOut = PreferencesSession.getStringSession(FingerPrintActivity.this, "PREF_CLOCK_IN_OUT", "DEFAULT");
                    if (strClockInOut.equals("in")) {
                        PreferencesSession.saveStringSession(FingerPrintActivity.this, "PREF_CLOCK_IN_OUT", "out");
                    } else {
                        PreferencesSession.saveStringSession(FingerPrintActivity.this, "PREF_CLOCK_IN_OUT", "in");
                    }
                } else if (strClockInOut.equals("out")) {
                    String strClockInOut = PreferencesSession.getStringSession(FingerPrintActivity.this, "PREF_CLOCK_IN_OUT", "DEFAULT");
                    if (strClockInOut.equals("in")) {
                        PreferencesSession.saveStringSession(FingerPrintActivity.this, "PREF_CLOCK_IN_OUT", "out");
                    } else {
                        PreferencesSession.saveStringSession(FingerPrintActivity.this, "PREF_CLOCK_IN_OUT", "in");
                    }

                }
                // CLEAR_TOP returns to an existing MainActivity and removes the screens above it,
                // and finish closes this one.
                Intent i = new Intent(FingerPrintActivity.this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });


    }


}
