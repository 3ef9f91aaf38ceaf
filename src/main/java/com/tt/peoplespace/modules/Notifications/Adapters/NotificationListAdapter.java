/*
 * Binds a list of leave entries to RecyclerView rows. Each row shows from and to dates, a leave
 * type, a reason and a status button whose label and background come from a one-letter status
 * code. onCreateViewHolder inflates the row layout and wraps it in SingleItemRowHolder, which
 * looks up the row's views once. onBindViewHolder then fills those views from the item at the
 * given position.
 */
package com.tt.peoplespace.modules.Notifications.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.peoplespace.R;
import com.tt.peoplespace.modules.Leave.Models.LeaveResponce;

import java.util.List;


public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.SingleItemRowHolder>
{
    /**
     * Kept as the same list reference passed to the constructor; a null list gives zero rows in
     * getItemCount.
     */
    private List<LeaveResponce.result.Resp_data.TodayLeaveData> itemsList;
    private Activity mContext;

    private Button btnLeaveStatus;


    public NotificationListAdapter(Activity context, List<LeaveResponce.result.Resp_data.TodayLeaveData> itemsList)
    {
        this.itemsList = itemsList;
        this.mContext = context;

    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflating with a null parent drops the layout params of the row's root, so the next line
        // sets a full-width, wrap-height size explicitly.
        View v = LayoutInflater.from(mContext).inflate(R.layout.notification_recycler_item, null);
        v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;

    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int i)
    {
        LeaveResponce.result.Resp_data.TodayLeaveData singleItem = itemsList.get(i);

        holder.tvFromDateList.setText(singleItem.getLd_from_date());
        holder.tvToDateList.setText(singleItem.getLd_to_date());

        System.out.println("Leave Type : "+singleItem.getLd_leave_type());
        // Codes C, S and E map to the casual, sick and earned leave strings. Any other code leaves
        // the text as it was from the holder's previous binding. equals is called on the returned
        // value, so a null leave type throws.
        if(singleItem.getLd_leave_type().equals("C")){
            holder.tvLeaveType.setText(R.string.tv_casual_leave);
        }
        else if (singleItem.getLd_leave_type().equals("S")) {
            holder.tvLeaveType.setText(R.string.tv_sick_leave);
        }else if (singleItem.getLd_leave_type().equals("E")) {
            holder.tvLeaveType.setText(R.string.tv_earned_leave);
        }
        holder.tvReasonList.setText(singleItem.getLd_reason());
        // P, A and R pick the pending, approved and rejected label and drawable; for example, "A"
        // shows tv_approved on approvedbutton. Other codes leave the button as it was last bound.
        if(singleItem.getLd_status().equals("P"))
        {
            holder.btnLeaveStatus.setText(R.string.tv_pending);
            holder.btnLeaveStatus.setBackgroundResource(R.drawable.pendingbutton);
        }
        else if (singleItem.getLd_status().equals("A"))
        {
            holder.btnLeaveStatus.setText(R.string.tv_approved);
            holder.btnLeaveStatus.setBackgroundResource(R.drawable.approvedbutton);
        }
        else if (singleItem.getLd_status().equals("R"))
        {
            holder.btnLeaveStatus.setBackgroundResource(R.drawable.rejectedbutton);
            holder.btnLeaveStatus.setText(R.string.tv_reject);
        }
    }

    @Override
    public int getItemCount() {
        return (null != itemsList ? itemsList.size() : 0);
    }

    /**
     * Stores the row's views found by id when the row is created, so each bind reuses them without
     * searching again.
     */
    public static class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView tvReasonList,tvLeaveType,tvToDateList,tvFromDateList;
        protected Button btnLeaveStatus;
        protected View view;


        public SingleItemRowHolder(View view) {
            super(view);

            this.tvReasonList = view.findViewById(R.id.tvReasonList);
            this.tvLeaveType = view.findViewById(R.id.tvLeaveType);
            this.tvToDateList = view.findViewById(R.id.tvToDateList);
            this.tvFromDateList = view.findViewById(R.id.tvFromDateList);
            this.btnLeaveStatus = view.findViewById(R.id.btnLeaveStatus);
            this.view = view;


        }

    }

}
