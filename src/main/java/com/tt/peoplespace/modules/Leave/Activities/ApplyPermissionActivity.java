/*
 * Lets a user request a short permission for one day. The user picks a date from a dialog that
 * blocks past days, checks one of two duration radio buttons, types a reason and submits. onCreate
 * calls initViews, which wires every listener once. Until submit, the entered values live in the
 * views and in strPermissionType. checkCustomerValidation shows a failure dialog when a field is
 * missing; otherwise ApplyPermissionAPI builds a request, serializes it with Gson and queues it
 * through Retrofit, and the callback closes the progress dialog and shows a result dialog based on
 * the returned status.
 */
package com.tt.peoplespace.modules.Leave.Activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.tt.peoplespace.R;
import com.tt.peoplespace.api.ApiCodeConfig;
import com.tt.peoplespace.modules.Leave.Models.ApplyPermissionRequest;
import com.tt.peoplespace.modules.Leave.Models.ApplyPermissionResponce;
import com.tt.peoplespace.util.PreferencesSession;
import com.tt.peoplespace.util.Utils;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyPermissionActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private ImageView imgBack1;
    private EditText etReason1;
    private Button btnSubmitForApproval1;

    private TextView tvDate;

    /**
     * These fields are refreshed on every tap of the date row and seed the picker's initial
     * selection. The picked value is written only to tvDate, not back into these fields.
     */
    Calendar calendar;
    DatePickerDialog datePickerDialog;
    int year, month, dayOfMonth;

    private RadioGroup rgHourType;
    /**
     * Holds the type code sent to the server: "1" when rbOneHour is checked and "2" for
     * rbHalfHour. It stays null until a button is checked, and validation stops any request while
     * no button is checked.
     */
    private String strPermissionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_permission);
        initViews();
    }

    private void initViews() {

        imgBack1 = findViewById(R.id.imgBack1);
        imgBack1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etReason1 = findViewById(R.id.etReason1);
        tvDate = findViewById(R.id.tvDate);
        btnSubmitForApproval1 = findViewById(R.id.btnSubmitForApproval1);

        RelativeLayout rrDate = findViewById(R.id.rrDate);
        // A new dialog is built on each tap, so the initial selection is always the current day
        // rather than the last pick.
        rrDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Get Current Date
                calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker's month is zero-based, so it is shifted by one: day 5 with
                        // month index 2 in year Y becomes "5-3-Y". No zero padding is added, and
                        // this exact text is later sent as the request date.
                        tvDate.setText(dayOfMonth + "-" + (month + 1) + "-" +year);
                    }
                };

                datePickerDialog = new DatePickerDialog(ApplyPermissionActivity.this,
                        date, year, month, dayOfMonth);
                // The current moment is the earliest selectable time, so the picker cannot select
                // earlier days.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());

                // Button colours are set in the show listener because getButton returns the
                // dialog's buttons only after the dialog has been created, which show triggers.
                datePickerDialog.setOnShowListener(di -> {
                    System.out.println("Dialog show color");
                    final int negativeButtonTextColor = ContextCompat.getColor(ApplyPermissionActivity.this, R.color.btn_unpress_color);
                    final int positiveButtonTextColor = ContextCompat.getColor(ApplyPermissionActivity.this, R.color.green_A700);

                    datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(negativeButtonTextColor);
                    datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(positiveButtonTextColor);

                });
                datePickerDialog.show();
            }
        });

        rgHourType = findViewById(R.id.rgHourType);
        rgHourType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int id)
            {
                // Only the two known ids set a code; any other id leaves the previous value in
                // place.
                switch(id)
                {
                    case R.id.rbOneHour:
                        strPermissionType = "1";
                        System.out.println("rb full day");
                        break;

                    case R.id.rbHalfHour:
                        strPermissionType = "2";
                        System.out.println("rb Half an hour");
                        break;
                }

            }

        });

        // One watcher is shared by both fields, so a change in either clears the error marker on
        // both.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                etReason1.setError(null);
                tvDate.setError(null);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        etReason1.addTextChangedListener(textWatcher);
        // On the TextView this watcher fires when onDateSet writes a new date into it.
        tvDate.addTextChangedListener(textWatcher);

        btnSubmitForApproval1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkCustomerValidation();
            }
        });

    }

    /**
     * The hour type is checked before the reason and the date. The request is sent only when a
     * type is checked, the reason and the date are not empty and the device is online.
     */
    private void checkCustomerValidation() {

        // A RadioGroup reports -1 when no button is checked, so this branch catches a missing
        // duration before the text fields are looked at.
        if (rgHourType.getCheckedRadioButtonId() == -1) {
            String str_message = "please check all the fields are not empty";
            Utils.showFailureDialog(this,this,getString(R.string.str_apply_leave_fail),str_message,false);

        } else if (etReason1.getText().toString().length() <= 0 || tvDate.getText().length() <= 0){

            Utils.showProgressDialog(this).cancel();
            String str_message = "please check all the fields are not empty";
            Utils.showFailureDialog(this,this,getString(R.string.str_apply_leave_fail),str_message,false);
            return;

        } else {
            etReason1.setError(null);

            if (Utils.isNetworkConnected(this))
                ApplyPermissionAPI();
        }


        // This is reached after the hour-type dialog and after the request has been queued when
        // online. An empty reason or date returns early and never gets here. The warning shows
        // only when offline.
        if (Utils.isNetworkConnected(this))
            return;

        Utils.showDialog(getString(R.string.str_Warning_title),
                getString(R.string.str_internet), this);

    }

    private void ApplyPermissionAPI() {

        System.out.println("******  *****");
        // The progress dialog is captured by the callback so that both onResponse and onFailure
        // can close it.
        final ProgressDialog progressDialog = Utils.showProgressDialog(this);

        // The fixed app version, API code and key come from ApiCodeConfig; the user's own data
        // goes into the nested Post_data object.
        ApplyPermissionRequest applyPermissionRequest = new ApplyPermissionRequest();
        applyPermissionRequest.setAppVersion(ApiCodeConfig.APPVERSION_CODE);
        applyPermissionRequest.setApiCode(ApiCodeConfig.ADD_PERMISSION_CODE);
        applyPermissionRequest.setAppKey(ApiCodeConfig.APP_KEY);

        System.out.println("******12345 *****");

        //Post_data
        ApplyPermissionRequest.Post_data postdata = applyPermissionRequest.new Post_data();
        // Post_data is an inner class, so it has to be created through the request instance. The
        // user id is read from stored preferences, with "DEFAULT" passed as the fallback value.
        postdata.setEd_id(PreferencesSession.getStringSession
                (ApplyPermissionActivity.this, "PREF_USER_ID", "DEFAULT"));
        postdata.setReason(etReason1.getText().toString());
        postdata.setType(strPermissionType);
        postdata.setDate(tvDate.getText().toString());

        applyPermissionRequest.setPost_data(postdata);

        // The whole request is sent as one JSON string, not as a converted object. enqueue runs
        // the call in the background and delivers onResponse or onFailure on the main thread, so
        // the dialogs can be shown directly.
        Gson gson = new Gson();
        // Log only the post data so the app key stays out of the log
        Log.d("Apply permission Request:",gson.toJson(postdata));

        //applyPermissionRequest end
        Utils.getInterfaceService().applyPermissionRequest(gson.toJson(applyPermissionRequest)).enqueue(new Callback<ApplyPermissionResponce>() {
            @Override
            public void onResponse(Call<ApplyPermissionResponce> call, Response<ApplyPermissionResponce> response) {
                if(progressDialog != null){
                    progressDialog.cancel();
                }
                ApplyPermissionResponce responceModel = response.body();
                // An error status comes with no body.
                if (responceModel == null) {
                    Utils.showFailureDialog(ApplyPermissionActivity.this,ApplyPermissionActivity.this,
                            getString(R.string.str_apply_leave_fail),
                            getString(R.string.str_pw_tryagain),false);
                    return;
                }
                System.out.println("Apply permission status:" + responceModel.getResult().getResp_data().getMessage());
                // The status is trimmed before it is compared. Any status other than "success" or
                // "fail" closes the progress dialog but shows no dialog at all.
                String apistatus = responceModel.getResult().getApistatus();

                if(apistatus.trim().equals("success")){
                    System.out.println("permission apply success" + responceModel.getResult().getResp_data().getMessage());

                    Utils.showSuccessDialog(ApplyPermissionActivity.this,ApplyPermissionActivity.this,
                            getString(R.string.str_success),
                            getString(R.string.str_permissionreq_submitted),true);

                } else if(apistatus.trim().equals("fail"))
                {
                    Utils.showFailureDialog(ApplyPermissionActivity.this,ApplyPermissionActivity.this,
                            getString(R.string.str_apply_leave_fail),
                            responceModel.getResult().getResp_data().getMessage(),true);

                }

            }

            // Retrofit calls this when no usable response arrives, for example on a network error
            // or a body it cannot parse. Either way, the user sees the internet message.
            @Override
            public void onFailure(Call<ApplyPermissionResponce> call, Throwable t) {
                if(progressDialog != null){
                    progressDialog.cancel();
                }
                Utils.showFailureDialog(ApplyPermissionActivity.this,ApplyPermissionActivity.this,
                        getString(R.string.str_apply_leave_fail),
                        getString(R.string.str_internet),false);
            }
        });
    }


    /**
     * Back closes the screen without saving anything the user entered.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
