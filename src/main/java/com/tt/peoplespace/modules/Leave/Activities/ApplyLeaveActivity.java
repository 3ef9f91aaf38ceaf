/*
 * Screen for filing a leave request: a spinner picks the leave kind, a radio group the part of the
 * day, two date pickers the range and a text field the reason. onCreate wires the views through
 * initViews, then the spinner's listener turns the chosen label into a one-letter code in
 * strLeaveType, while the radio listener keeps a numeric code in strLeaveDayType. Submitting runs
 * checkCustomerValidation, which calls ApplyLeaveAPI only when every field is filled and the
 * device is online. ApplyLeaveAPI serializes the request with Gson, sends it asynchronously
 * through Retrofit and shows a success or failure dialog from the reply's status.
 */
package com.tt.peoplespace.modules.Leave.Activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.tt.peoplespace.R;
import com.tt.peoplespace.api.ApiCodeConfig;
import com.tt.peoplespace.modules.Leave.Models.ApplyLeaveRequest;
import com.tt.peoplespace.modules.Leave.Models.ApplyLeaveResponce;
import com.tt.peoplespace.util.PreferencesSession;
import com.tt.peoplespace.util.Utils;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyLeaveActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private ImageButton btnLeave, btnPermission;
    private boolean isLeaveEnabled = true;
    private boolean isPermissionEnabled = false;
    private Button btnSubmitForApproval;
    private EditText etReason;
    private TextView tvFromDate, tvToDate;
    Calendar calendar;
    DatePickerDialog datePickerDialog;
    private RadioGroup rgDayType;
    /**
     * Spinner labels in display order; the selection listener compares against these exact
     * strings, so a renamed label leaves strLeaveType at its previous value when it is chosen.
     */
    String[] leaves = {"Casual Leave", "Sick Leave", "Earned Leave"};
    private ImageView imgBack, btnDatePick1, btnDatePick2;
    Spinner spnLeaveType;
    /**
     * strLeaveDayType holds 1, 2 or 3 from the radio group and strLeaveType holds S, E or C from
     * the spinner; both stay null until their listener fires.
     */
    private String strLeaveDayType, strLeaveType;
    /**
     * Today's date, refreshed on each date-row click and used as the picker's starting day.
     */
    int year, month, dayOfMonth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_leave);
        // spinner and spnLeaveType both look up spinner1, so they are the same view; the listener
        // set further down replaces the one set here, and the second setAdapter repeats the first.
        Spinner spinner = findViewById(R.id.spinner1);
        spinner.setOnItemSelectedListener(this);
        // Must run before spnLeaveType is used below, since it assigns that field.
        initViews();
        ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,leaves);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(aa);
        spnLeaveType.setAdapter(aa);
        spnLeaveType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                System.out.println("Leave Type: "+adapterView.getItemAtPosition(i).toString());
                // Each label maps to a one-letter code; for example choosing position 1, Sick
                // Leave, sets S.
                if (adapterView.getItemAtPosition(i).toString().equals("Sick Leave")){
                    strLeaveType = "S";
                }
                else if (adapterView.getItemAtPosition(i).toString().equals("Earned Leave")){
                    strLeaveType = "E";
                }
                else if (adapterView.getItemAtPosition(i).toString().equals("Casual Leave")){
                    strLeaveType = "C";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void initViews() {
        imgBack =  findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etReason =  findViewById(R.id.etReason);
        tvFromDate =  findViewById(R.id.tvFromDate);
        btnSubmitForApproval =  findViewById(R.id.btnSubmitForApproval);
        tvToDate =  findViewById(R.id.tvToDate);
        spnLeaveType = findViewById(R.id.spinner1);
        RelativeLayout rrFromDate = findViewById(R.id.rrFromDate);
        rrFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset to today on every click so the picker opens on the current day rather than
                // on the last day picked.
                calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(ApplyLeaveActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // Picker months are zero-based, hence the +1, and nothing is zero-padded,
                        // so day 5 with month index 2 is written as 5-3 followed by a dash and the
                        // year.
                        tvFromDate.setText(dayOfMonth + "-" + (month + 1) + "-" + year);
                    }
                }, year, month, dayOfMonth);

                // Days before today cannot be picked; today stays selectable because the limit is
                // the current instant.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                // Colours are applied on show because the dialog's buttons are only available once
                // it has been created.
                datePickerDialog.setOnShowListener(dialogInterface -> {
                    System.out.println("Dialog show color");
                    int negativeButtonTextColor = ContextCompat.getColor(ApplyLeaveActivity.this, R.color.btn_unpress_color);
                    int positiveButtonTextColor = ContextCompat.getColor(ApplyLeaveActivity.this, R.color.green_A700);
                    datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeButtonTextColor);
                    datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveButtonTextColor);
                });
                datePickerDialog.show();

            }
        });
        RelativeLayout rrFromTo = findViewById(R.id.rrFromTo);
        rrFromTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same set-up as the from-date row, but the chosen day is written into tvToDate.
                calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(ApplyLeaveActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        tvToDate.setText(dayOfMonth + "-" + (month + 1) + "-" + year);
                    }
                }, year, month, dayOfMonth);

                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                datePickerDialog.setOnShowListener(dialogInterface -> {
                    System.out.println("Dialog show color");
                    int negativeButtonTextColor = ContextCompat.getColor(ApplyLeaveActivity.this, R.color.btn_unpress_color);
                    int positiveButtonTextColor = ContextCompat.getColor(ApplyLeaveActivity.this, R.color.green_A700);
                    datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeButtonTextColor);
                    datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveButtonTextColor);
                });
                datePickerDialog.show();
            }
        });

        rgDayType = findViewById(R.id.rgDayType);
        rgDayType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Full day is sent as 3, first half as 1 and second half as 2; any other id leaves
                // the code unchanged.
                switch (checkedId) {
                    case R.id.rbFullDay:
                        strLeaveDayType = "3";
                        System.out.println("rbFullDay");
                        break;
                    case R.id.rbFirstHalf:
                        strLeaveDayType = "1";
                        System.out.println("rbFirstHalf");
                        break;
                    case R.id.rbSecondHalf:
                        strLeaveDayType = "2";
                        System.out.println("rbSecondHalf");
                        break;
                }
            }
        });
        // One watcher shared by all three fields: typing in any of them clears the error on every
        // one.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                etReason.setError(null);
                tvFromDate.setError(null);
                tvToDate.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        etReason.addTextChangedListener(textWatcher);
        tvFromDate.addTextChangedListener(textWatcher);
        tvToDate.addTextChangedListener(textWatcher);
        btnSubmitForApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCustomerValidation();
            }
        });
    }

    private void checkCustomerValidation() {
        // A day type must be checked, both dates picked and the reason non-empty before the
        // request is sent, and only when online.
        if (rgDayType.getCheckedRadioButtonId() == -1)
            Utils.showFailureDialog(this,this, getString(R.string.str_apply_leave_fail),
                    "please check all the fields are not empty",false);
        else if (etReason.getText().toString().length() <= 0 || tvFromDate.getText().length() <= 0 || tvToDate.getText().length() <= 0) {
            Utils.showProgressDialog(this).cancel();
            Utils.showFailureDialog(this,this,getString(R.string.str_apply_leave_fail),
                    "please check all the fields are not empty",false);
            // Returning here skips the offline warning, so empty fields show only the failure
            // dialog.
            return;
        } else {
            etReason.setError(null);
            // Sent only when connected; otherwise the check after this chain shows the internet
            // warning.
            if (Utils.isNetworkConnected(this))
                ApplyLeaveAPI();
        }
        if (!Utils.isNetworkConnected(this)) {
            Utils.showDialog(getString(R.string.str_Warning_title), getString(R.string.str_internet), ApplyLeaveActivity.this);
        }
    }
    private void ApplyLeaveAPI(){
        // Shown before the request is built and closed in whichever callback runs.
        final ProgressDialog progressDialog = Utils.showProgressDialog(this);
        ApplyLeaveRequest applyLeaveRequest = new ApplyLeaveRequest();
        applyLeaveRequest.setAppVersion(ApiCodeConfig.APPVERSION_CODE);
        applyLeaveRequest.setApiCode(ApiCodeConfig.ADD_LEAVE_CODE);
        applyLeaveRequest.setAppKey(ApiCodeConfig.APP_KEY);
        ApplyLeaveRequest.Post_data post_data = applyLeaveRequest.new Post_data();
        // The user id comes from saved preferences and falls back to the literal DEFAULT when none
        // was stored.
        post_data.setEd_id(PreferencesSession.getStringSession(this, "PREF_USER_ID", "DEFAULT"));
        post_data.setReason(etReason.getText().toString());
        // Both codes are the last values the listeners set, and go out as null if a listener never
        // fired.
        post_data.setType(strLeaveDayType);
        post_data.setLeaveType(strLeaveType);
        // Sent as the text the picker wrote.
        post_data.setFromDate(tvFromDate.getText().toString());
        post_data.setToDate(tvToDate.getText().toString());
        applyLeaveRequest.setPost_data(post_data);
        Gson gson = new Gson();
        // only the post data is logged, so the app key stays out of the log
        Log.d("Apply leave Request:",gson.toJson(post_data));
        // The whole request, app key and version included, goes out as one JSON string; enqueue
        // runs it in the background and delivers the callbacks on the main thread.
        Call<ApplyLeaveResponce> call = Utils.getInterfaceService().applyLeaveRequest(gson.toJson(applyLeaveRequest));
        call.enqueue(new Callback<ApplyLeaveResponce>() {
            @Override
            public void onResponse(Call<ApplyLeaveResponce> call, Response<ApplyLeaveResponce> response) {
                if (progressDialog != null)
                    progressDialog.cancel();
                ApplyLeaveResponce applyLeaveResponce = response.body();
                // body() is null for a non-2xx reply, and then the request failed.
                if (applyLeaveResponce == null) {
                    Utils.showFailureDialog(ApplyLeaveActivity.this,ApplyLeaveActivity.this, getString(R.string.str_apply_leave_fail),
                            getString(R.string.str_pw_tryagain),false);
                    return;
                }
                // Reading the message assumes result and resp_data are present in every non-null
                // body.
                System.out.println("Attendance Response Status:" + applyLeaveResponce.getResult().getResp_data().getMessage());
                String StrStatus = applyLeaveResponce.getResult().getApistatus();
                // Only the exact statuses success and fail, after trimming, lead to a dialog; any
                // other status just closes the progress dialog.
                if(StrStatus.trim().equals("success")){
                    System.out.println("leave apply success"+ applyLeaveResponce.getResult().getResp_data().getMessage());
                    Utils.showSuccessDialog(ApplyLeaveActivity.this,ApplyLeaveActivity.this, getString(R.string.str_success),
                            getString(R.string.str_leavereq_submitted),true);
                }else if(StrStatus.trim().equals("fail")){
                    Utils.showFailureDialog(ApplyLeaveActivity.this,ApplyLeaveActivity.this, getString(R.string.str_apply_leave_fail),
                            applyLeaveResponce.getResult().getResp_data().getMessage(),true);
                }
            }

            @Override
            public void onFailure(Call<ApplyLeaveResponce> call, Throwable t) {
                // On a network or parse failure the progress dialog is closed and the failure
                // shown.
                if (progressDialog != null)
                    progressDialog.cancel();
                // The no-internet text is shown for every failure here, whatever its cause.
                Utils.showFailureDialog(ApplyLeaveActivity.this,ApplyLeaveActivity.this, getString(R.string.str_apply_leave_fail),
                        getString(R.string.str_internet),false);
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Receives nothing: onCreate replaces this activity's listener on the spinner with its own.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View v, int i, long l) {
    }
    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
