/*
 * Loads the stored user's month-wise attendance as soon as its view is created and lists it. No
 * user input is involved: onCreateView checks connectivity and calls MonthwiseAPI. That method
 * builds the request, serializes it with Gson into one JSON string and enqueues it on the shared
 * Retrofit service. The callbacks close the progress dialog and show either the rows through a
 * MonthlyAttendanceListAdapter or the no-data text.
 */
package com.tt.peoplespace.modules.Attendance.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tt.peoplespace.R;
import com.tt.peoplespace.api.ApiCodeConfig;
import com.tt.peoplespace.modules.Attendance.Adapters.MonthlyAttendanceListAdapter;
import com.tt.peoplespace.modules.Home.Models.MonthwiseRequest;
import com.tt.peoplespace.modules.Home.Models.MonthwiseResponce;
import com.tt.peoplespace.util.PreferencesSession;
import com.tt.peoplespace.util.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Attendance_MonthlyFragment extends Fragment {


    private RecyclerView rvTodaysAttendance3;
    private TextView tvNoData;

    public Attendance_MonthlyFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance__monthly, container, false);
        rvTodaysAttendance3 = view.findViewById(R.id.rvTodaysAttendance3);
        tvNoData = view.findViewById(R.id.tvNoData);
        // The request fires on every view creation, so switching back to this tab fetches the data
        // again.
        if (Utils.isNetworkConnected(getActivity())){
            MonthwiseAPI();
        } else {
            // Offline, only a warning dialog appears and the list stays in its layout-defined
            // state.
            Utils.showDialog(getString(R.string.str_Warning_title), getString(R.string.str_internet), getActivity());
        }
        return view;
    }

    private void MonthwiseAPI() {
        // The progress dialog is cancelled at the start of both callbacks, whatever the outcome.
        final ProgressDialog progressDialog = Utils.showProgressDialog(getActivity());
        MonthwiseRequest request = new MonthwiseRequest();
        request.setAppversion(ApiCodeConfig.APPVERSION_CODE);
        request.setApicode(ApiCodeConfig.MONTHWISE_CODE);
        request.setAppkey(ApiCodeConfig.APP_KEY);
        MonthwiseRequest.Post_data post_data = request.new Post_data();
        // The user id is read from saved preferences, with "DEFAULT" sent if none is stored.
        post_data.setEd_id(PreferencesSession.getStringSession(getActivity(), "PREF_USER_ID", "DEFAULT"));
        post_data.setMonth("");
        request.setPost_data(post_data);
        Gson gson = new Gson();
        // The whole request travels as a single JSON string argument to monthwiseRequest.
        Call<MonthwiseResponce> call = Utils.getInterfaceService().monthwiseRequest(gson.toJson(request));
        call.enqueue(new Callback<MonthwiseResponce>() {
            @Override
            public void onResponse(Call<MonthwiseResponce> call, Response<MonthwiseResponce> response) {

                if (null != progressDialog) progressDialog.cancel();
                MonthwiseResponce responce = response.body();
                // A null body, as Retrofit returns for unsuccessful HTTP codes, or a missing
                // result exits without touching the views.
                if (responce == null || responce.getResult() == null) return;
                System.out.println("Attendance Response Status:" + responce.getResult().getApistatus());
                String status = responce.getResult().getApistatus();
                // Only an exact "success" or "fail" after trimming changes the display; any other
                // status leaves it untouched.
                if(status.trim().equals("success")){
                    List<MonthwiseResponce.Data> dataList = responce.getResult().getResp_data().getData();
                    List<MonthwiseResponce.Data> attendanceList = new ArrayList<MonthwiseResponce.Data>();
                    // Non-empty data shows the list; an empty list falls through to the no-data
                    // text below.
                    if(dataList.size()>0) {
                        for (int i = 0; i < dataList.size(); i++) {
                            final MonthwiseResponce.Data singleItem = dataList.get(i);
                            attendanceList.add(singleItem);
                            System.out.println("******************************************************");
                            System.out.println("Today Attendance Date: " + singleItem.getDate());
                            System.out.println("Today Attendance ClockIn: " + singleItem.getClockin());
                            System.out.println("Today Attendance ClockOut: " + singleItem.getClockout());
                            System.out.println("Today Attendance Total Hours: " + singleItem.getTotalhours());
                            System.out.println("******************************************************");
                        }
                        tvNoData.setVisibility(View.GONE);
                        rvTodaysAttendance3.setVisibility(View.VISIBLE);

                        // The adapter receives the copied list, and the layout manager is set
                        // along with it on each successful load.
                        final MonthlyAttendanceListAdapter attendanceListAdapter = new MonthlyAttendanceListAdapter(getActivity(), attendanceList);
                        rvTodaysAttendance3.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        rvTodaysAttendance3.setAdapter(attendanceListAdapter);
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                        rvTodaysAttendance3.setVisibility(View.GONE);
                    }
                } else if(status.trim().equals("fail")){
                    tvNoData.setVisibility(View.VISIBLE);
                    rvTodaysAttendance3.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<MonthwiseResponce> call, Throwable t) {
                // After a network or parsing failure the dialog closes and, as on "fail", the
                // no-data text replaces the list.
                if (null != progressDialog) progressDialog.cancel();
                // As on "fail", the no-data text shows.
                tvNoData.setVisibility(View.VISIBLE);
                rvTodaysAttendance3.setVisibility(View.GONE);
            }
        });
    }
}
