/*
 * Runs the login screen: it wires a language picker, a forgot-password link and the login button,
 * and on a click checks that the user field is non-empty and the network is up before posting a
 * login request. loginAPI fills a request with the fixed app key, version and login API code plus
 * the typed credentials, turns it into JSON with Gson and sends it asynchronously through
 * Retrofit. On an apistatus of success, a logged-in marker, the user id, name and employee id go
 * into preferences and MainActivity opens after the button's expand animation; a fail status, a
 * missing body or a failed call shakes the button and shows a dialog. The language dialog saves
 * the chosen code, reapplies it app-wide and restarts the screen.
 */
package com.tt.peoplespace.modules.Login.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.royrodriguez.transitionbutton.TransitionButton;
import com.tt.peoplespace.Application;
import com.tt.peoplespace.MainActivity;
import com.tt.peoplespace.R;
import com.tt.peoplespace.api.ApiCodeConfig;
import com.tt.peoplespace.modules.Forgotpassword.Activities.ForgotPasswordActivity;
import com.tt.peoplespace.modules.Login.Models.LoginRequest;
import com.tt.peoplespace.modules.Login.Models.LoginResponse;
import com.tt.peoplespace.util.PreferencesSession;
import com.tt.peoplespace.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    // Global variable
    private EditText etusername, etpassword;
    private Button btnSave;
    private ImageView imgLanguage;
    private boolean isrememebred = false;
    /**
     * Set by the first back press and cleared by a handler two seconds later; a second press while
     * it is true exits.
     */
    private boolean doubleBackToExitPressedOnce;

    private TransitionButton btnLogin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // setContentView has to run before initViews, because every findViewById there searches
        // this layout and would return null before it is set.
        initViews();
    }


    private void initViews() {
        // Set Default Language
        initLanguage();

        TextView tvforgotpassword = findViewById(R.id.tvforgetpassword);
        tvforgotpassword.setOnClickListener(tv -> startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class)));

        btnLogin = findViewById(R.id.btnlogin);

        etusername = findViewById(R.id.etusername);
        etpassword = findViewById(R.id.etpassword);

        // One watcher is shared by both fields, so typing in either one clears the error markers
        // on both.
        TextWatcher filterTextWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etusername.setError(null);
                etpassword.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        etusername.addTextChangedListener(filterTextWatcher);
        etpassword.addTextChangedListener(filterTextWatcher);


        //Button Click
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCustomerValidation();
            }
        });


        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCustomerValidation();
            }
        });
    }


    /**
     * Only the user name is checked for length; the password may be empty and is sent exactly as
     * typed.
     */
    private void checkCustomerValidation() {
        int leght = etusername.getText().toString().length();

        if (leght > 0) {
            etusername.setError(null);

            if (Utils.isNetworkConnected(this)) {
                //Login API
                loginAPI();
            } else {
                // Show Dialog Box
                Utils.showDialog(getString(R.string.str_Warning_title), getString(R.string.str_internet), LoginActivity.this);
            }
        } else {
            // An empty user name ends here with the login-failed dialog, and no request is sent.
            Utils.showProgressDialog(this).cancel();
            Utils.showFailureDialog(LoginActivity.this, this, getString(R.string.str_login_failed), getString(R.string.str_error_popoup), false);
        }
    }


    /**
     * Inflates the language view once and ticks the radio button for the saved code, with en when
     * nothing is saved; a code other than en or ta leaves both unticked. Each tap on imgLanguage
     * shows that same view in a bottom DialogPlus.
     */
    private void initLanguage() {
        View mView = getLayoutInflater().inflate(R.layout.diaog_language, null);
        RadioButton radioEnglish = mView.findViewById(R.id.radioEnglish);
        RadioButton radioTamil = mView.findViewById(R.id.radioTamil);

        String language = PreferencesSession.getStringSession(this, "PREF_LANGUAGE", "en");

        if (language.equals("en")) {
            radioEnglish.setChecked(true);
        } else if (language.equals("ta")) {
            radioTamil.setChecked(true);
        }

        imgLanguage = findViewById(R.id.imgLanguage);
        ViewHolder viewHolder = new ViewHolder(R.layout.diaog_language);
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        // The left margin is a fifth of the screen width, so a 1080 px wide screen gives 216 px;
        // the expanded height is a fixed 950.
        int DLG_WIDTH = screenWidth / 5;
        int DLG_HIGHT = 950;

        imgLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogPlus dialog = DialogPlus.newDialog(LoginActivity.this)
                        .setContentHolder(new ViewHolder(mView))
                        .setGravity(Gravity.BOTTOM)
                        .setMargin(DLG_WIDTH, 0, 0, 0)
                        .setContentBackgroundResource(R.color.transparent) // Transparent color to bg
                        .setExpanded(true, DLG_HIGHT)
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View view) {
                                Button btnSave = (Button) dialog.findViewById(R.id.btnSave);
                                RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radioLanguage);
                                int selectedId = radioGroup.getCheckedRadioButtonId();
                                RadioButton radioButton = findViewById(selectedId);
                                System.out.println("Language Selected : " + radioButton.getText());

                                // The code is picked by comparing the ticked label with the
                                // English and Tamil string resources of the current locale, and it
                                // stays en when neither matches.
                                String language = "en";

                                // Only a click on the save button stores anything; other clicks
                                // that reach this listener end after the lookup above.
                                if (view.getId() == R.id.btnSave) {

                                    // Set Default Language
                                    if (radioButton.getText().toString().equals(getResources().getString(R.string.str_language_english))) {
                                        language = "en";
                                    } else if (radioButton.getText().toString().equals(getResources().getString(R.string.str_language_tamil))) {
                                        language = "ta";
                                    }


                                    // The code is stored before the app-wide language is
                                    // reapplied, and restartActivity then relaunches this screen
                                    // so its layout is inflated again.
                                    PreferencesSession.saveStringSession(LoginActivity.this, "PREF_LANGUAGE", language);

                                    Application.getInstance().initAppLanguage(LoginActivity.this);

                                    System.out.println("Language Code : " + language);
                                    restartActivity();

                                    dialog.dismiss();
                                }
                            }
                        })
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                System.out.println("view.getId( ) : " + view.getId());

                            }
                        })
                        .create();
                dialog.show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends one login call. The request carries the app key, version and LOGIN_CODE from
     * ApiCodeConfig plus both field values; loginReguest receives it as a JSON string, and enqueue
     * returns at once, with Retrofit later calling onResponse or onFailure on the Android main
     * thread.
     */
    private void loginAPI() {

        // The animation is stopped in the "success" and "fail" branches below, on an error status
        // and on a failed request.
        btnLogin.startAnimation();

        ProgressDialog progressDialog = Utils.showProgressDialog(this);
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setAppVersion(ApiCodeConfig.APPVERSION_CODE);
        loginRequest.setApiCode(ApiCodeConfig.LOGIN_CODE);
        loginRequest.setAppKey(ApiCodeConfig.APP_KEY);


        // Post_data is an inner class of LoginRequest, so it is built through loginRequest.new and
        // then set back on that same request.
        LoginRequest.Post_data postData = loginRequest.new Post_data();
        postData.setEmp_id(etusername.getText().toString());
        postData.setPassword(etpassword.getText().toString());
        postData.setDeviceToken("gjhsdfkljghkjfl65872314nfs329487jflds8f");
        loginRequest.setPost_data(postData);

        Gson gson = new Gson();
        Call<LoginResponse> call = Utils.getInterfaceService().loginReguest(gson.toJson(loginRequest));
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                // progressDialog is captured from the enclosing method, so this callback closes
                // the dialog that was opened just before the call.
                if (progressDialog != null)
                    progressDialog.cancel();

                LoginResponse loginResponse = response.body();
                // An error status comes with no body.
                if (loginResponse == null) {
                    btnLogin.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null);
                    Utils.showFailureDialog(LoginActivity.this, LoginActivity.this, getString(R.string.str_login_failed), getString(R.string.str_pw_tryagain), false);
                    return;
                }

                System.out.println("LoginResponse Status:" + loginResponse.getResult().getApistatus());
                // The status is trimmed before it is compared, so a value padded with spaces still
                // matches; any value other than success or fail matches neither branch.
                String loginstatus = loginResponse.getResult().getApistatus();

                if (loginstatus.trim().equals("success")) {
                    System.out.println("Login User ID : " + loginResponse.getResult().getResp_data().getEd_id());
                    System.out.println("Login User Name: " + loginResponse.getResult().getResp_data().getEd_firstname());


                    // Strore Login User Details
                    String empId = loginResponse.getResult().getResp_data().getEd_id();
                    String empName = loginResponse.getResult().getResp_data().getEd_firstname();
                    String empUID = loginResponse.getResult().getResp_data().getEd_emp_id();

                    // All four preferences are written before the animation starts, so they are
                    // already stored when MainActivity opens.
                    PreferencesSession.saveStringSession(LoginActivity.this, "PREF_LOGIN_SUCCESS", "in");
                    PreferencesSession.saveStringSession(LoginActivity.this, "PREF_USER_ID", empId);
                    PreferencesSession.saveStringSession(LoginActivity.this, "PREF_USER_NAME", empName);
                    PreferencesSession.saveStringSession(LoginActivity.this, "PREF_EMP_ID", empUID);


                    // Animation
                    btnLogin.stopAnimation(TransitionButton.StopAnimationStyle.EXPAND, new TransitionButton.OnAnimationStopEndListener() {
                        @Override
                        public void onAnimationStopEnd() {
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            intent.putExtra("Action", "OPEN_POST_MESSAGE");
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                        }
                    });

                } else if (loginstatus.trim().equals("fail")) {
                    btnLogin.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null);

                    Utils.showFailureDialog(LoginActivity.this, LoginActivity.this, getString(R.string.str_login_failed), getString(R.string.str_error_login_popup), false);
                    // The server's message and reason only go to the console; the user sees the
                    // fixed string resource shown above.
                    System.out.println("Login Failed : " + loginResponse.getResult().getResp_data().getMessage());
                    System.out.println("Login Failed : " + loginResponse.getResult().getResp_data().getReason());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // The dialog closes, the button shakes and the warning shows.
                if (progressDialog != null)
                    progressDialog.cancel();
                btnLogin.stopAnimation(TransitionButton.StopAnimationStyle.SHAKE, null);
                // This is the class's own AlertDialog helper, not Utils.showDialog, which the
                // no-network branch of the validation uses.
                showDialog(getString(R.string.str_Warning_title), getString(R.string.str_internet));
                call.cancel();
                System.out.println("onFailure : " + t.toString());
            }
        });
    }


    /**
     * Shows a plain alert with one OK button whose handler is empty; the platform dismisses the
     * dialog when the button is clicked.
     */
    private void showDialog(String title, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }

    /**
     * Reuses the intent that started this screen, so any extras it carried reach the new instance;
     * this instance is finished first, then the same activity is started again.
     */
    private void restartActivity() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }


    /**
     * The first press sets the flag and shows a toast; a second press within 2000 ms runs the
     * default back handling and moves the task to the back. Presses at 0 ms and 1500 ms exit;
     * presses at 0 ms and 2500 ms only show the toast twice.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            this.moveTaskToBack(false);
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // new Handler() binds to the looper of the current thread, the main one here, so the flag
        // is reset on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
