/*
 * Lets the user pick a calendar date and hands it back to the fragment that opened this dialog.
 * The dialog opens on today's date. When the user confirms, onDateSet formats the date as
 * MM/dd/yyyy and passes it to the target fragment's onActivityResult with RESULT_OK. A target
 * fragment and request code must be set before the dialog is shown.
 */
package com.tt.peoplespace.modules.Leave.Fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerFragment extends AppCompatDialogFragment implements DatePickerDialog.OnDateSetListener {
    private static final String TAG = "DatePickerFragment";
     /**
      * Holds the picked date. Only year, month and day are set on it, so the time of day is left
      * over from when the fragment was built; the format below does not print that time.
      */
     final Calendar calendar = Calendar.getInstance();


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A fresh Calendar, so the dialog always opens on the current day rather than on an
        // earlier pick.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);


        // Month is zero-based in both the callback and Calendar. A month of 2 with day 5 formats
        // as 03/05 followed by a slash and the four-digit year.
        String myFormat = "MM/dd/yyyy";

        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);

        String selectedDate = sdf.format(calendar.getTime());
        Log.d(TAG, "onDateSet: " + selectedDate);
        Intent intent = new Intent().putExtra("selectedDate",selectedDate);
        // The date comes back in the "selectedDate" extra. getTargetFragment() is used without a
        // check, so a target must have been set.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);

    }

}
