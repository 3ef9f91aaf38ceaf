/*
 * Checks the leave tab's list and balance bars, the apply-leave and apply-permission forms, and
 * DatePickerFragment. Balances are shown as used/total strings, and the casual bar is expected at
 * that ratio as a whole percentage. Applying a leave, through the form or straight through the
 * service, raises the casual count, which the tests read after rebuilding the tab or its view.
 * Failure tests set serverFails or offline before a submit, then read the popup, the spinner and
 * the warning. pickTomorrow, fillLeave and fillPermission fill the forms the same way in every
 * test.
 */
package com.tt.peoplespace.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tt.peoplespace.AppTest;
import com.tt.peoplespace.MainActivity;
import com.tt.peoplespace.R;
import com.tt.peoplespace.modules.Leave.Activities.ApplyLeaveActivity;
import com.tt.peoplespace.modules.Leave.Activities.ApplyPermissionActivity;
import com.tt.peoplespace.modules.Leave.Fragments.DatePickerFragment;
import com.tt.peoplespace.modules.Leave.Models.ApplyLeaveRequest;
import com.tt.peoplespace.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Calendar;

/** Jobs 12 to 14 and 17: the leave overview, applying for leave and permission, the date picker. */
public class LeaveTest extends AppTest {

    /**
     * The exact text both forms show when a required choice or the reason is missing.
     */
    private static final String EMPTY_FIELDS = "please check all the fields are not empty";

    /**
     * Counts the adapter's items rather than drawn rows, and gives 0 while no adapter is set, so
     * await can poll before the first reply.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Picks tomorrow in the date picker that the row opens. */
    private static void pickTomorrow(Activity activity, int row) {
        activity.findViewById(row).performClick();
        // Clicking the row opens the picker, and the latest dialog is taken to be that picker.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        // Calendar.add rolls month and year over, so a month-end today still gives a valid
        // tomorrow.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        dialog.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        // The positive button hands the date back; idling then runs posted work so the chosen date
        // reaches the form.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void overviewListsLeavesAndBalances() {
        MainActivity activity = mainOnTab(R.id.navigation_leave);
        RecyclerView list = activity.findViewById(R.id.rvLeaveList);
        // Waits for both the list's three items and the sick balance, so neither is read before it
        // has loaded.
        await(() -> count(list) == 3 && !text(activity, R.id.tvSickValue).isEmpty());
        assertEquals("2/12", text(activity, R.id.tvCasualValue));
        assertEquals("0.5/10", text(activity, R.id.tvSickValue));
        assertEquals("0/15", text(activity, R.id.tvEarnedValue));
        ProgressBar casual = activity.findViewById(R.id.pbCasualleave);
        // 2 of 12 casual days is 200 / 12 = 16 in whole percent; await is used because the bar
        // fills over time.
        await(() -> casual.getProgress() == 16);
    }

