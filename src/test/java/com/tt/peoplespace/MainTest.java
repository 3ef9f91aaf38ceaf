/*
 * Drives MainActivity through Robolectric to check three things: back navigation, logout and the
 * notification screen. main() signs in before building the activity, so each test starts with a
 * session in place. Robolectric only records the intent that startActivity is given, so
 * nextStarted is read for it, and the notification screen is built by hand where its contents are
 * checked.
 */
package com.tt.peoplespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tt.peoplespace.modules.Login.Activities.LoginActivity;
import com.tt.peoplespace.modules.Notifications.Activities.NotificationActivity;
import com.tt.peoplespace.modules.Notifications.Fragments.AnnoncementFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 to 6: leaving with back, logging out, reading notifications. */
public class MainTest extends AppTest {

    /**
     * Calls signIn before setup so the activity is created with the session already stored.
     */
    private MainActivity main() {
        signIn();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void backReturnsHomeThenTwiceLeaves() {
        MainActivity activity = mainOnTab(R.id.navigation_attendance);
        activity.onBackPressed();
        // Idling runs the pending tab switch so the selected item can be read.
        ShadowLooper.idleMainLooper();
        BottomNavigationView navView = activity.findViewById(R.id.bottomNav_view);
        assertEquals(R.id.navigation_home, navView.getSelectedItemId());
        // Once the first press has brought back the home tab, two more presses only raise the
        // back-pressed toast and keep the activity open; a third press finishes it.
        activity.onBackPressed();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.str_popup_back_pressed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutAsksThenOpensLogin() {
        MainActivity activity = main();
        activity.findViewById(R.id.btnLogout).performClick();
        // The logout button first shows a confirmation popup rather than leaving at once.
        assertEquals(activity.getString(R.string.str_are_you_sure), popupText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // OK sets the login preference to "out", starts LoginActivity and finishes this activity.
        assertEquals("out", pref("PREF_LOGIN_SUCCESS"));
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationsListTheLeaveRequests() {
        MainActivity main = main();
        main.findViewById(R.id.btnNotification).performClick();
        assertEquals(NotificationActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // Robolectric does not create the activity an intent names, so the notification screen is
        // built separately.
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // The rows appear only after the reply arrives, so the test waits until three exist.
        await(() -> {
            RecyclerView list = activity.findViewById(R.id.rvNotification);
            return list != null && list.getChildCount() == 3;
        });
        RecyclerView list = activity.findViewById(R.id.rvNotification);
        // Expected statuses follow row order, and each name is resolved as a string resource so
        // the test compares against the displayed text.
        String[] statuses = {"tv_approved", "tv_pending", "tv_reject"};
        for (int i = 0; i < 3; i++) {
            Button status = list.getChildAt(i).findViewById(R.id.btnLeaveStatus);
            int id = activity.getResources().getIdentifier(statuses[i], "string", activity.getPackageName());
            assertEquals(activity.getString(id), status.getText().toString());
        }

        // The toggle puts a different fragment in notificationContainer, and idling commits that
        // transaction before it is checked.
        activity.findViewById(R.id.toggleButton2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.notificationContainer) instanceof AnnoncementFragment);
        activity.findViewById(R.id.imgBack2).performClick();
        assertTrue(activity.isFinishing());
    }
}
