/*
 * Shows a calendar and, when the user picks a day, fetches that day's attendance for the stored
 * user and lists it. onCreateView only wires the calendar listener, so nothing is requested until
 * a date is chosen. GetAttendanceAPI builds a request object, serializes it with Gson and sends it
 * as one JSON string through the shared Retrofit service. Its callbacks close the progress dialog,
 * then show either the list with a fresh AttendanceListAdapter or the no-data text.
 */
package com.tt.peoplespace.modules.Attendance.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tt.peoplespace.R;
import com.tt.peoplespace.api.ApiCodeConfig;
import com.tt.peoplespace.modules.Attendance.Adapters.AttendanceListAdapter;
import com.tt.peoplespace.modules.Attendance.Models.GetAttendanceRequest;
import com.tt.peoplespace.modules.Attendance.Models.GetAttendanceResponce;
import com.tt.peoplespace.util.PreferencesSession;
import com.tt.peoplespace.util.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Attendance_DailyFragment extends Fragment {


    private CalendarView calendar;
    private TextView tvNoData;
    private RecyclerView rvTodaysAttendance;

    public Attendance_DailyFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance__daily, container, false);
        calendar  = view.findViewById(R.id.calendar);
        tvNoData  = view.findViewById(R.id.tvNoData);
        rvTodaysAttendance  = view.findViewById(R.id.rvTodaysAttendance);
        calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView calendarView, int year, int month, int day) {
                // CalendarView months are zero-based, hence the +1, and no part is zero-padded:
                // month index 2 with day 5 becomes year + "-3-5".
                final String selectedDate = (year + "-" + (month+1) + "-" + day);
                // Without a connection a warning dialog is shown and no request is made, so the
                // list keeps whatever it last showed.
                if (Utils.isNetworkConnected(getActivity())){
                    GetAttendanceAPI(selectedDate);
                } else {
                    Utils.showDialog(getString(R.string.str_Warning_title), getString(R.string.str_internet), getActivity());
                }
            }
        });
        return view;
    }

    private void GetAttendanceAPI(String selectedDate) {
        // The dialog is shown before the call starts and is cancelled first thing in both
        // callbacks.
        final ProgressDialog progressDialog = Utils.showProgressDialog(getActivity());
        System.out.println("******  *****");
        GetAttendanceRequest request = new GetAttendanceRequest();
        request.setAppVersion(ApiCodeConfig.APPVERSION_CODE);
        request.setApiCode(ApiCodeConfig.GET_ATTENDANCE_CODE);
        request.setAppKey(ApiCodeConfig.APP_KEY);
        System.out.println("******12345 *****");
        GetAttendanceRequest.Post_data post_data = request.new Post_data();
        // The user id comes from saved preferences, with "DEFAULT" as the value sent when none is
        // stored.
        post_data.setEd_id(PreferencesSession.getStringSession(getActivity(), "PREF_USER_ID", "DEFAULT"));
        // Type "D" with the same from and to date asks for a single day.
        post_data.setType("D");
        post_data.setFromDate(selectedDate);
        post_data.setToDate(selectedDate);
        request.setPost_data(post_data);
        Gson gson = new Gson();

        Call<GetAttendanceResponce> call = Utils.getInterfaceService().getAttendaceRequest(gson.toJson(request));

        // enqueue runs the call in the background; Retrofit delivers these callbacks on the
        // Android main thread, so they may update views directly.
        call.enqueue(new Callback<GetAttendanceResponce>() {
            @Override
            public void onResponse(Call<GetAttendanceResponce> call, Response<GetAttendanceResponce> response) {

                if (null != progressDialog) progressDialog.cancel();
                GetAttendanceResponce responce = response.body();
                // Retrofit gives a null body for unsuccessful HTTP responses; in that case, or
                // with no result, the method returns with the dialog closed and the views left as
                // they were.
                if (responce == null || responce.getResult() == null) return;
                System.out.println("Attendance Response Status:" + responce.getResult().getApistatus());
                String status = responce.getResult().getApistatus();
                // The status is trimmed and compared case-sensitively; a value other than
                // "success" or "fail" changes nothing on screen.
                if(status.trim().equals("success")){
                    List<GetAttendanceResponce.TodayAttendanceData> attendanceListData = responce.getResult().getResp_data().getTodayAttendanceData();
                    // Records are copied into a new list, and that copy is what the adapter
                    // displays.
                    List<GetAttendanceResponce.TodayAttendanceData> attendanceList = new ArrayList<GetAttendanceResponce.TodayAttendanceData>();
                    if(attendanceListData.size()>0) {
                        for (int i = 0; i < attendanceListData.size(); i++) {
                            final GetAttendanceResponce.TodayAttendanceData singleItem = attendanceListData.get(i);
                            attendanceList.add(singleItem);
                            System.out.println("******************************************************");
                            System.out.println("Today Attendance Date: " + singleItem.getAd_date());
                            System.out.println("Today Attendance ClockIn: " + singleItem.getAd_clockin());
                            System.out.println("Today Attendance ClockOut: " + singleItem.getAd_clockout());
                            System.out.println("Today Attendance Total Hours: " + singleItem.getTotal_hours());
                            System.out.println("******************************************************");
                        }
                        // A new adapter and layout manager are set on each successful response,
                        // replacing the previous day's rows.
                        tvNoData.setVisibility(View.GONE);
                        rvTodaysAttendance.setVisibility(View.VISIBLE);

                        final AttendanceListAdapter attendanceListAdapter = new AttendanceListAdapter(getActivity(), attendanceList);
                        rvTodaysAttendance.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        rvTodaysAttendance.setAdapter(attendanceListAdapter);
                    } else {
                        // A successful but empty day shows the no-data text instead of an empty
                        // list.
                        tvNoData.setVisibility(View.VISIBLE);
                        rvTodaysAttendance.setVisibility(View.GONE);
                    }
                } else if(status.trim().equals("fail")){
                    tvNoData.setVisibility(View.VISIBLE);
                    rvTodaysAttendance.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<GetAttendanceResponce> call, Throwable t) {
                if (null != progressDialog) progressDialog.cancel();
                // On failure the dialog is closed and, as on "fail", the no-data text replaces the
                // previous day's rows; the error is printed.
                tvNoData.setVisibility(View.VISIBLE);
                rvTodaysAttendance.setVisibility(View.GONE);
                call.cancel();
                System.out.println("onFailure : " + t.toString());
            }
        });
    }

}
