/*
 * Shows the signed-in user's leave records and three leave balances, and opens the screens for
 * applying for leave or permission. When the view is created and the network is up, two separate
 * Retrofit requests go out, each sent as a Gson JSON string with the user id from preferences. The
 * list response fills the RecyclerView or shows a no-data label. The balance response saves three
 * "a/b" strings to preferences and shows them. updateProgress then reads them back and sets three
 * progress bars from a background thread via the handler. onResume requests the list again.
 */
package com.tt.peoplespace.modules.Leave.Fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tt.peoplespace.R;
import com.tt.peoplespace.api.ApiCodeConfig;
import com.tt.peoplespace.modules.Leave.Activities.ApplyLeaveActivity;
import com.tt.peoplespace.modules.Leave.Activities.ApplyPermissionActivity;
import com.tt.peoplespace.modules.Leave.Adapters.LeaveListAdapter;
import com.tt.peoplespace.modules.Leave.Models.LeaveDetailsRequest;
import com.tt.peoplespace.modules.Leave.Models.LeaveDetailsResponce;
import com.tt.peoplespace.modules.Leave.Models.LeaveRequest;
import com.tt.peoplespace.modules.Leave.Models.LeaveResponce;
import com.tt.peoplespace.util.PreferencesSession;
import com.tt.peoplespace.util.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaveFragment extends Fragment {
    private RecyclerView rvLeaveList;
    private TextView tvCasualValue, tvEarnedValue, tvSickValue, tvNoData;
    private ProgressBar pbCasualleave, pbSickleave, pbEarnedleave;
    private Button btnapplyleave, btnapplypermission;
    /**
     * Pass counter for updateProgress's background loop. It is reset at the start of each run and
     * incremented by the loop's thread.
     */
    private int pStatus = 0;
    /**
     * Bound to the Looper of the thread that built the fragment. The background loop posts its
     * progress-bar updates through it, because views may only be touched on the UI thread.
     */
    private Handler handler = new Handler();


    public LeaveFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leave, container, false);

        rvLeaveList = view.findViewById(R.id.rvLeaveList);
        tvCasualValue = view.findViewById(R.id.tvCasualValue);
        tvEarnedValue = view.findViewById(R.id.tvEarnedValue);
        tvSickValue = view.findViewById(R.id.tvSickValue);
        tvNoData = view.findViewById(R.id.tvNoData);


        pbCasualleave = view.findViewById(R.id.pbCasualleave);
        pbSickleave = view.findViewById(R.id.pbSickleave);
        pbEarnedleave = view.findViewById(R.id.pbEarnedleave);
        btnapplyleave = view.findViewById(R.id.btnapplyleave);
        btnapplypermission = view.findViewById(R.id.btnapplypermission);

        // Connectivity is checked at click time. When offline, a warning dialog is shown and no
        // activity starts.
        btnapplyleave.setOnClickListener((View v) -> {
            if (Utils.isNetworkConnected(getActivity())) {
                Intent applyLv = new Intent(getActivity(), ApplyLeaveActivity.class);
                startActivity(applyLv);
            } else {
                Utils.showDialog(getString(R.string.str_Warning_title), getString(R.string.str_internet), getActivity());

            }
        });

        btnapplypermission.setOnClickListener((View v) -> {
            if (Utils.isNetworkConnected(getActivity())) {
                startActivity(new Intent(getActivity(), ApplyPermissionActivity.class));
            } else {
                Utils.showDialog(getString(R.string.str_Warning_title), getString(R.string.str_internet), getActivity());
            }
        });

        // Both requests run independently and may finish in either order. Only the list request
        // shows a progress dialog.
        if (Utils.isNetworkConnected(getActivity())) {
            LeaveAPI();
            LeaveDetailsAPI();
        } else {
            Utils.showDialog(getString(R.string.str_Warning_title), getString(R.string.str_internet), getActivity());

        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs right after onCreateView, so on first display the list is requested a
        // second time. Returning from the apply screens also reloads the list. There is no
        // connectivity check here; a failed call ends in onFailure, which shows the warning.
        LeaveAPI();
    }

    private void LeaveAPI() {
        // Both callbacks cancel this dialog first, before checking whether the fragment is still
        // attached, so it closes on every result path.
        ProgressDialog progressDialog = Utils.showProgressDialog(getActivity());


        System.out.println("******  *****");
        LeaveRequest leaveRequest = new LeaveRequest();

        leaveRequest.setAppVersion(ApiCodeConfig.APPVERSION_CODE);
        leaveRequest.setApiCode(ApiCodeConfig.LEAVE_CODE);
        leaveRequest.setAppKey(ApiCodeConfig.APP_KEY);
        System.out.println("******12345 *****");
        // Post_data is an inner class, so it has to be created through the request instance. The
        // from and to dates are sent as empty strings.
        LeaveRequest.Post_data postdatas = leaveRequest.new Post_data();

        // If no user id is stored, the literal "DEFAULT" is sent as the id.
        postdatas.setEd_id(PreferencesSession.getStringSession(getActivity(), "PREF_USER_ID", "DEFAULT"));
        postdatas.setFromDate("");
        postdatas.setToDate("");
        leaveRequest.setPost_data(postdatas);

        Gson gson = new Gson();
        Log.d("Apply leave Request:", gson.toJson(leaveRequest));


        // The whole request object goes out as one JSON string. On Android, Retrofit delivers
        // enqueue callbacks on the main thread, so the view updates below run on the UI thread.
        Utils.getInterfaceService().LeaveRequest(gson.toJson(leaveRequest)).enqueue(new Callback<LeaveResponce>() {
            @Override
            public void onResponse(Call<LeaveResponce> call, final Response<LeaveResponce> response) {

                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                final LeaveResponce leavesresult = response.body();
                // The screen may be gone by now; an error status has no body and counts as "fail".
                if (!isAdded() || leavesresult == null) return;
                System.out.println("Leave Response Status:" + leavesresult.getResult().getApistatus());

                String status = leavesresult.getResult().getApistatus();
                // trim() lets the status match despite surrounding whitespace. Only "success"
                // changes the screen; any other status leaves it as it was.
                if (status.trim().equals("success")) {


                    List<LeaveResponce.result.Resp_data.TodayLeaveData> leaveArr = leavesresult.getResult().getResp_data().getLeaveData();
                    LeaveResponce.result.Resp_data.TodayLeaveData leavesinfo = null;
                    ArrayList<LeaveResponce.result.Resp_data.TodayLeaveData> leavearraylistinfo = new ArrayList<LeaveResponce.result.Resp_data.TodayLeaveData>();

                    // With no records, the no-data label replaces the list. Otherwise every record
                    // is copied into a new ArrayList for the adapter.
                    if (leaveArr.size() > 0) {
                        for (int i = 0; i < leaveArr.size(); i++) {
                            leavesinfo = leaveArr.get(i);
                            leavearraylistinfo.add(leavesinfo);
                            System.out.println("******************************************************");
                            System.out.println("Leave from date " + leavesinfo.getLd_from_date());
                            System.out.println("Leave to date " + leavesinfo.getLd_to_date());
                            System.out.println("Leave Type: " + leavesinfo.getLd_leave_type());
                            System.out.println("Reason " + leavesinfo.getLd_reason());
                            System.out.println("Leave Status " + leavesinfo.getLd_status());
                            System.out.println("******************************************************");

                        }
                        tvNoData.setVisibility(View.GONE);
                        rvLeaveList.setVisibility(View.VISIBLE);
                        // A new adapter and layout manager are set on every successful response,
                        // replacing whatever list was shown before.
                        LeaveListAdapter leaveListAdapter = new LeaveListAdapter(getActivity(), leavearraylistinfo);
                        rvLeaveList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        rvLeaveList.setAdapter(leaveListAdapter);
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                        rvLeaveList.setVisibility(View.GONE);
                    }

                } else if (status.trim().equals("fail")) {

                }
            }


            @Override
            public void onFailure(Call<LeaveResponce> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                if (isAdded()) {
                    Utils.showDialog(getString(R.string.str_Warning_title), getString(R.string.str_internet), getActivity());
                }
            }
        });
    }

    /**
     * Requests the three leave balances. It shows no progress dialog, and its onFailure is empty,
     * so a failed call leaves the labels and bars unchanged.
     */
    private void LeaveDetailsAPI() {


        LeaveDetailsRequest leaveDetailsRequest = new LeaveDetailsRequest();
        leaveDetailsRequest.setAppVersion(ApiCodeConfig.APPVERSION_CODE);
        leaveDetailsRequest.setApiCode(ApiCodeConfig.EMPLOYEE_LEAVE_CODE);
        leaveDetailsRequest.setAppKey(ApiCodeConfig.APP_KEY);
        LeaveDetailsRequest.Post_data postdatas = leaveDetailsRequest.new Post_data();
        postdatas.setEd_id(PreferencesSession.getStringSession(getActivity(), "PREF_USER_ID", "DEFAULT"));
        leaveDetailsRequest.setPost_data(postdatas);

        Gson gson = new Gson();
        Log.d("LeaveDetails Request:", gson.toJson(leaveDetailsRequest));


        Utils.getInterfaceService().leaveDetailsRequest(gson.toJson(leaveDetailsRequest)).enqueue(new Callback<LeaveDetailsResponce>() {
            @Override
            public void onResponse(Call<LeaveDetailsResponce> call, final Response<LeaveDetailsResponce> response) {

                final LeaveDetailsResponce leaveDetailsResult = response.body();
                // The screen may be gone by now; an error status has no body and counts as "fail".
                if (!isAdded() || leaveDetailsResult == null) return;
                System.out.println("Leave details  Status:" + leaveDetailsResult.getResult().getApistatus());

                String status = leaveDetailsResult.getResult().getApistatus();
                if (status.trim().equals("success")) {


                    System.out.println("Leave details : " + leaveDetailsResult.getResult().getResp_data().getData().getCasual());
                    System.out.println("Leave details : " + leaveDetailsResult.getResult().getResp_data().getData().getEarned());
                    System.out.println("Leave details : " + leaveDetailsResult.getResult().getResp_data().getData().getSick());
                    String strCasual = leaveDetailsResult.getResult().getResp_data().getData().getCasual();
                    String strEarned = leaveDetailsResult.getResult().getResp_data().getData().getEarned();
                    String strSick = leaveDetailsResult.getResult().getResp_data().getData().getSick();

                    // Saved before updateProgress runs, because that method reads the values back
                    // from preferences rather than taking them as arguments.
                    PreferencesSession.saveStringSession(getActivity(), "PREF_CASUAL", strCasual);
                    PreferencesSession.saveStringSession(getActivity(), "PREF_SICK", strSick);
                    PreferencesSession.saveStringSession(getActivity(), "PREF_EARNED", strEarned);


                    // A label set to "0/0" here is replaced after updateProgress returns by the
                    // three setText calls below, which show the raw strings.
                    if (PreferencesSession.getStringSession(getActivity(), "PREF_CASUAL", "DEFAULT").contains("0/0")) {
                        System.out.println("2222222222222222");
                        tvCasualValue.setText("0/0");
                    }
                    if (PreferencesSession.getStringSession(getActivity(), "PREF_SICK", "DEFAULT").contains("0/0")) {
                        System.out.println("3333333333333333333333");
                        tvSickValue.setText("0/0");
                    }
                    // The bars are updated whatever the values. A "0/0" value reaches
                    // updateProgress, where 0.0 / 0.0 gives NaN and (int) NaN sets the bar to 0.
                    if (PreferencesSession.getStringSession(getActivity(), "PREF_EARNED", "DEFAULT").contains("0/0")) {
                        System.out.println("4444444444444");
                        tvEarnedValue.setText("0/0");
                    }
                    // Runs before the labels are set. If a value cannot be split and parsed, this
                    // call throws and the labels below are not reached.
                    updateProgress();

                    tvCasualValue.setText(strCasual);
                    tvEarnedValue.setText(strEarned);
                    tvSickValue.setText(strSick);


                } else if (status.trim().equals("fail")) {

                }
            }


            @Override
            public void onFailure(Call<LeaveDetailsResponce> call, Throwable t) {
            }
        });

    }

    /**
     * Turns each stored "a/b" balance into a percentage and sets the matching progress bar. It is
     * only called after the three preference values have been saved.
     */
    private void updateProgress() {

        String strCasual = PreferencesSession.getStringSession(getActivity(), "PREF_CASUAL", "DEFAULT");
        String strSick = PreferencesSession.getStringSession(getActivity(), "PREF_SICK", "DEFAULT");
        String strEarned = PreferencesSession.getStringSession(getActivity(), "PREF_EARNED", "DEFAULT");

        // Each value must hold a slash with a number on each side. A missing preference comes back
        // as "DEFAULT", which has no second element, so indexing [1] below throws.
        String casualSplit[] = strCasual.split("/");
        String sickSplit[] = strSick.split("/");
        String earnedSplit[] = strEarned.split("/");
        // Each run starts its passes from 0, also when the view is created again.
        pStatus = 0;

        // For example, "3/12" gives 3 / 12 * 100 = 25.0, and "1/3" gives 33.33…, which the int
        // cast below truncates to 33.
        final double casualLeaveStatus = (Double.parseDouble(casualSplit[0]) / Double.parseDouble(casualSplit[1])) * 100;
        final double sickLeaveStatus = (Double.parseDouble(sickSplit[0]) / Double.parseDouble(sickSplit[1])) * 100;
        final double earnedLeaveStatus = (Double.parseDouble(earnedSplit[0]) / Double.parseDouble(earnedSplit[1])) * 100;

        System.out.println("casualLeaveStatus : " + casualLeaveStatus);
        System.out.println("sickLeaveStatus : " + sickLeaveStatus);
        System.out.println("earnedLeaveStatus : " + earnedLeaveStatus);

        // Start the lengthy operation in a background thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs 101 passes, with pStatus going from 0 to 100, about 100 ms apart, so
                // roughly ten seconds. Every pass posts the same three values.
                while (pStatus <= 100) {
                    // Moves the setProgress calls onto the handler's thread, since this loop runs
                    // on a worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            pbCasualleave.setProgress((int) casualLeaveStatus);
                            pbSickleave.setProgress((int) sickLeaveStatus);
                            pbEarnedleave.setProgress((int) earnedLeaveStatus);
                        }
                    });
                    try {
                        // Sleep for 100 milliseconds.
                        // Just to display the progress slowly
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Incremented only after the sleep, so the loop ends after the pass that posts
                    // with pStatus at 100.
                    pStatus++;
                }
            }
        }).start();


    }

}
