/*
 * Collects a registered email and sends a forgot-password request. A submit click runs the
 * emptiness check, which either shows a failure dialog or calls ForgotPasswordAPI. That method
 * builds a ForgotRequest from the ApiCodeConfig constants and the email, serialises it with Gson
 * and enqueues it through Utils.getInterfaceService(). The callback closes the progress dialog and
 * then branches on the trimmed apistatus. On "success" the user is returned to LoginActivity with
 * the back stack cleared above it.
 */
package com.tt.peoplespace.modules.Forgotpassword.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.tt.peoplespace.R;
import com.tt.peoplespace.api.ApiCodeConfig;
import com.tt.peoplespace.modules.Forgotpassword.Models.ForgotRequest;
import com.tt.peoplespace.modules.Forgotpassword.Models.ForgotResponce;
import com.tt.peoplespace.modules.Login.Activities.LoginActivity;
import com.tt.peoplespace.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {

    private Button btnsubmit;
    private EditText etRegEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        etRegEmail = findViewById(R.id.etRegEmail);

        TextView cancel = findViewById(R.id.cancel);
        // Cancel opens LoginActivity but does not finish this screen, so pressing back from login
        // comes back here.
        cancel.setOnClickListener(view -> {
            Intent i = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
            startActivity(i);
        });

        btnsubmit = findViewById(R.id.btnsubmit);
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCustomerValidation();
            }
        });

    }

    /**
     * The only check is that the field is non-empty. Any non-blank text, whatever its format, goes
     * to the server.
     */
    private void checkCustomerValidation() {
        if (etRegEmail.getText().toString().length() <= 0) {
            Utils.showProgressDialog(ForgotPasswordActivity.this).cancel();
            // The last argument is false, passed the same way as in every failure dialog on this
            // screen.
            Utils.showFailureDialog(ForgotPasswordActivity.this, ForgotPasswordActivity.this, getString(R.string.str_error_update_failed), getString(R.string.str_error_forgot), false);
        } else {
            // This clears any error marker left on the field before the request is sent.
            etRegEmail.setError(null);
            ForgotPasswordAPI();
        }
    }

    private void ForgotPasswordAPI() {
        // The dialog opens before the call and is cancelled at the start of both callbacks, so it
        // never outlives the request.
        ProgressDialog pd = Utils.showProgressDialog(ForgotPasswordActivity.this);
        ForgotRequest forgotRequest = new ForgotRequest();
        forgotRequest.setAppVersion(ApiCodeConfig.APPVERSION_CODE);
        forgotRequest.setApiCode(ApiCodeConfig.FORGOT_CODE);
        forgotRequest.setAppKey(ApiCodeConfig.APP_KEY);

        // Post_data is an inner class of ForgotRequest, so it must be created through the request
        // instance it belongs to.
        ForgotRequest.Post_data postData = forgotRequest.new Post_data();
        postData.setEmail(etRegEmail.getText().toString());
        forgotRequest.setPost_data(postData);
        Gson gson = new Gson();
        Log.d("FORGOT Request:", gson.toJson(forgotRequest));
        // The whole request is passed as a single JSON string argument, not as separate fields.
        Call<ForgotResponce> call = Utils.getInterfaceService().forgotRequest(gson.toJson(forgotRequest));

        // enqueue returns at once. The callbacks run later on the main thread, which is why they
        // can show dialogs and start activities directly.
        call.enqueue(new Callback<ForgotResponce>() {
            @Override
            public void onResponse(Call<ForgotResponce> call, Response<ForgotResponce> response) {
                if (pd != null)
                    pd.cancel();
                ForgotResponce forgotResponce = response.body();
                // An error status comes with no body, and fails as "fail" does.
                if (forgotResponce == null) {
                    Utils.showFailureDialog(ForgotPasswordActivity.this, ForgotPasswordActivity.this, getString(R.string.str_error_update_failed),getString(R.string.str_pw_tryagain), false );
                    return;
                }

                System.out.println("LoginResponse Status:" + forgotResponce.getResult().getApistatus());
                String msg = forgotResponce.getResult().getApistatus();

                // Only an exact "success" or "fail" after trimming is handled. For example, "
                // success " counts as success, but "error" leaves the screen with no message.
                if (msg.trim().equals("success")) {
                    String reason = forgotResponce.getResult().getResp_data().getReason();
                    System.out.println("Login User ID : " + reason);

                    // The success dialog is shown, then LoginActivity is started with CLEAR_TOP
                    // and this activity finishes. This removes the screens above login from the
                    // stack.
                    Utils.showSuccessDialog(ForgotPasswordActivity.this, ForgotPasswordActivity.this, getString(R.string.str_updated), getString(R.string.str_pw_successfully),true);
                    Intent i = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } else if (msg.trim().equals("fail")) {
                    Utils.showFailureDialog(ForgotPasswordActivity.this, ForgotPasswordActivity.this, getString(R.string.str_error_update_failed),getString(R.string.str_pw_tryagain), false );
                }
            }

            @Override
            public void onFailure(Call<ForgotResponce> call, Throwable t) {
                if (pd != null)
                    pd.cancel();
                // This covers cases where no HTTP response was produced, such as no network, so
                // the internet-error text is shown.
                Utils.showFailureDialog(ForgotPasswordActivity.this, ForgotPasswordActivity.this, getString(R.string.str_error_update_failed), getString(R.string.str_internet), false);
            }
        });
    }
}
