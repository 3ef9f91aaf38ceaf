/*
 * Shows today's attendance records in a RecyclerView, one row for each TodayAttendanceData with
 * its clock-in time, clock-out time and total hours. The caller supplies the Activity, used for
 * inflating, and the list; rows are bound by position straight from that list.
 */
package com.tt.peoplespace.modules.Home.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.peoplespace.R;
import com.tt.peoplespace.modules.Attendance.Models.GetAttendanceResponce;

import java.util.List;

public class AttendanceListHomeAdapter extends RecyclerView.Adapter<AttendanceListHomeAdapter.SingleItemRowHolder> {

    private List<GetAttendanceResponce.TodayAttendanceData> itemsList;
    private Activity mContext;

    public AttendanceListHomeAdapter(Activity context, List<GetAttendanceResponce.TodayAttendanceData> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated with a null parent, so the root's own layout params are dropped; the params set
        // below give full width and content height.
        View v = LayoutInflater.from(mContext).inflate(R.layout.attendance_home_recycler_item
                , null, false);

        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(lp);

        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;

    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int position) {

        // Values are set exactly as the response model returns them, with no formatting here.
        GetAttendanceResponce.TodayAttendanceData mInfo = itemsList.get(position);
        holder.tvClockINTime.setText(mInfo.getAd_clockin());
        holder.tvClockOUTTime.setText(mInfo.getAd_clockout());
        holder.tvWorkingHrs.setText(mInfo.getTotal_hours());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return (null != itemsList ? itemsList.size() : 0);
    }

    /**
     * Looks up the three TextViews once for each row, so binding does not search the view tree
     * again.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView tvClockINTime, tvClockOUTTime, tvWorkingHrs;
        protected View view;

        public SingleItemRowHolder(View v) {
            super(v);
            this.tvClockINTime = v.findViewById(R.id.tvClockINTime);
            this.tvClockOUTTime = v.findViewById(R.id.tvClockOUTTime);
            this.tvWorkingHrs = v.findViewById(R.id.tvWorkingHrs);
            this.view = v;
        }

    }

}
