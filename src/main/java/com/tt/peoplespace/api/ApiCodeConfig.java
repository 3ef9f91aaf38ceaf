/*
 * Holds the string constants shared by the API layer: an app version, operation codes in two
 * naming schemes, and app key and id values.
 */
package com.tt.peoplespace.api;

public class ApiCodeConfig {
    public static final String APPVERSION_CODE = "1.0";
    /**
     * Codes in the SHY-XXX-101 scheme; none of them is referenced by ApiInterface.
     */
    public static final String CATEGORY_CODE = "SHY-CAT-101";
    public static final String POST_MESSAGE_CODE = "SHY-UPD-101";
    public static final String FORGOT_PASSWORD_OTP_REQUEST_CODE = "SHY-VMN-101";
    public static final String OTP_CODE = "SHY-VOD-101";
    public static final String RESEND_OTP_CODE = "SHY-ROD-101";
    public static final String HISTORY_List_CODE = "SHY-UPH-101";
    public static final String Notification_List_CODE = "SHY-NCH-101";
    public static final String UPDATE_DEVICE_TOKEN_AND_NOTIFICATION_STATUS = "SHY-UDT-101";
    public static final String UPDATE_USER_POST_STATUS = "SHY-UUS-101";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_ID = "YOUR_APP_ID";

    /**
     * Lowercase codes ending in _1_0, one per backend operation; PROFILE_UPDATE_CODE is also used
     * by ApiInterface as the path segment for the profile image upload, so changing it changes
     * that URL.
     */
    public static final String LOGIN_CODE = "login_1_0";
    public static final String FORGOT_CODE = "forgot_password_1_0";
    public static final String PROFILE_CODE = "profile_data_1_0";
    public static final String PROFILE_UPDATE_CODE = "profile_update_1_0";
    public static final String LEAVE_CODE = "leave_1_0";
    public static final String EMPLOYEE_LEAVE_CODE = "employee_leaves_1_0";
    public static final String ADD_LEAVE_CODE = "add_leave_1_0";
    public static final String ADD_PERMISSION_CODE = "add_permission_1_0";
    public static final String GET_ATTENDANCE_CODE = "attendance_1_0";
    public static final String ATTENDANCE_CODE = "add_attendance_1_0";
    public static final String ATTENDANCE_UPDATE_CODE = "update_attendance_1_0";
    public static final String CHANGE_PASSWORD_CODE = "change_password_1_0";
    public static final String MONTHWISE_CODE = "month_attendance_1_0";
    public static final String DAYWISE_CODE = "day_attendance_1_0";


}
