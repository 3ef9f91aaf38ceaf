/*
 * Models the reply to a request for today's attendance. A top-level wrapper holds a Result with
 * apistatus, apiCode and appVersion, plus a Resp_data whose todayAttendanceData list holds one
 * record per attendance entry. Every record value, including dates, clock times, coordinates and
 * total hours, is kept as a String, so any caller doing arithmetic or date handling must parse it.
 * Both Resp_data and TodayAttendanceData are non-static inner classes of the outer type, not of
 * Result. A new instance of either therefore needs an existing GetAttendanceResponce.
 */
package com.tt.peoplespace.modules.Attendance.Models;

import java.util.List;

public class GetAttendanceResponce {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        /**
         * This is null until setResp_data is called, so callers must check it before reaching the
         * attendance list.
         */
        private Resp_data resp_data;
        private String apiCode;
        private String apistatus;
        private String appVersion;

        public String getApiCode() {
            return apiCode;
        }

        public void setApiCode(String apiCode) {
            this.apiCode = apiCode;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getApistatus() {
            return apistatus;
        }

        public void setApistatus(String apistatus) {
            this.apistatus = apistatus;
        }

        public Resp_data getResp_data() {
            return resp_data;
        }

        public void setResp_data(Resp_data resp_data) {
            this.resp_data = resp_data;
        }


    }

    /**
     * Although Result refers to this type, it is declared on the outer class. Constructing it
     * directly needs an outer instance, for example response.new Resp_data().
     */
    public class Resp_data {
        /**
         * This is null until it is set, and it may be empty. Each element is one attendance
         * record.
         */
        private List<GetAttendanceResponce.TodayAttendanceData> todayAttendanceData;

        public List<GetAttendanceResponce.TodayAttendanceData> getTodayAttendanceData() {
            return todayAttendanceData;
        }

        public void setTodayAttendanceData(List<GetAttendanceResponce.TodayAttendanceData> todayAttendanceData) {
            this.todayAttendanceData = todayAttendanceData;
        }
    }

    /**
     * One attendance entry. ad_clockin and ad_clockout are separate fields, so a record can show a
     * clock-in without a clock-out yet.
     */
    public class TodayAttendanceData {
        private String ad_id;
        private String ed_id;
        private String ad_date;
        private String ad_clockin;
        private String ad_clockout;
        /**
         * Latitude and longitude are text here, the same form in which FingerPrintActivity sends
         * lat and lon.
         */
        private String ad_lat;
        private String ad_lon;
        /**
         * This is kept as received. No hours are computed from the clock-in and clock-out fields.
         */
        private String total_hours;

        public String getAd_id() {
            return ad_id;
        }

        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
        }


        public String getEd_id() {
            return ed_id;
        }

        public void setEd_id(String ed_id) {
            this.ed_id = ed_id;
        }

        public String getAd_date() {
            return ad_date;
        }

        public void setAd_date(String ad_date) {
            this.ad_date = ad_date;
        }

        public String getAd_clockin() {
            return ad_clockin;
        }

        public void setAd_clockin(String ad_clockin) {
            this.ad_clockin = ad_clockin;
        }

        public String getAd_clockout() {
            return ad_clockout;
        }

        public void setAd_clockout(String ad_clockout) {
            this.ad_clockout = ad_clockout;
        }

        public String getAd_lat() {
            return ad_lat;
        }

        public void setAd_lat(String ad_lat) {
            this.ad_lat = ad_lat;
        }

        public String getAd_lon() {
            return ad_lon;
        }

        public void setAd_lon(String ad_lon) {
            this.ad_lon = ad_lon;
        }

        public String getTotal_hours() {
            return total_hours;
        }

        public void setTotal_hours(String total_hours) {
            this.total_hours = total_hours;
        }
    }
}
