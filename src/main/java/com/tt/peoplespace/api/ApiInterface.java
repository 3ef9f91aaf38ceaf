/*
 * Declares the Retrofit calls to the backend. Every JSON method posts a caller-built String body
 * to the same "app_control" endpoint with a JSON content type, and only the declared response
 * model differs, so which operation runs depends on the body's content, not the URL. The single
 * multipart method is the exception, picking its operation through the URL path.
 */
package com.tt.peoplespace.api;

import com.tt.peoplespace.modules.Attendance.Models.AddAttendanceRespond;
import com.tt.peoplespace.modules.Attendance.Models.GetAttendanceResponce;
import com.tt.peoplespace.modules.Forgotpassword.Models.ForgotResponce;
import com.tt.peoplespace.modules.Home.Models.DaywiseResponce;
import com.tt.peoplespace.modules.Home.Models.MonthwiseResponce;
import com.tt.peoplespace.modules.Leave.Models.ApplyLeaveResponce;
import com.tt.peoplespace.modules.Leave.Models.ApplyPermissionResponce;
import com.tt.peoplespace.modules.Leave.Models.LeaveDetailsResponce;
import com.tt.peoplespace.modules.Leave.Models.LeaveResponce;
import com.tt.peoplespace.modules.Login.Models.LoginResponse;
import com.tt.peoplespace.modules.Profile.Models.ChangePasswordResponce;
import com.tt.peoplespace.modules.Profile.Models.ProfileResponce;
import com.tt.peoplespace.modules.Profile.Models.UpdateProfileResponce;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterface {

    /**
     * The caller passes finished JSON text; how a String body is encoded depends on the converter
     * registered with the Retrofit instance.
     */
    @Headers("Content-Type: application/json")
    @POST("app_control")
    Call<LeaveResponce> LeaveRequest(@Body String body);

    /**
     * The Call type parameter alone decides which model the shared endpoint's response is parsed
     * into, so a body must be sent through the method whose model matches that operation.
     */
    @Headers("Content-Type: application/json")
    @POST("app_control")
    Call<LoginResponse> loginReguest(@Body String body);

    @Headers("Content-Type: application/json")
    @POST("app_control")
    Call<ForgotResponce> forgotRequest(@Body String body);

    @Headers("Content-Type: application/json")
    @POST("app_control")
    Call<ProfileResponce> ProfileRequest(@Body String body);

    @Headers("Content-Type: application/json")
    @POST("app_control")
    Call<UpdateProfileResponce> UpdateProfileRequest(@Body String body);

    @Headers("Content-Type: application/json")
    @POST("app_control")
    Call<LeaveDetailsResponce> leaveDetailsRequest(@Body String body);

    @Headers("Content-Type: application/json")
    @POST("app_control")
    Call<ApplyPermissionResponce> applyPermissionRequest(@Body String body);

    @Headers("Content-Type: application/json")
    @POST("app_control")
    Call<ApplyLeaveResponce> applyLeaveRequest(@Body String body);

    @Headers("Content-Type: application/json")
    @POST("app_control")
    Call<GetAttendanceResponce> getAttendaceRequest(@Body String body);

    @Headers("Content-Type: application/json")
    @POST("app_control")
    Call<AddAttendanceRespond> attendancerequest(@Body String body);

    @Headers("Content-Type: application/json")
    @POST("app_control")
    Call<ChangePasswordResponce> passwordRequest(@Body String body);

    @Headers("Content-Type: application/json")
    @POST("app_control")
    Call<MonthwiseResponce> monthwiseRequest(@Body String body);

    @Headers("Content-Type: application/json")
    @POST("app_control")
    Call<DaywiseResponce> daywiseRequest(@Body String body);

    /**
     * The path ends in PROFILE_UPDATE_CODE, so the operation is chosen by URL; the file part
     * carries its own name and headers from MultipartBody.Part, while emp_id goes out as a part
     * named "ed_id".
     */
    @Multipart
    @POST("app_control/" + ApiCodeConfig.PROFILE_UPDATE_CODE)
    Call<UpdateProfileResponce> profileUpdateWithImage(@Part MultipartBody.Part file, @Part("ed_id") RequestBody emp_id);

}
