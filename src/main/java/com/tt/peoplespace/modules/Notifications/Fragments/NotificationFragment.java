/*
 * Shows the signed-in user's leave requests in a list, or a no-data text when there are none. When
 * a network is up, onCreateView inflates the views and calls NotificationAPI, which posts a
 * leave_1_0 request as JSON and fills the list from the reply. When offline, it shows a warning
 * dialog and sends nothing. The two view fields are set before the request goes out, because the
 * reply callback writes to them.
 */
package com.tt.peoplespace.modules.Notifications.Fragments;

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
import com.tt.peoplespace.modules.Leave.Models.LeaveRequest;
import com.tt.peoplespace.modules.Leave.Models.LeaveResponce;
import com.tt.peoplespace.modules.Notifications.Adapters.NotificationListAdapter;
import com.tt.peoplespace.util.PreferencesSession;
import com.tt.peoplespace.util.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Notification tab: the user's leave requests with their status, from leave_1_0.
 */
public class NotificationFragment extends Fragment {

    private RecyclerView rvNotification;
    private TextView tvNoData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        rvNotification = view.findViewById(R.id.rvNotification);
        tvNoData = view.findViewById(R.id.tvNoData);
        if (Utils.isNetworkConnected(getActivity())) {
            NotificationAPI();
        } else {
            Utils.showDialog(getString(R.string.str_Warning_title), getString(R.string.str_internet), getActivity());
        }
        return view;
    }

    private void NotificationAPI() {
        // The user can't cancel this spinner, so both onResponse and onFailure cancel it.
        final ProgressDialog progressDialog = Utils.showProgressDialog(getActivity());
        LeaveRequest leaveRequest = new LeaveRequest();
        leaveRequest.setAppVersion(ApiCodeConfig.APPVERSION_CODE);
        leaveRequest.setApiCode(ApiCodeConfig.LEAVE_CODE);
        leaveRequest.setAppKey(ApiCodeConfig.APP_KEY);
        LeaveRequest.Post_data postdatas = leaveRequest.new Post_data();
        // ed_id is the id saved at login; with no session it sends "DEFAULT".
        postdatas.setEd_id(PreferencesSession.getStringSession(getActivity(), "PREF_USER_ID", "DEFAULT"));
        postdatas.setFromDate("");
        postdatas.setToDate("");
        leaveRequest.setPost_data(postdatas);

        // Utils sets up the callbacks to run on the main thread, so they touch the views directly.
        Utils.getInterfaceService().LeaveRequest(new Gson().toJson(leaveRequest)).enqueue(new Callback<LeaveResponce>() {
            @Override
            public void onResponse(Call<LeaveResponce> call, Response<LeaveResponce> response) {
                progressDialog.cancel();
                LeaveResponce leavesresult = response.body();
                // The method returns early on a null body, which Retrofit gives for a non-2xx
                // status, or on any apistatus other than "success" after trimming. In that case no
                // message is shown and the views stay as the layout has them.
                if (leavesresult == null || !"success".equals(leavesresult.getResult().getApistatus().trim())) {
                    return;
                }
                List<LeaveResponce.result.Resp_data.TodayLeaveData> leaveArr = leavesresult.getResult().getResp_data().getLeaveData();
                // An empty list shows tvNoData and hides the list, and a non-empty one does the
                // reverse, so exactly one of the two is visible.
                boolean empty = leaveArr.isEmpty();
                tvNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
                rvNotification.setVisibility(empty ? View.GONE : View.VISIBLE);
                rvNotification.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                rvNotification.setAdapter(new NotificationListAdapter(getActivity(), leaveArr));
            }

            @Override
            public void onFailure(Call<LeaveResponce> call, Throwable t) {
                // A network failure only removes the spinner; nothing is shown to the user.
                progressDialog.cancel();
            }
        });
    }
}
