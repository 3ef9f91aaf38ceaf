/*
 * Feeds a RecyclerView with one row per monthly attendance record, showing its date, clock-in,
 * clock-out and total hours. onCreateViewHolder inflates the monthly row layout and wraps it in
 * SingleItemRowHolder, which finds the row's text views once. onBindViewHolder then fills them
 * from the record at that position. A null list yields an empty list view.
 */
package com.tt.peoplespace.modules.Attendance.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.peoplespace.R;
import com.tt.peoplespace.modules.Home.Models.MonthwiseResponce;

import java.util.List;

public class MonthlyAttendanceListAdapter extends RecyclerView.Adapter<MonthlyAttendanceListAdapter.SingleItemRowHolder> {
    private List<MonthwiseResponce.Data> itemsList;
    private Activity mContext;

    public MonthlyAttendanceListAdapter(Activity mContext, List<MonthwiseResponce.Data> itemsList) {
        this.itemsList = itemsList;
        this.mContext = mContext;
    }
    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with no parent discards the root's layout params, so the next line gives the
        // row full width and content height.
        View v = LayoutInflater.from(mContext).inflate(R.layout.attendance_monthly_recycler_item, null, false);
        v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }
    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {
        // Positions come from getItemCount, so this index is always within the list the adapter
        // was built with.
        MonthwiseResponce.Data singleItem = itemsList.get(i);
        holder.tvDate.setText(singleItem.getDate());
        holder.tvClockINTime.setText(singleItem.getClockin());
        holder.tvClockOUITime.setText(singleItem.getClockout());
        holder.tvTotalHours.setText(singleItem.getTotalhours());
    }
    @Override
    public int getItemCount() {
        // Null is treated as an empty list, so the adapter can be created before data arrives.
        return (null != itemsList ? itemsList.size() : 0);
    }
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        protected TextView tvDay;
        protected TextView tvDate;
        protected TextView tvClockINTime;
        protected TextView tvClockOUITime;
        protected TextView tvTotalHours;
        protected View view;

        public SingleItemRowHolder(View view) {
            super(view);
            // Views are found once here and reused each time onBindViewHolder recycles this row.
            this.tvDate = view.findViewById(R.id.tvDate);
            this.tvClockINTime = view.findViewById(R.id.tvClockINTime);
            this.tvClockOUITime = view.findViewById(R.id.tvClockOUITime);
            this.tvTotalHours = view.findViewById(R.id.tvTotalHours);
            this.view = view;
        }
    }
}
