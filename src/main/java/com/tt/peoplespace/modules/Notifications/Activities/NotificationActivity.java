/*
 * Shows a screen with two toggle buttons that swap one fragment area between a notification list
 * and an announcement list, plus a back image that closes the screen. onCreate sets the layout
 * before initViews, because the findViewById calls only find views that are already inflated. Each
 * toggle click replaces the fragment through Utils and swaps the two button backgrounds, so the
 * pressed button gets the togglebutton drawable and the other gets togglebutton1.
 */
package com.tt.peoplespace.modules.Notifications.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.tt.peoplespace.R;
import com.tt.peoplespace.modules.Notifications.Fragments.AnnoncementFragment;
import com.tt.peoplespace.modules.Notifications.Fragments.NotificationFragment;
import com.tt.peoplespace.util.Utils;

public class NotificationActivity extends AppCompatActivity {


    private Button toggleButton1;
    private Button toggleButton2;
    private ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        initViews();
    }

    private void initViews() {
        toggleButton1 = findViewById(R.id.toggleButton1);
        toggleButton2 =findViewById(R.id.toggleButton2);
        // Runs on every onCreate, including a recreation of the activity, so the notification
        // fragment is the first one shown, each time as a new instance.
        Utils.replaceNotificationFragment(new NotificationFragment(),getSupportFragmentManager(), "Notification fragment");

        toggleButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh fragment on each click, even if the notification list is already
                // showing.
                Utils.replaceNotificationFragment(new NotificationFragment(),getSupportFragmentManager(), "Notification fragment");
                toggleButton1.setBackgroundResource(R.drawable.togglebutton);
                toggleButton2.setBackgroundResource(R.drawable.togglebutton1);
            }
        });
        toggleButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                toggleButton2.setBackgroundResource(R.drawable.togglebutton);
                toggleButton1.setBackgroundResource(R.drawable.togglebutton1);
                Utils.replaceNotificationFragment(new AnnoncementFragment(), getSupportFragmentManager(), "Annoncement fragment");
            }
        });
        imgBack = findViewById(R.id.imgBack2);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends only this activity and passes no result back.
                finish();
            }
        });

    }

}
