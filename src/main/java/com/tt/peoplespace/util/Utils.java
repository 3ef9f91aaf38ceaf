package com.tt.peoplespace.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tt.peoplespace.Application;
import com.tt.peoplespace.R;
import com.tt.peoplespace.api.ApiInterface;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Helpers shared by the screens: network check, dialogs, the API service, dates, fragment swaps
 * and picture orientation.
 */
public class Utils {

    /**
     * The format of getCurrentDate, of PREF_DATE and of the ad_date the server sends.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private static ApiInterface apiInterface;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showDialog(String title, String message, Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.str_ok), (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }

    public static ProgressDialog showProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.str_loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Success popup; OK closes it, and finishes the activity when finishActivity is set.
     */
    public static void showSuccessDialog(Context context, Activity activity, String title, String message, boolean finishActivity) {
        showPopup(context, activity, R.color.colorPrimary, title, message, finishActivity);
    }

    /**
     * Failure popup, the same as showSuccessDialog with its title in the failure colour.
     */
    public static void showFailureDialog(Context context, Activity activity, String title, String message, boolean finishActivity) {
        showPopup(context, activity, R.color.failure, title, message, finishActivity);
    }

    private static void showPopup(Context context, Activity activity, int titleColor, String title, String message, boolean finishActivity) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.show();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.success_dialog);
        TextView titleView = dialog.findViewById(R.id.success_title);
        titleView.setText(title);
        titleView.setTextColor(ContextCompat.getColor(context, titleColor));
        ((TextView) dialog.findViewById(R.id.success_desc)).setText(message);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(view -> {
            dialog.dismiss();
            if (finishActivity) {
                activity.finish();
            }
        });
    }

    /**
     * The service on the server named by the base_url setting. Its callbacks run on the main
     * thread, as they update views.
     */
    public static ApiInterface getInterfaceService() {
        if (apiInterface == null) {
            apiInterface = new Retrofit.Builder()
                    .baseUrl(Application.getInstance().getString(R.string.base_url))
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiInterface.class);
        }
        return apiInterface;
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(new Date());
    }

    /**
     * The weekday name of a date in getCurrentDate's format, or "" when it can't be read.
     */
    public static String getDayOfDate(String date) {
        try {
            Date day = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat("EEEE", Locale.getDefault()).format(day);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Shows the fragment in the attendance screen's container.
     */
    public static void replaceFragment(Fragment fragment, FragmentManager fragmentManager, String tag) {
        fragmentManager.beginTransaction().replace(R.id.attendanceContainer, fragment, tag).commit();
    }

    /**
     * Shows the fragment in the notification screen's container.
     */
    public static void replaceNotificationFragment(Fragment fragment, FragmentManager fragmentManager, String tag) {
        fragmentManager.beginTransaction().replace(R.id.notificationContainer, fragment, tag).commit();
    }

    /**
     * The text after the file name's last dot, or "" when it has none.
     */
    public static String getFileExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    /**
     * Turns the bitmap upright as the EXIF orientation of the picture at path says.
     */
    public static Bitmap modifyOrientation(Bitmap bitmap, String path) throws IOException {
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
