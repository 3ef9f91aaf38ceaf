/*
 * Hosts the main screen: a bottom navigation bar tied to the navigation host, with four tabs set
 * up as top-level destinations, plus notification and logout buttons. Both buttons check
 * connectivity first and show a warning dialog when offline. Logout goes through a confirmation
 * dialog that writes "out" to the login session preference, opens the login screen and finishes
 * this one. Back presses at the root of the nav host are counted through two flags that persist
 * between presses.
 */
package com.tt.peoplespace;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tt.peoplespace.modules.Login.Activities.LoginActivity;
import com.tt.peoplespace.modules.Notifications.Activities.NotificationActivity;
import com.tt.peoplespace.util.PreferencesSession;
import com.tt.peoplespace.util.Utils;

public class MainActivity extends AppCompatActivity {
    /**
     * Set on the first of two exit presses at the root and cleared by a delayed callback 2000 ms
     * later, so only a second press inside that window finishes the screen.
     */
    private boolean doubleBackToExitPressedOnce;
    /**
     * Set by the first root-level back press and not cleared anywhere in this class, so every
     * later root press goes straight to the two-press exit check.
     */
    private boolean homePressed;
    private ImageView btnNotification;
    private ImageView btnLogout ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            // The layout must be set before the findViewById calls below, or they return null.
            setContentView(R.layout.activity_main);
            BottomNavigationView navView = findViewById(R.id.bottomNav_view);
            // Passing each menu ID as a set of Ids because each
            // menu should be considered as top level destinations.
            AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                    R.id.navigation_home, R.id.navigation_attendance, R.id.navigation_profile, R.id.navigation_leave)
                    .build();
            // The controller is found through the host view's id; setupWithNavController then
            // makes tab taps navigate and keeps the selected tab matched to the current
            // destination.
            NavController navController = Navigation.findNavController(this, R.id.navHostFragment);
            NavigationUI.setupWithNavController(navView, navController);

            //Notification
            btnNotification = findViewById(R.id.btnNotification);
            // Opens the notification screen only when a network connection is reported; otherwise
            // only the warning dialog appears.
            btnNotification.setOnClickListener(view -> {
                if (Utils.isNetworkConnected(MainActivity.this)){
                    startActivity(new Intent(MainActivity.this, NotificationActivity.class));

                }else {
                    Utils.showDialog(getString(R.string.str_Warning_title),getString(R.string.str_internet),MainActivity.this);
                }
            });

        //Logout
        btnLogout = findViewById(R.id.btnLogout);
        // Uses the same connectivity check as the notification button; the click only opens the
        // confirmation dialog, and logout happens in its OK handler.
        btnLogout.setOnClickListener(view -> {
            if (Utils.isNetworkConnected(MainActivity.this)){
                showLogoutPopup(MainActivity.this, MainActivity.this,getString(R.string.str_logout), getString(R.string.str_are_you_sure));
            }else {
                Utils.showDialog(getString(R.string.str_Warning_title),getString(R.string.str_internet),MainActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While fragments sit on the nav host's back stack, back pops them as usual. At the root,
        // the first press only sets homePressed. After that, leaving takes two presses within 2000
        // ms, and the first of those shows a toast.
        if (getSupportFragmentManager().findFragmentById(R.id.navHostFragment).getChildFragmentManager().getBackStackEntryCount() == 0){
            if(homePressed) {
                // Back if pressed twice.
                if (doubleBackToExitPressedOnce) {
                    super.onBackPressed();
                    return;
                }
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, R.string.str_popup_back_pressed, Toast.LENGTH_SHORT).show();
                // The Runnable resets the flag after 2000 ms, so a slower second press is treated
                // as a new first press and shows the toast again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }else {
                homePressed = true;
            }
        } else {
            // The nav host's child back stack still has entries, so the default handling pops the
            // top one.
            super.onBackPressed();
        }
    }

    /**
     * Builds a non-cancelable confirmation dialog by replacing a ProgressDialog's content with a
     * custom layout; ctx owns the dialog window, activity is the screen closed on confirm, and
     * title and desc fill the two text views.
     */
    public void showLogoutPopup(Context ctx, Activity activity, String title, String desc) {
        final ProgressDialog dialog = new ProgressDialog(ctx);
        // A BadTokenException from show(), raised when the window token is not valid, is caught so
        // the rest of the setup still runs.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        // A transparent window background lets the custom layout's own background show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.success_dialog1);
        TextView title_txt = dialog.findViewById(R.id.success_title);
        TextView desc_txt = dialog.findViewById(R.id.success_desc);
        title_txt.setText(title);
        desc_txt.setText(desc);


        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                System.out.println("Logout Cancel");
                dialog.dismiss();
            }
        });

        Button btnOk = dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The session flag is written before the login screen starts, so that screen sees
                // the logged-out value.
                PreferencesSession.saveStringSession(MainActivity.this, "PREF_LOGIN_SUCCESS", "out");
                System.out.println("Logout");
                dialog.dismiss();

                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
                // The transition applies to the startActivity call just made, so it has to come
                // after it.
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                // Finishing both the passed activity and this one keeps back from the login screen
                // from returning here; when activity is this screen, both calls target the same
                // instance.
                activity.finish();
                finish();
            }
        });
    }

}
