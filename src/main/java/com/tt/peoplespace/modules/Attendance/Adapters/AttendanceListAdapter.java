/*
 * Feeds a RecyclerView with one row per daily attendance record, showing its date, weekday,
 * clock-in, clock-out and total hours. onCreateViewHolder inflates the row layout and wraps it in
 * SingleItemRowHolder, which looks up the row's text views once. onBindViewHolder then copies the
 * fields of the record at the given position into those views. The list is kept as the reference
 * passed to the constructor, and a null list gives zero rows.
 */
package com.tt.peoplespace.modules.Attendance.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.peoplespace.R;
import com.tt.peoplespace.modules.Attendance.Models.GetAttendanceResponce;
import com.tt.peoplespace.util.Utils;

import java.util.List;

public class AttendanceListAdapter extends RecyclerView.Adapter<AttendanceListAdapter.SingleItemRowHolder> {
    private List<GetAttendanceResponce.TodayAttendanceData> itemsList;
    private Activity mContext;

    public AttendanceListAdapter(Activity mContext, List<GetAttendanceResponce.TodayAttendanceData> itemsList) {
        this.itemsList = itemsList;
        this.mContext = mContext;
    }
    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout is inflated with no parent, so its root layout params are dropped; the next
        // line sets full-width, content-height params so each row spans the list.
        View v = LayoutInflater.from(mContext).inflate(R.layout.attendance_recycler_item, null, false);
        v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }
    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {
        GetAttendanceResponce.TodayAttendanceData singleItem = itemsList.get(i);
        holder.tvDate.setText(singleItem.getAd_date());
        // The weekday is derived by Utils.getDayOfDate from the same date string shown in tvDate.
        holder.tvDay.setText(Utils.getDayOfDate(singleItem.getAd_date()));
        holder.tvClockINTime.setText(singleItem.getAd_clockin());
        holder.tvClockOUITime.setText(singleItem.getAd_clockout());
        holder.tvTotalHours.setText(singleItem.getTotal_hours());
    }
    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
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
            // Lookups happen once per holder, so bind calls reuse these references as rows are
            // recycled.
            this.tvDate = view.findViewById(R.id.tvDate);
            this.tvDay = view.findViewById(R.id.tvDay);
            this.tvClockINTime = view.findViewById(R.id.tvClockINTime);
            this.tvClockOUITime = view.findViewById(R.id.tvClockOUITime);
            this.tvTotalHours = view.findViewById(R.id.tvTotalHours);
            this.view = view;
        }
    }
}
