/*
 * Runs the home screen of an attendance app. It shows the user's name and id from preferences, a
 * live HH:mm clock, and today's check-in, check-out and working hours fetched from the server. It
 * also offers a clock image that opens either a QR scanner or a fingerprint screen, depending on
 * the selected mode. onCreateView wires it all up in order: initComponent restores the mode from
 * the PREF_USED and PREF_USED_ONE flags, getLastLocation stores coordinates in preferences, a
 * main-looper handler ticks the clock until onDestroyView, and DaywiseAPI fills the labels
 * asynchronously. State passes to and from the launched activities only through PreferencesSession
 * keys.
 */
package com.tt.peoplespace.modules.Home.Fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.tt.peoplespace.R;
import com.tt.peoplespace.api.ApiCodeConfig;
import com.tt.peoplespace.modules.Home.Activities.FingerPrintActivity;
import com.tt.peoplespace.modules.Home.Activities.ScannerView;
import com.tt.peoplespace.modules.Home.Models.DaywiseRequest;
import com.tt.peoplespace.modules.Home.Models.DaywiseResponce;
import com.tt.peoplespace.util.PreferencesSession;
import com.tt.peoplespace.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    private TextView tvhfTime, tvhfUsername, tvhfEmpid, tvClockINTime, tvClockOUTTime, tvWorkingHrs, tvNoData;
    FusedLocationProviderClient mFusedLocationClient;
    private TextView latitudeTextView, longitTextView;
    /**
     * Request code for the location permission request; onRequestPermissionsResult retries only
     * when it sees this code.
     */
    int PERMISSION_ID = 44;
    private static final int ALL_PERMISSIONS_RESULT = 1011;
    private ImageButton imgBtnFingerPrint, imgbtnQRCode;
    private ImageView imgviewclock;

    /**
     * These two flags are kept opposite: every assignment in this class sets one true and the
     * other false. isFingerPrinterEnabled alone decides which activity the clock image opens.
     */
    private boolean isQRCodeEnabled = true;
    private boolean isFingerPrinterEnabled = false;
    // Refresh the displayed clock every second
    private final Handler clockHandler = new Handler(Looper.getMainLooper());
    public final int REQUEST_CODE_ASK_PERMISSIONS = 1001;
    private static final int REQUEST_PERMISSION_SETTING = 1;

    public HomeFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // initComponent only uses the mode buttons and the clock image, so it can run before the
        // text views below are looked up.
        initComponent(view);

        // The client must exist before getLastLocation, which calls it as soon as the permission
        // is granted.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        getLastLocation();

        // These views must be assigned before DaywiseAPI is called, because its callback writes
        // into them.
        tvhfUsername = view.findViewById(R.id.tvhfUsername);
        tvNoData = view.findViewById(R.id.tvNoData);
        tvhfEmpid = view.findViewById(R.id.tvhfEmpid);
        tvClockINTime = view.findViewById(R.id.tvClockINTime);
        tvClockOUTTime = view.findViewById(R.id.tvClockOUTTime);
        tvWorkingHrs = view.findViewById(R.id.tvWorkingHrs);

        // If the keys were never saved, the labels show the fallback "DEFAULT".
        tvhfEmpid.setText(PreferencesSession.getStringSession(getActivity(), "PREF_EMP_ID", "DEFAULT"));
        tvhfUsername.setText(PreferencesSession.getStringSession(getActivity(), "PREF_USER_NAME", "DEFAULT"));

        tvhfTime = view.findViewById(R.id.tvhfTime);

        // The first tick comes after 10 ms, then the runnable re-posts itself every 1000 ms. With
        // HH:mm the visible text only changes when the minute rolls over, for example 21:04 to
        // 21:05.
        clockHandler.postDelayed(new Runnable() {
            @Override
            public void run() {


                tvhfTime.setText(new SimpleDateFormat("HH:mm", Locale.US).format(new Date()));
                clockHandler.postDelayed(this, 1000);
            }

        }, 10);

        // When offline, the request is skipped and the attendance labels keep their layout text.
        if (Utils.isNetworkConnected(getActivity())) {
            DaywiseAPI();
        } else {
            Utils.showDialog(getString(R.string.str_Warning_title), getString(R.string.str_internet), getActivity());
        }

        return view;
    }

    private void initComponent(View view) {

        // Read before the date check below, so this local keeps the stored value even if that
        // check resets the key to "in".
        String strClockInOut = PreferencesSession.getStringSession(getContext(), "PREF_CLOCK_IN_OUT", "DEFAULT");

        System.out.println("strClockInOut : " + strClockInOut);

        imgbtnQRCode = view.findViewById(R.id.btnQrCode);
        imgBtnFingerPrint = view.findViewById(R.id.btnFingerPunch);

        // Each button toggles the mode rather than selecting its own. Tapping QR while QR is
        // active switches to fingerprint, and the reverse also holds.
        imgbtnQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isQRCodeEnabled) {
                    isQRCodeEnabled = false;
                    isFingerPrinterEnabled = true;
                    imgbtnQRCode.setBackgroundResource(R.drawable.qrcode_unselect);
                    imgBtnFingerPrint.setBackgroundResource(R.drawable.finger_punch_select);
                } else if (!isQRCodeEnabled) {
                    isQRCodeEnabled = true;
                    isFingerPrinterEnabled = false;
                    imgbtnQRCode.setBackgroundResource(R.drawable.qrcode_select);
                    imgBtnFingerPrint.setBackgroundResource(R.drawable.finger_punch_unselect);
                }
            }
        });

        imgBtnFingerPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFingerPrinterEnabled) {
                    isQRCodeEnabled = true;
                    isFingerPrinterEnabled = false;
                    imgbtnQRCode.setBackgroundResource(R.drawable.qrcode_select);
                    imgBtnFingerPrint.setBackgroundResource(R.drawable.finger_punch_unselect);
                } else if (!isFingerPrinterEnabled) {
                    isQRCodeEnabled = false;
                    isFingerPrinterEnabled = true;
                    imgbtnQRCode.setBackgroundResource(R.drawable.qrcode_unselect);
                    imgBtnFingerPrint.setBackgroundResource(R.drawable.finger_punch_select);
                }
            }
        });

        imgviewclock = view.findViewById(R.id.imageclockin);

        // Stored date of the last clock action
        String lastClockDate = PreferencesSession.getStringSession(getActivity(), "PREF_DATE", "DEFAULT");

        // The icon only reflects the stored in/out state when the last clock action was today. On
        // a new day, or when PREF_DATE is missing ("DEFAULT"), the state is reset to "in" and the
        // icon keeps its layout image on this pass.
        if (lastClockDate.equals(Utils.getCurrentDate())) {
            if (strClockInOut.equals("in")) {
                imgviewclock.setBackgroundResource(R.drawable.clockin);

            } else if (strClockInOut.equals("out")) {
                imgviewclock.setBackgroundResource(R.drawable.clockout);

            }
        } else {
            PreferencesSession.saveStringSession(getActivity(), "PREF_CLOCK_IN_OUT", "in");
        }

        // Opens the activity for the current mode and records it in preferences, so the next
        // initComponent call can restore the same mode.
        imgviewclock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Utils.isNetworkConnected(getActivity())) {
                    if (!isFingerPrinterEnabled) {
                        System.out.println("SCANNER VIEW IN");
                        Intent intent = new Intent(getActivity(), ScannerView.class);
                        startActivity(intent);
                        // The QR branch sets only PREF_USED. PREF_USED_ONE is left as is, so after
                        // any fingerprint use it stays "true".
                        PreferencesSession.saveStringSession(getActivity(), "PREF_USED", "true");
                        System.out.println("7777777777777777777777777");
                    } else if (isFingerPrinterEnabled) {
                        System.out.println("FINGERPRINT VIEW IN");
                        Intent intent = new Intent(getActivity(), FingerPrintActivity.class);
                        startActivity(intent);
                        PreferencesSession.saveStringSession(getActivity(), "PREF_USED_ONE", "true");
                        PreferencesSession.saveStringSession(getActivity(), "PREF_USED", "false");
                        System.out.println("888888888888888888888888888888");

                    }
                } else {
                    Utils.showDialog(getString(R.string.str_Warning_title), getString(R.string.str_internet), getActivity());
                }
            }
        });


        // This first restore is overridden by the PREF_USED check below whenever PREF_USED holds
        // "true" or "false".
        if (PreferencesSession.getStringSession(getActivity(), "PREF_USED_ONE", "DEFAULT").equals("true")) {
            isQRCodeEnabled = false;
            isFingerPrinterEnabled = true;
            imgbtnQRCode.setBackgroundResource(R.drawable.qrcode_unselect);
            imgBtnFingerPrint.setBackgroundResource(R.drawable.finger_punch_select);
            System.out.println("44444444444444444444");

        } else {
            isFingerPrinterEnabled = false;
            isQRCodeEnabled = true;
            imgbtnQRCode.setBackgroundResource(R.drawable.qrcode_select);
            imgBtnFingerPrint.setBackgroundResource(R.drawable.finger_punch_unselect);
            System.out.println("55555555555555555");

        }

        // PREF_USED has the fallback "false", so on a fresh install the second branch runs and
        // fingerprint mode is selected. After a QR launch ("true") QR is selected; after a
        // fingerprint launch ("false") fingerprint is selected. Only another stored value lets the
        // PREF_USED_ONE result above stand.
        if (PreferencesSession.getStringSession(getActivity(), "PREF_USED", "false").equals("true")) {
            isFingerPrinterEnabled = false;
            isQRCodeEnabled = true;
            System.out.println("222222222222222222");

            imgbtnQRCode.setBackgroundResource(R.drawable.qrcode_select);
            imgBtnFingerPrint.setBackgroundResource(R.drawable.finger_punch_unselect);
        } else if (PreferencesSession.getStringSession(getActivity(), "PREF_USED", "false").equals("false")) {
            isQRCodeEnabled = false;
            isFingerPrinterEnabled = true;

            System.out.println("33333333333333333");


            imgbtnQRCode.setBackgroundResource(R.drawable.qrcode_unselect);
            imgBtnFingerPrint.setBackgroundResource(R.drawable.finger_punch_select);
        }

    }

    /**
     * Stores the last known location under PREF_CURRENT_LAT and PREF_CURRENT_LON, which the
     * clock-in and clock-out requests send. Without the location permission it asks for it.
     */
    private void getLastLocation() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The last location can be null when no fix is cached; the previously stored
            // coordinates then remain unchanged.
            mFusedLocationClient.getLastLocation().addOnSuccessListener(location -> {
                if (location != null) {
                    PreferencesSession.saveStringSession(getActivity(), "PREF_CURRENT_LAT", String.valueOf(location.getLatitude()));
                    PreferencesSession.saveStringSession(getActivity(), "PREF_CURRENT_LON", String.valueOf(location.getLongitude()));
                }
            });
        } else {
            // Calling requestPermissions on the fragment routes the answer to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_ID);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, fine location, is checked. On denial nothing happens and no
        // coordinates are stored.
        if (requestCode == PERMISSION_ID && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getLastLocation();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the clock ticks; the next onCreateView starts them again.
        clockHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void DaywiseAPI() {

        // Cancelled in both onResponse and onFailure, so the dialog closes whatever the outcome.
        final ProgressDialog progressDialog = Utils.showProgressDialog(getActivity());

        final DaywiseRequest srequest = new DaywiseRequest();

        srequest.setAppversion(ApiCodeConfig.APPVERSION_CODE);
        srequest.setApicode(ApiCodeConfig.DAYWISE_CODE);
        srequest.setAppkey(ApiCodeConfig.APP_KEY);

        // Post_data is an inner class, so it must be created through the enclosing request
        // instance.
        DaywiseRequest.Post_data daywise_post_data = srequest.new Post_data();
        daywise_post_data.setEd_id(PreferencesSession.getStringSession(getContext(), "PREF_USER_ID", "DEFAULT"));
        daywise_post_data.setDate(Utils.getCurrentDate());
        srequest.setPost_data(daywise_post_data);

        final Gson gson = new Gson();
        Log.d("Daywise Request:", gson.toJson(srequest));

        // The request is sent as a JSON string. Retrofit on Android delivers these callbacks on
        // the main thread, which lets them touch views directly.
        Utils.getInterfaceService().daywiseRequest(gson.toJson(srequest)).enqueue(new Callback<DaywiseResponce>() {
            @Override
            public void onResponse(Call<DaywiseResponce> call, Response<DaywiseResponce> response) {

                if (progressDialog != null)
                    progressDialog.cancel();

                DaywiseResponce sresponce = response.body();
                // The screen may be gone by now; an error status has no body and counts as "fail".
                if (!isAdded()) return;
                if (sresponce == null) {
                    tvNoData.setVisibility(View.VISIBLE);
                    return;
                }

                // getResult() is dereferenced without a check, so a body lacking a result object
                // throws here.
                System.out.println("Attendance Response Status:" + sresponce.getResult().getApistatus());

                String status = sresponce.getResult().getApistatus();

                // Status is compared after trimming. Any status other than "success" or "fail"
                // leaves the screen unchanged.
                if (status.trim().equals("success")) {

                    String checkin, checkout, hours;

                    System.out.println("Check in : " + sresponce.getResult().getResp_data().getData().getCheckin());

                    System.out.println("Checkout: " + sresponce.getResult().getResp_data().getData().getCheckout());

                    System.out.println("working hours : " + sresponce.getResult().getResp_data().getData().getTotalhours());

                    checkin = sresponce.getResult().getResp_data().getData().getCheckin();
                    checkout = sresponce.getResult().getResp_data().getData().getCheckout();
                    hours = sresponce.getResult().getResp_data().getData().getTotalhours();

                    // Today's values are also written to preferences under PREF_CLOCK_IN,
                    // PREF_CLOCK_OUT and PREF_WORKING_HRS, alongside being displayed.
                    PreferencesSession.saveStringSession(getActivity(), "PREF_CLOCK_IN", checkin);
                    PreferencesSession.saveStringSession(getActivity(), "PREF_CLOCK_OUT", checkout);
                    PreferencesSession.saveStringSession(getActivity(), "PREF_WORKING_HRS", hours);

                    tvClockINTime.setText(checkin);
                    tvClockOUTTime.setText(checkout);
                    tvWorkingHrs.setText(hours);
                } else if (status.trim().equals("fail")) {

                    tvNoData.setVisibility(View.VISIBLE);
                    return;
                }
            }

            @Override
            public void onFailure(Call<DaywiseResponce> call, Throwable t) {
                // A transport failure only closes the dialog; no message appears and tvNoData
                // stays hidden.
                if (progressDialog != null)
                    progressDialog.cancel();
            }
        });
    }
}