    @Test
    public void barsAreFilledAgainWhenTheViewComesBack() throws InterruptedException, IOException {
        MainActivity activity = mainOnTab(R.id.navigation_leave);
        ProgressBar casual = activity.findViewById(R.id.pbCasualleave);
        // The first fill must reach the casual value before the view is replaced.
        await(() -> casual.getProgress() == 16);
        Fragment leave = ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment))
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // The bars' passes take about ten seconds.
        long end = System.currentTimeMillis() + 20000;
        // Reads the fragment's private pStatus by reflection and sleeps until it exceeds 100 or
        // twenty seconds pass, so the old view's passes have ended.
        while ((int) ReflectionHelpers.getField(leave, "pStatus") <= 100 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        // A casual day more, so the bar of the new view differs from the one saved with the old.
        ApplyLeaveRequest request = new ApplyLeaveRequest();
        request.setApiCode("add_leave_1_0");
        ApplyLeaveRequest.Post_data postData = request.new Post_data();
        postData.setEd_id("1");
        postData.setReason("Wedding");
        postData.setType("3");
        postData.setLeaveType("C");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The date is day-month-year without padding; Calendar months are zero-based, hence the
        // +1.
        String date = tomorrow.get(Calendar.DAY_OF_MONTH) + "-" + (tomorrow.get(Calendar.MONTH) + 1) + "-" + tomorrow.get(Calendar.YEAR);
        postData.setFromDate(date);
        postData.setToDate(date);
        request.setPost_data(postData);
        // The synchronous call stores the extra casual day on the server before the view is
        // rebuilt.
        Utils.getInterfaceService().applyLeaveRequest(new Gson().toJson(request)).execute();
        // Detaching and attaching destroys the fragment's view and creates a new one while the
        // same fragment instance stays.
        leave.getParentFragmentManager().beginTransaction().detach(leave).commitNow();
        leave.getParentFragmentManager().beginTransaction().attach(leave).commitNow();
        ProgressBar again = activity.findViewById(R.id.pbCasualleave);
        // A different ProgressBar shows the view really was rebuilt rather than reused.
        assertNotSame(casual, again);
        // 3 of 12 is 300 / 12 = 25, and the spinner must also be closed after the reload.
        await(() -> again.getProgress() == 25 && !spinnerShowing());
    }

    @Test
    public void overviewOnServerTroubleClosesItsSpinner() throws IOException {
        serverFails(500);
        MainActivity activity = mainOnTab(R.id.navigation_leave);
        settle(500);
        // After settling, the spinner must be gone and the casual value left empty, since no
        // balance arrived.
        assertFalse(spinnerShowing());
        assertEquals("", text(activity, R.id.tvCasualValue));

        serverFails(0);
        // With status 0 the overview must close its spinner and show the no-internet warning.
        MainActivity offline = mainOnTab(R.id.navigation_leave);
        await(() -> !spinnerShowing());
        assertEquals(offline.getString(R.string.str_internet), warning());
    }

    @Test
    public void leavingBeforeTheRepliesIsSafe() {
        MainActivity activity = mainOnTab(R.id.navigation_home);
        // Both tab switches run inside beforeTheReplies, so the leave view is gone before its
        // requests come back.
        beforeTheReplies(() -> {
            switchTabAtOnce(activity, R.id.navigation_leave);
            switchTabAtOnce(activity, R.id.navigation_home);
        });
        // PREF_CASUAL still reads "DEFAULT", so no late reply stored a casual balance.
        assertEquals("DEFAULT", pref("PREF_CASUAL"));
    }

    @Test
    public void appliedLeaveShowsInTheListAndTheBalance() {
        MainActivity main = mainOnTab(R.id.navigation_leave);
        main.findViewById(R.id.btnapplyleave).performClick();
        Intent apply = nextStarted(main);
        assertEquals(ApplyLeaveActivity.class.getName(), apply.getComponent().getClassName());

        // Builds the form with the intent the tab sent, so it starts with whatever extras that
        // intent carries.
        ApplyLeaveActivity activity = Robolectric.buildActivity(ApplyLeaveActivity.class, apply).setup().get();
        fillLeave(activity);
        activity.findViewById(R.id.btnSubmitForApproval).performClick();
        await(() -> !popupTitle().isEmpty());
        assertEquals(activity.getString(R.string.str_leavereq_submitted), popupText());
        clickPopupOk();
        // OK on the success popup closes the form.
        assertTrue(activity.isFinishing());

        // A fresh MainActivity reloads the tab, where the new leave makes four items and 3 of 12
        // casual days.
        MainActivity after = mainOnTab(R.id.navigation_leave);
        RecyclerView list = after.findViewById(R.id.rvLeaveList);
        await(() -> count(list) == 4 && !text(after, R.id.tvCasualValue).isEmpty());
        assertEquals("3/12", text(after, R.id.tvCasualValue));
    }

    private static void fillLeave(Activity activity) {
        activity.findViewById(R.id.rbFullDay).performClick();
        pickTomorrow(activity, R.id.rrFromDate);
        // From and to are both tomorrow, a one-day leave.
        pickTomorrow(activity, R.id.rrFromTo);
        ((EditText) activity.findViewById(R.id.etReason)).setText("Wedding");
    }

    private static void fillPermission(Activity activity) {
        activity.findViewById(R.id.rbHalfHour).performClick();
        pickTomorrow(activity, R.id.rrDate);
        ((EditText) activity.findViewById(R.id.etReason1)).setText("Bank");
    }

    /** Submits the filled form with the server failing as given, and checks what the user sees. */
    private static void assertSubmitFails(Activity activity, int button, int status, int message) throws IOException {
        // The failure mode is set before the click, so the reply to this submit fails with the
        // given status.
        serverFails(status);
        activity.findViewById(button).performClick();
        await(() -> !popupTitle().isEmpty());
        // The spinner must already be closed when the failure popup shows.
        assertFalse(spinnerShowing());
        assertEquals(activity.getString(R.string.str_apply_leave_fail), popupTitle());
        assertEquals(activity.getString(message), popupText());
        clickPopupOk();
    }

    @Test
    public void requestsTellOfServerTroubleAndWaitForANetwork() throws IOException {
        signIn();
        ApplyLeaveActivity leave = Robolectric.buildActivity(ApplyLeaveActivity.class).setup().get();
        fillLeave(leave);
        assertSubmitFails(leave, R.id.btnSubmitForApproval, 500, R.string.str_pw_tryagain);
        // The form keeps its fields after a failed submit, so the same filled form is sent again
        // with status 0.
        assertSubmitFails(leave, R.id.btnSubmitForApproval, 0, R.string.str_internet);
        ApplyPermissionActivity permission = Robolectric.buildActivity(ApplyPermissionActivity.class).setup().get();
        fillPermission(permission);
        assertSubmitFails(permission, R.id.btnSubmitForApproval1, 500, R.string.str_pw_tryagain);
        assertSubmitFails(permission, R.id.btnSubmitForApproval1, 0, R.string.str_internet);

        // With offline set, the check runs straight after the click without awaiting: no spinner
        // appears and the internet warning is already shown.
        offline();
        permission.findViewById(R.id.btnSubmitForApproval1).performClick();
        assertFalse(spinnerShowing());
        assertEquals(permission.getString(R.string.str_internet), warning());
    }

    @Test
    public void leaveNeedsADayTypeAndAReason() {
        // No signIn is needed, since these checks stop the submit before any request.
        ApplyLeaveActivity activity = Robolectric.buildActivity(ApplyLeaveActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etReason)).setText("Wedding");
        activity.findViewById(R.id.btnSubmitForApproval).performClick();
        assertEquals(EMPTY_FIELDS, popupText());
        clickPopupOk();
        activity.findViewById(R.id.rbFirstHalf).performClick();
        ((EditText) activity.findViewById(R.id.etReason)).setText("");
        activity.findViewById(R.id.btnSubmitForApproval).performClick();
        assertEquals(EMPTY_FIELDS, popupText());
    }

    @Test
    public void permissionIsSent() {
        MainActivity main = mainOnTab(R.id.navigation_leave);
        main.findViewById(R.id.btnapplypermission).performClick();
        Intent apply = nextStarted(main);
        assertEquals(ApplyPermissionActivity.class.getName(), apply.getComponent().getClassName());

        ApplyPermissionActivity activity = Robolectric.buildActivity(ApplyPermissionActivity.class, apply).setup().get();
        fillPermission(activity);
        activity.findViewById(R.id.btnSubmitForApproval1).performClick();
        await(() -> !popupTitle().isEmpty());
        assertEquals(activity.getString(R.string.str_permissionreq_submitted), popupText());
    }

    @Test
    public void permissionNeedsAnHourTypeAndAReason() {
        ApplyPermissionActivity activity = Robolectric.buildActivity(ApplyPermissionActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etReason1)).setText("Bank");
        activity.findViewById(R.id.btnSubmitForApproval1).performClick();
        assertEquals(EMPTY_FIELDS, popupText());
        clickPopupOk();
        activity.findViewById(R.id.rbOneHour).performClick();
        ((EditText) activity.findViewById(R.id.etReason1)).setText("");
        activity.findViewById(R.id.btnSubmitForApproval1).performClick();
        assertEquals(EMPTY_FIELDS, popupText());
    }

    /** Receives what DatePickerFragment hands its target. */
    public static class Target extends Fragment {
        /**
         * Holds the request code and date of the last result, or null before any arrives.
         */
        String picked;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Joins the request code and the selectedDate extra so a single string checks both.
            picked = requestCode + " " + data.getStringExtra("selectedDate");
        }
    }

    @Test
    public void datePickerHandsTheDateToItsTarget() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Target target = new Target();
        activity.getSupportFragmentManager().beginTransaction().add(target, "target").commitNow();
        DatePickerFragment picker = new DatePickerFragment();
        // Request code 7 must come back unchanged with the result.
        picker.setTargetFragment(target, 7);
        picker.show(activity.getSupportFragmentManager(), "picker");
        // Idling commits the dialog fragment's show transaction so getDialog returns the picker.
        ShadowLooper.idleMainLooper();
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // Month 0 is January, so 5 January 2027 comes back as 01/05/2027, month first.
        dialog.updateDate(2027, 0, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("7 01/05/2027", target.picked);
    }
}
