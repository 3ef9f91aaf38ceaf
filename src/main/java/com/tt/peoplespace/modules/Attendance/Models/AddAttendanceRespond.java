/*
 * Holds the reply to a fingerprint attendance submission as read by FingerPrintActivity. A
 * top-level wrapper carries one result, and that result carries status, code, version and a
 * resp_data holding a server message.
 */
package com.tt.peoplespace.modules.Attendance.Models;

public class AddAttendanceRespond {

    private result result;

    public result getResult() {
        return result;
    }

    public void setResult(result result) {
        this.result = result;
    }

    /**
     * The class name is lower-case. FingerPrintActivity trims getApistatus() and compares it only
     * with "success" and "fail"; any other value gets no handling there.
     */
    public static class result {

        private String apistatus;
        private String appVersion;
        private String apiCode;
        private Resp_data resp_data;

        public String getApistatus() {
            return apistatus;
        }

        public void setApistatus(String apistatus) {
            this.apistatus = apistatus;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getApiCode() {
            return apiCode;
        }

        public void setApiCode(String apiCode) {
            this.apiCode = apiCode;
        }

        public Resp_data getResp_data() {
            return resp_data;
        }

        public void setResp_data(Resp_data resp_data) {
            this.resp_data = resp_data;
        }

        /**
         * This is a non-static inner class, so a Resp_data instance can only be made through an
         * enclosing result instance. FingerPrintActivity reads its message for the "fail" case and
         * for a successful clock-in.
         */
        public class Resp_data {

            private String message;

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }
    }
}
