package com.tt.peoplespace.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.peoplespace.AppTest;
import com.tt.peoplespace.MainActivity;
import com.tt.peoplespace.R;
import com.tt.peoplespace.modules.Leave.Activities.ApplyLeaveActivity;
import com.tt.peoplespace.modules.Leave.Activities.ApplyPermissionActivity;
import com.tt.peoplespace.modules.Leave.Fragments.DatePickerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** Jobs 12 to 14 and 17: the leave overview, applying for leave and permission, the date picker. */
public class LeaveTest extends AppTest {

    private static final String EMPTY_FIELDS = "please check all the fields are not empty";

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Picks tomorrow in the date picker that the row opens. */
    private static void pickTomorrow(Activity activity, int row) {
        activity.findViewById(row).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        dialog.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void overviewListsLeavesAndBalances() {
        MainActivity activity = mainOnTab(R.id.navigation_leave);
        RecyclerView list = activity.findViewById(R.id.rvLeaveList);
        await(() -> count(list) == 3 && !text(activity, R.id.tvSickValue).isEmpty());
        assertEquals("2/12", text(activity, R.id.tvCasualValue));
        assertEquals("0.5/10", text(activity, R.id.tvSickValue));
        assertEquals("0/15", text(activity, R.id.tvEarnedValue));
        ProgressBar casual = activity.findViewById(R.id.pbCasualleave);
        await(() -> casual.getProgress() == 16);
    }

    @Test
    public void appliedLeaveShowsInTheListAndTheBalance() {
        MainActivity main = mainOnTab(R.id.navigation_leave);
        main.findViewById(R.id.btnapplyleave).performClick();
        Intent apply = nextStarted(main);
        assertEquals(ApplyLeaveActivity.class.getName(), apply.getComponent().getClassName());

        ApplyLeaveActivity activity = Robolectric.buildActivity(ApplyLeaveActivity.class, apply).setup().get();
        activity.findViewById(R.id.rbFullDay).performClick();
        pickTomorrow(activity, R.id.rrFromDate);
        pickTomorrow(activity, R.id.rrFromTo);
        ((EditText) activity.findViewById(R.id.etReason)).setText("Wedding");
        activity.findViewById(R.id.btnSubmitForApproval).performClick();
        await(() -> !popupTitle().isEmpty());
        assertEquals(activity.getString(R.string.str_leavereq_submitted), popupText());
        clickPopupOk();
        assertTrue(activity.isFinishing());

        MainActivity after = mainOnTab(R.id.navigation_leave);
        RecyclerView list = after.findViewById(R.id.rvLeaveList);
        await(() -> count(list) == 4 && !text(after, R.id.tvCasualValue).isEmpty());
        assertEquals("3/12", text(after, R.id.tvCasualValue));
    }

    @Test
    public void leaveNeedsADayTypeAndAReason() {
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
        activity.findViewById(R.id.rbHalfHour).performClick();
        pickTomorrow(activity, R.id.rrDate);
        ((EditText) activity.findViewById(R.id.etReason1)).setText("Bank");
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
        String picked;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            picked = requestCode + " " + data.getStringExtra("selectedDate");
        }
    }

    @Test
    public void datePickerHandsTheDateToItsTarget() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Target target = new Target();
        activity.getSupportFragmentManager().beginTransaction().add(target, "target").commitNow();
        DatePickerFragment picker = new DatePickerFragment();
        picker.setTargetFragment(target, 7);
        picker.show(activity.getSupportFragmentManager(), "picker");
        ShadowLooper.idleMainLooper();
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        dialog.updateDate(2027, 0, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("7 01/05/2027", target.picked);
    }
}
