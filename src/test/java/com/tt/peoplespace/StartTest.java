/*
 * Checks two starts: LoginActivity without a session, and MainActivity once signed in.
 * MainActivity must open on the home tab and move its navigation host to the matching fragment for
 * each bottom tab. shown reads the destination currently on screen from the NavHostFragment's
 * child fragment manager, after the looper has been idled so the navigation has committed.
 */
package com.tt.peoplespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tt.peoplespace.modules.Attendance.Fragments.AttendanceFragment;
import com.tt.peoplespace.modules.Home.Fragments.HomeFragment;
import com.tt.peoplespace.modules.Leave.Fragments.LeaveFragment;
import com.tt.peoplespace.modules.Login.Activities.LoginActivity;
import com.tt.peoplespace.modules.Profile.Fragments.ProfileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The app starts as its host starts it, and MainActivity shows each bottom tab (job 4). */
public class StartTest extends AppTest {

    @Test
    public void loginStarts() {
        // There is no signIn here, because the login screen must come up from a fresh state.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.btnlogin));
    }

    @Test
    public void mainShowsEachTab() {
        signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = activity.findViewById(R.id.bottomNav_view);
        assertEquals(HomeFragment.class, shown(activity).getClass());
        // Tabs and fragments pair by index, and home comes last so the loop also checks switching
        // back to the start tab.
        int[] tabs = {R.id.navigation_attendance, R.id.navigation_leave, R.id.navigation_profile, R.id.navigation_home};
        Class<?>[] fragments = {AttendanceFragment.class, LeaveFragment.class, ProfileFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            View item = navigation.findViewById(tabs[i]);
            // The label is checked before the item is selected, so unselected tabs must keep their
            // text label visible too.
            TextView small = item.findViewById(com.google.android.material.R.id.smallLabel);
            assertEquals(View.VISIBLE, small.getVisibility());
            navigation.setSelectedItemId(tabs[i]);
            // Idling lets the navigation transaction commit before the shown fragment is read.
            ShadowLooper.idleMainLooper();
            assertEquals(fragments[i], shown(activity).getClass());
        }
    }

    /**
     * The primary navigation fragment of the host's child manager is the destination that
     * Navigation currently displays.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
