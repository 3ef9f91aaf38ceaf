/*
 * Hosts the attendance screen and switches between a daily and a monthly view with two image
 * buttons. Two flags record which view is selected. Each button click sets both flags, swaps the
 * two buttons' selected and unselected backgrounds, and shows a new child fragment through
 * Utils.replaceFragment under one shared tag. When the view is first built, the daily fragment is
 * shown at once, matching the initial flag values.
 */
package com.tt.peoplespace.modules.Attendance.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.tt.peoplespace.R;
import com.tt.peoplespace.util.Utils;

public class AttendanceFragment extends Fragment {

    private ImageButton imgbtnDaily, imgbtnMonthly;
    /**
     * Exactly one of these two flags is true after any click; they start with daily selected,
     * which matches the fragment loaded at the end of initComponent.
     */
    private boolean isDailyEnabled = true;
    private boolean isMonthlyEnabled = false;

    public AttendanceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_attendance, container, false);
        // Runs after inflation because it looks up the buttons in the inflated view and already
        // needs getActivity() for the first fragment swap.
        initComponent(view);
        return view;
    }

    private void initComponent(View view) {
        imgbtnDaily   =   view.findViewById(R.id.btnDaily);
        imgbtnMonthly =   view.findViewById(R.id.btnMonthly);
        // A Daily click always shows daily: if daily is showing it loads it again, otherwise it
        // returns to daily.
        imgbtnDaily.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                if(isDailyEnabled){
                    isDailyEnabled = true;
                    isMonthlyEnabled = false;
                    imgbtnDaily.setBackgroundResource(R.drawable.daily_select);
                    imgbtnMonthly.setBackgroundResource(R.drawable.monthly_unselect);
                    // A new instance is made on every click, so the daily view is rebuilt from
                    // scratch rather than restored.
                    Attendance_DailyFragment fragment = new Attendance_DailyFragment();
                    Utils.replaceFragment(fragment, getActivity().getSupportFragmentManager(), "Attendance Fragement");
                } else if(!isDailyEnabled){
                    isDailyEnabled = true;
                    isMonthlyEnabled = false;
                    imgbtnDaily.setBackgroundResource(R.drawable.daily_select);
                    imgbtnMonthly.setBackgroundResource(R.drawable.monthly_unselect);
                    Attendance_DailyFragment fragment = new Attendance_DailyFragment();
                    Utils.replaceFragment(fragment, getActivity().getSupportFragmentManager(), "Attendance Fragement");
                }
            }
        });
        // Mirrors the Daily button, so pressing Monthly while monthly is shown loads monthly
        // again.
        imgbtnMonthly.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                if(isMonthlyEnabled){
                    isDailyEnabled = false;
                    isMonthlyEnabled = true;
                    imgbtnDaily.setBackgroundResource(R.drawable.daily_unselect);
                    imgbtnMonthly.setBackgroundResource(R.drawable.monthly_select);
                    // Each press creates a fresh monthly fragment, and that fragment requests its
                    // data again when its view is created.
                    Attendance_MonthlyFragment fragment = new Attendance_MonthlyFragment();
                    Utils.replaceFragment(fragment, getActivity().getSupportFragmentManager(), "Attendance Fragement");
                } else if(!isMonthlyEnabled){
                    isDailyEnabled = false;
                    isMonthlyEnabled = true;
                    imgbtnDaily.setBackgroundResource(R.drawable.daily_unselect);
                    imgbtnMonthly.setBackgroundResource(R.drawable.monthly_select);
                    Attendance_MonthlyFragment fragment = new Attendance_MonthlyFragment();
                    Utils.replaceFragment(fragment, getActivity().getSupportFragmentManager(), "Attendance Fragement");
                }

            }
        });
        // Loads the daily view without a click so the screen is not empty when it first appears;
        // the same tag is used as in the button handlers.
        Attendance_DailyFragment fragment = new Attendance_DailyFragment();
        Utils.replaceFragment(fragment, getActivity().getSupportFragmentManager(), "Attendance Fragement");


    }
}
