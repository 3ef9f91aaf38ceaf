/*
 * Shows the signed-in employee's profile and lets them change their password. onCreateView binds
 * the views and, when online, calls ProfileAPI. Its success path saves first name, email, employee
 * id and picture URL to PreferencesSession and then fills the screen from those saved values;
 * ProfileUpdateActivity reads the same picture key. The submit button leads through
 * checkCustomerValidation to ChangePasswordAPI, which posts both password fields. Both requests
 * are Gson JSON strings carrying the app version, an API code, the app key and the PREF_USER_ID
 * value, and their callbacks close the spinner first and then check isAdded before touching the
 * fragment.
 */
package com.tt.peoplespace.modules.Profile.Fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.tt.peoplespace.R;
import com.tt.peoplespace.api.ApiCodeConfig;
import com.tt.peoplespace.modules.Profile.Activities.ProfileUpdateActivity;
import com.tt.peoplespace.modules.Profile.Models.ChangePasswordRequest;
import com.tt.peoplespace.modules.Profile.Models.ChangePasswordResponce;
import com.tt.peoplespace.modules.Profile.Models.ProfileRequest;
import com.tt.peoplespace.modules.Profile.Models.ProfileResponce;
import com.tt.peoplespace.util.PreferencesSession;
import com.tt.peoplespace.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment {
    private TextView tvpfName, tvpfId, tvpfEmail;
    private Button btnSubmitForProfile;
    private EditText etNewPassword, etConfirmPassword;
    private CircularImageView civProfileImage;
    private ImageButton imgbtnEditProfile;

    /**
     * The system recreates fragments from saved state through a public no-argument constructor.
     */
    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);

        tvpfName = rootView.findViewById(R.id.tvpfName);
        etNewPassword = rootView.findViewById(R.id.etNewPassword);
        etConfirmPassword = rootView.findViewById(R.id.etConfirmPassword);

        tvpfId = rootView.findViewById(R.id.tvpfId);
        tvpfEmail = rootView.findViewById(R.id.tvpfEmail);
        btnSubmitForProfile = rootView.findViewById(R.id.btnSUbmitForProfile);
        etNewPassword = rootView.findViewById(R.id.etNewPassword);
        etConfirmPassword = rootView.findViewById(R.id.etConfirmPassword);
        civProfileImage = rootView.findViewById(R.id.civProfileImage);
        imgbtnEditProfile = rootView.findViewById(R.id.imgbtnEditProfile);
        // Opens the picture editor; the picture here is reloaded only when ProfileAPI runs again,
        // which happens only in onCreateView.
        imgbtnEditProfile.setOnClickListener(view -> startActivity(new Intent(getActivity(), ProfileUpdateActivity.class)));

        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing in either field clears the error on both, so a stale error goes away as
                // soon as the user edits.
                etNewPassword.setError(null);
                etConfirmPassword.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Mirrors the watcher above, so both fields clear together.
        etConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etNewPassword.setError(null);
                etConfirmPassword.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        btnSubmitForProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCustomerValidation();
            }
        });
        // The profile is fetched each time the view is created; offline, the warning shows and the
        // text views are not filled.
        boolean isNetworkCheck = Utils.isNetworkConnected(getActivity());
        if (isNetworkCheck) {
            ProfileAPI();
        } else {
            Utils.showDialog(
                    getString(R.string.str_Warning_title),
                    getString(R.string.str_internet), getActivity());
        }

        return rootView;
    }
    private void checkCustomerValidation() {
        // Only the new password is checked, for being non-empty; the confirm value is sent as
        // typed, and the outcome comes from the server's apistatus.
        if (etNewPassword.getText().toString().length() > 0) {
            etNewPassword.setError(null);
            boolean isNetworkCheck = Utils.isNetworkConnected(getActivity());
            if (isNetworkCheck) {
                ChangePasswordAPI();
            } else {
                Utils.showDialog(
                        getString(R.string.str_Warning_title),
                        getString(R.string.str_internet), getActivity());
            }

        } else {
            // An empty new password sends nothing and shows the failure dialog with the
            // new/confirm password message.
            final ProgressDialog progressDialog = Utils.showProgressDialog(getActivity());
            progressDialog.cancel();
            Utils.showFailureDialog(getActivity(), getActivity(), getString(R.string.str_error_update_failed), getString(R.string.str_error_new_confirm_pw), false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void ProfileAPI() {
        // The spinner opens before the request is built and is closed in both callbacks.
        final ProgressDialog progressDialog = Utils.showProgressDialog(getActivity());
        ProfileRequest request = new ProfileRequest();

        // The envelope fields come from ApiCodeConfig; only the API code differs from
        // ChangePasswordAPI's request.
        request.setAppVersion(ApiCodeConfig.APPVERSION_CODE);
        request.setApiCode(ApiCodeConfig.PROFILE_CODE);
        request.setAppKey(ApiCodeConfig.APP_KEY);
        // Post_data is an inner class, so it is created through the request instance.
        ProfileRequest.Post_data data = request.new Post_data();
        data.setEd_id(PreferencesSession.getStringSession(getActivity(), "PREF_USER_ID", "DEFAULT"));
        request.setPost_data(data);

        Gson gson = new Gson();
        Log.d("Profile Request:", (gson.toJson(request)));
        // The service takes the whole request as one JSON string, the same string logged above.
        Call<ProfileResponce> responceCall = Utils.getInterfaceService().ProfileRequest((gson.toJson(request)));
        responceCall.enqueue(new Callback<ProfileResponce>() {
            @Override
            public void onResponse(Call<ProfileResponce> call, Response<ProfileResponce> response) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }

                // The screen may be gone by now; an error status has no body and counts as "fail".
                ProfileResponce responce = response.body();
                if (!isAdded() || responce == null) return;
                System.out.println("Profile Response Status:" + responce.getResult().getApistatus());
                String result = responce.getResult().getApistatus();

                // Only "success" fills the screen; "fail" only logs, and any other status leaves
                // the views unchanged.
                if (result.trim().equals("success")) {
                    System.out.println("user id " + responce.getResult().getResp_data().getProfileData().getEd_id());
                    System.out.println("desigination id " + responce.getResult().getResp_data().getProfileData().getDgm_id());
                    System.out.println("department id " + responce.getResult().getResp_data().getProfileData().getDpm_id());
                    System.out.println("devicetoken " + responce.getResult().getResp_data().getProfileData().getEd_device_token());
                    System.out.println("Address " + responce.getResult().getResp_data().getProfileData().getEd_emp_address());
                    System.out.println("first name " + responce.getResult().getResp_data().getProfileData().getEd_firstname());
                    System.out.println("blood group " + responce.getResult().getResp_data().getProfileData().getEd_emp_bloodgroup());
                    System.out.println("Dob " + responce.getResult().getResp_data().getProfileData().getEd_emp_dob());
                    System.out.println("Company name " + responce.getResult().getResp_data().getProfileData().getEd_emp_company_name());
                    System.out.println("contact person " + responce.getResult().getResp_data().getProfileData().getEd_emp_contact_person());
                    System.out.println("doj " + responce.getResult().getResp_data().getProfileData().getEd_emp_doj());
                    System.out.println("Email " + responce.getResult().getResp_data().getProfileData().getEd_emp_email());
                    System.out.println("Emergency number " + responce.getResult().getResp_data().getProfileData().getEd_emp_emergency_no());
                    System.out.println("Employee files " + responce.getResult().getResp_data().getProfileData().getEd_emp_files());
                    System.out.println("last name " + responce.getResult().getResp_data().getProfileData().getEd_lastname());
                    System.out.println("phone number " + responce.getResult().getResp_data().getProfileData().getEd_emp_phone());
                    System.out.println("employee id " + responce.getResult().getResp_data().getProfileData().getEd_emp_id());
                    System.out.println("Status " + responce.getResult().getResp_data().getProfileData().getEd_status());
                    System.out.println("Image " + responce.getResult().getResp_data().getProfileData().getEd_image());

                    // These four values are stored so they outlive this call;
                    // ProfileUpdateActivity reads the picture key back.
                    String firstNae = responce.getResult().getResp_data().getProfileData().getEd_firstname();
                    String email = responce.getResult().getResp_data().getProfileData().getEd_emp_email();
                    String empId = responce.getResult().getResp_data().getProfileData().getEd_emp_id();
                    String picture = responce.getResult().getResp_data().getProfileData().getEd_image();

                    PreferencesSession.saveStringSession(getActivity(), "PREF_FIRST_NAME", firstNae);
                    PreferencesSession.saveStringSession(getActivity(), "PREF_EMAIL", email);
                    PreferencesSession.saveStringSession(getActivity(), "PREF_EMP_ID", empId);
                    PreferencesSession.saveStringSession(getActivity(), "PREF_ED_EMP_PICTURE", picture);

                    // The views are filled from the saved values rather than straight from the
                    // response; "DEFAULT" is only the fallback passed to the lookup.
                    tvpfName.setText(PreferencesSession.getStringSession(getActivity(), "PREF_FIRST_NAME", "DEFAULT"));
                    tvpfEmail.setText(PreferencesSession.getStringSession(getActivity(), "PREF_EMAIL", "DEFAULT"));
                    tvpfId.setText(PreferencesSession.getStringSession(getActivity(), "PREF_EMP_ID", "DEFAULT"));
                    // As in ProfileUpdateActivity, ic_user shows when the picture can't be loaded.
                    Picasso.get().load(PreferencesSession.getStringSession(getActivity(), "PREF_ED_EMP_PICTURE", "DEFAULT")).error(R.mipmap.ic_user).into(civProfileImage);

                } else if (result.trim().equals("fail")) {
                    System.out.println(" : ");
                }
            }

            // On failure the progress dialog closes and the warning shows.
            @Override
            public void onFailure(Call<ProfileResponce> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                // Fragment.getString needs an attached fragment, hence the check.
                if (isAdded()) {
                    Utils.showDialog(getString(R.string.str_Warning_title), getString(R.string.str_internet), getActivity());
                }
            }
        });

    }

    private void ChangePasswordAPI() {
        final ProgressDialog progressDialog = Utils.showProgressDialog(getActivity());
        ChangePasswordRequest request = new ChangePasswordRequest();

        request.setAppVersion(ApiCodeConfig.APPVERSION_CODE);
        request.setApiCode(ApiCodeConfig.CHANGE_PASSWORD_CODE);
        request.setAppKey(ApiCodeConfig.APP_KEY);

        ChangePasswordRequest.Post_data data = request.new Post_data();
        // Both password fields go to the server together with the user id from PREF_USER_ID.
        data.setEd_id(PreferencesSession.getStringSession(getActivity(), "PREF_USER_ID", "DEFAULT"));
        data.setNew_password(etNewPassword.getText().toString());
        data.setConfirm_password(etConfirmPassword.getText().toString());
        request.setPost_data(data);

        Gson gson = new Gson();
        // Same JSON-string transport as ProfileAPI, on the passwordRequest endpoint.
        Call<ChangePasswordResponce> responceCall = Utils.getInterfaceService().passwordRequest((gson.toJson(request)));
        responceCall.enqueue(new Callback<ChangePasswordResponce>() {
            @Override
            public void onResponse(Call<ChangePasswordResponce> call, Response<ChangePasswordResponce> response) {
                if (progressDialog != null) {
                    // Closing the spinner before the isAdded check keeps it from staying open
                    // after the user has left.
                    progressDialog.cancel();
                }

                ChangePasswordResponce responce = response.body();
                // The screen may be gone by now.
                if (!isAdded()) return;
                // An error status comes with no body, and fails as "fail" does.
                if (responce == null) {
                    Utils.showFailureDialog(getActivity(), getActivity(),
                            getString(R.string.str_error_update_failed),
                            getString(R.string.str_pw_tryagain), false);
                    return;
                }
                System.out.println("Change password Response Status:" + responce.getResult().getApistatus());
                // apistatus is trimmed before comparing, so whitespace around the server's value
                // still matches.
                String result = responce.getResult().getApistatus();

                // "success" and "fail" each get a dialog; any other status only closes the
                // spinner.
                if (result.trim().equals("success")) {
                    // The server's reason is only logged; the user sees the fixed success string.
                    System.out.println("CHANGE PASSWORD REASON : " + responce.getResult().getResp_data().getReason());
                    Utils.showSuccessDialog(getActivity(), getActivity(),
                            getString(R.string.str_success),
                            getString(R.string.str_pw_successfully), true);

                } else if (result.trim().equals("fail")) {
                    Utils.showFailureDialog(getActivity(), getActivity(),
                            getString(R.string.str_error_update_failed),
                            getString(R.string.str_pw_tryagain), false);

                }

            }

            @Override
            public void onFailure(Call<ChangePasswordResponce> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                // A transport failure shows the failure dialog with the no-internet message, where
                // ProfileAPI uses the plain warning dialog.
                if (isAdded()) {
                    Utils.showFailureDialog(getActivity(), getActivity(),
                            getString(R.string.str_error_update_failed),
                            getString(R.string.str_internet), false);
                }
            }
        });
    }





}
