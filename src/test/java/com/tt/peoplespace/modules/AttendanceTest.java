/*
 * Checks the attendance tab's daily calendar list and its buttons, which swap daily and monthly
 * fragments inside attendanceContainer. The daily test fires the calendar's own date listener and
 * reads the rows the list draws. The monthly test first posts an attendance record straight to the
 * service, so the month's list ends with today.
 */
package com.tt.peoplespace.modules;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tt.peoplespace.AppTest;
import com.tt.peoplespace.MainActivity;
import com.tt.peoplespace.R;
import com.tt.peoplespace.modules.Attendance.Fragments.Attendance_DailyFragment;
import com.tt.peoplespace.modules.Attendance.Fragments.Attendance_MonthlyFragment;
import com.tt.peoplespace.modules.Attendance.Models.AddAttendanceRequest;
import com.tt.peoplespace.util.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

/** Jobs 10 and 11: daily and monthly attendance. */
public class AttendanceTest extends AppTest {

    /**
     * Reads the text of the view with the given id in one drawn row of the list.
     */
    private static String cell(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static Class<?> shown(MainActivity activity) {
        // Idles first so the fragment transaction queued by a button click is committed before the
        // container is read.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.attendanceContainer).getClass();
    }

    @Test
    public void aCalendarDayListsItsRowsWithTheWeekday() {
        MainActivity activity = mainOnTab(R.id.navigation_attendance);
        CalendarView calendar = activity.findViewById(R.id.calendar);
        // The listener the fragment set is pulled out of CalendarView's private delegate, so the
        // test can fire a day change the same way a tap does.
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        // Months are zero-based here, so 11 with day 1 is 1 December 2026, a Tuesday. From 09:02
        // to 18:05 gives the 9:03 total.
        listener.onSelectedDayChange(calendar, 2026, 11, 1);
        RecyclerView list = activity.findViewById(R.id.rvTodaysAttendance);
        await(() -> list.getChildCount() == 1);
        assertEquals("2026-12-01", cell(list, 0, R.id.tvDate));
        assertEquals("Tuesday", cell(list, 0, R.id.tvDay));
        assertEquals("09:02", cell(list, 0, R.id.tvClockINTime));
        assertEquals("18:05", cell(list, 0, R.id.tvClockOUITime));
        assertEquals("9:03", cell(list, 0, R.id.tvTotalHours));

        // Month 10 with day 30 is 30 November 2026, a day without rows, so the empty notice
        // replaces the list.
        listener.onSelectedDayChange(calendar, 2026, 10, 30);
        await(() -> activity.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void buttonsShowTheirOwnViewAndMonthlyListsThisMonth() throws IOException {
        AddAttendanceRequest request = new AddAttendanceRequest();
        request.setApiCode("add_attendance_1_0");
        AddAttendanceRequest.post_data postData = request.new post_data();
        postData.setEd_id("1");
        postData.setMode("FP");
        request.setPost_data(postData);
        // execute runs the call synchronously, so the record exists before the tab loads.
        Utils.getInterfaceService().attendancerequest(new Gson().toJson(request)).execute();

        MainActivity activity = mainOnTab(R.id.navigation_attendance);
        // Each button shows its own view, also when that view already shows.
        activity.findViewById(R.id.btnDaily).performClick();
        assertEquals(Attendance_DailyFragment.class, shown(activity));
        activity.findViewById(R.id.btnMonthly).performClick();
        assertEquals(Attendance_MonthlyFragment.class, shown(activity));
        activity.findViewById(R.id.btnMonthly).performClick();
        assertEquals(Attendance_MonthlyFragment.class, shown(activity));
        RecyclerView list = activity.findViewById(R.id.rvTodaysAttendance3);
        await(() -> list.getChildCount() > 0);
        // The last drawn row must carry today's date, so the monthly list ends with the current
        // day.
        assertEquals(Utils.getCurrentDate(), cell(list, list.getChildCount() - 1, R.id.tvDate));
    }
}
