/*
 * Holds the values sent to add or update an attendance entry: the app key, version and operation
 * code, plus a nested post_data with the entry's fields. A caller fills the outer object, creates
 * post_data through it, fills that and attaches it with setPost_data.
 */
package com.tt.peoplespace.modules.Attendance.Models;

/**
 * Request body of add_attendance_1_0 and update_attendance_1_0.
 */
public class AddAttendanceRequest {

    private String appKey;
    private String appVersion;
    private String apiCode;
    private post_data post_data;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setApiCode(String apiCode) {
        this.apiCode = apiCode;
    }

    public void setPost_data(post_data post_data) {
        this.post_data = post_data;
    }

    /**
     * Inner (non-static) class, created through its request: request.new post_data().
     */
    public class post_data {
        /**
         * All six values go as strings, lat and lon included; a value that is never set stays
         * null, which Gson by default leaves out of the JSON.
         */
        private String ed_id, status, lat, lon, mode, qrCode;

        public void setEd_id(String ed_id) {
            this.ed_id = ed_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }
    }
}
