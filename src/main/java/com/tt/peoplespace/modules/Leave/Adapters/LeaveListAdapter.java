/*
 * Shows leave records in a RecyclerView, one row per record, with its from and to dates, reason, a
 * leave-type label and a status button. The adapter keeps the list passed to its constructor and
 * reads from it by position on each bind. SingleItemRowHolder looks up the row views once, so
 * binding only has to fill them. Single-letter codes in each record choose the type label and the
 * status text and background.
 */
package com.tt.peoplespace.modules.Leave.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.peoplespace.R;
import com.tt.peoplespace.modules.Leave.Models.LeaveResponce;

import java.util.List;

public class LeaveListAdapter extends RecyclerView.Adapter<LeaveListAdapter.SingleItemRowHolder> {

    private List<LeaveResponce.result.Resp_data.TodayLeaveData> itemsList;
    private Activity mContext;
    private Button btnLeaveStatus;

    public LeaveListAdapter(Activity context, List<LeaveResponce.result.Resp_data.TodayLeaveData> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The row is inflated without a parent, so its root view gets no layout params from the
        // XML. The params set next give it full width and a height that wraps its content.
        View v = LayoutInflater.from(mContext).inflate(R.layout.leave_list_recycler_item, null, false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(lp);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);

        return mh;
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {

        // The position indexes straight into the list, and getItemCount keeps it within the list's
        // size.
        LeaveResponce.result.Resp_data.TodayLeaveData singleItem = itemsList.get(i);

        holder.tvFromDateList.setText(singleItem.getLd_from_date());
        holder.tvToDateList.setText(singleItem.getLd_to_date());

        System.out.println("Leave Type : " + singleItem.getLd_leave_type());

        // The type codes C, S and E select the casual, sick and earned leave labels.
        if (singleItem.getLd_leave_type().equals("C")) {

            holder.tvLeaveType.setText(R.string.tv_casual_leave);
        }
        else if (singleItem.getLd_leave_type().equals("S")) {

            holder.tvLeaveType.setText(R.string.tv_sick_leave);
        }
        else if (singleItem.getLd_leave_type().equals("E")) {

            holder.tvLeaveType.setText(R.string.tv_earned_leave);
        }

        holder.tvReasonList.setText(singleItem.getLd_reason());

        // The status codes P, A and R each set both the text and a matching background drawable
        // for pending, approved or rejected.
        if (singleItem.getLd_status().equals("P")) {

            holder.btnLeaveStatus.setText(R.string.tv_pending);
            holder.btnLeaveStatus.setBackgroundResource(R.drawable.pendingbutton);

        }else if (singleItem.getLd_status().equals("A")) {

            holder.btnLeaveStatus.setText(R.string.tv_approved);
            holder.btnLeaveStatus.setBackgroundResource(R.drawable.approvedbutton);

        }else if (singleItem.getLd_status().equals("R")) {

            holder.btnLeaveStatus.setBackgroundResource(R.drawable.rejectedbutton);
            holder.btnLeaveStatus.setText(R.string.tv_reject);

        }

    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list rather than failing.
        return (null != itemsList ? itemsList.size() : 0);
    }


    public static class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected LinearLayout llyMarkAsFake;
        protected TextView tvFromDateList, tvToDateList, tvLeaveType;
        protected TextView tvReasonList;
        protected Button btnLeaveStatus;
        protected CardView cvCall, cvRaiseYourHand, cvMarkAsFake;
        protected View view;

        /**
         * Finds the five views used in onBindViewHolder once per holder, so recycled rows reuse
         * them without searching the layout again.
         */
        public SingleItemRowHolder(View view) {
            super(view);

            tvReasonList = view.findViewById(R.id.tvReasonList);
            tvLeaveType = view.findViewById(R.id.tvLeaveType);
            tvToDateList = view.findViewById(R.id.tvToDateList);
            tvFromDateList = view.findViewById(R.id.tvFromDateList);
            btnLeaveStatus = view.findViewById(R.id.btnLeaveStatus);
            this.view = view;

        }

    }

}
