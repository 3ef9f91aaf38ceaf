/*
 * Models a response in nested layers. The top object holds one result, which carries apistatus,
 * appVersion and apiCode beside a resp_data payload, and that payload holds a list of leave
 * records. Each record keeps its ids, leave type, from and to dates, reason, status and approver
 * id as plain strings, so any parsing or comparison of dates and statuses is left to the caller.
 * No field has a default, so every getter returns null until its setter has been called.
 */
package com.tt.peoplespace.modules.Leave.Models;

import java.util.List;

public class LeaveResponce {

    /**
     * The field and its type share the name result; Java keeps type names and variable names
     * apart, so both resolve here.
     */
    private result result;

    public LeaveResponce.result getResult() {
        return result;
    }

    public void setResult(LeaveResponce.result result) {
        this.result = result;
    }


    /**
     * result and Resp_data are static nested classes, so each can be built on its own without an
     * enclosing instance.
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


        // Today Leave data
        public static class Resp_data {

            /**
             * Stays null until setLeaveData is called, so a reader has to treat a missing list
             * apart from an empty one.
             */
            private List<TodayLeaveData> leaveData;

            public List<TodayLeaveData> getLeaveData() {
                return leaveData;
            }

            public void setLeaveData(List<TodayLeaveData> leaveData) {
                this.leaveData = leaveData;
            }


            // List of all Today Leave
            public class TodayLeaveData {
                /**
                 * TodayLeaveData is an inner class of Resp_data, not static, so building one by
                 * hand needs an enclosing payload, as respData.new TodayLeaveData(), and each
                 * record holds a hidden reference to that payload.
                 */
                private String ld_id;
                private String ed_id;
                private String ld_leave_type;
                /**
                 * Both dates stay raw strings in whatever format they arrive in; nothing here
                 * checks their format or that ld_from_date comes before ld_to_date.
                 */
                private String ld_from_date;
                private String ld_to_date;
                private String ld_reason;
                /**
                 * Status and leave type are free strings; no set of allowed values is enforced in
                 * this class.
                 */
                private String ld_status;
                private String ed_id_approved_by;

                public String getLd_id() {
                    return ld_id;
                }

                public void setLd_id(String ld_id) {
                    this.ld_id = ld_id;
                }

                public String getEd_id() {
                    return ed_id;
                }

                public void setEd_id(String ed_id) {
                    this.ed_id = ed_id;
                }

                public String getLd_leave_type() {
                    return ld_leave_type;
                }

                public void setLd_leave_type(String ld_leave_type) {
                    this.ld_leave_type = ld_leave_type;
                }

                public String getLd_from_date() {
                    return ld_from_date;
                }

                public void setLd_from_date(String ld_from_date) {
                    this.ld_from_date = ld_from_date;
                }

                public String getLd_to_date() {
                    return ld_to_date;
                }

                public void setLd_to_date(String ld_to_date) {
                    this.ld_to_date = ld_to_date;
                }

                public String getLd_reason() {
                    return ld_reason;
                }

                public void setLd_reason(String ld_reason) {
                    this.ld_reason = ld_reason;
                }

                public String getLd_status() {
                    return ld_status;
                }

                public void setLd_status(String ld_status) {
                    this.ld_status = ld_status;
                }

                public String getEd_id_approved_by() {
                    return ed_id_approved_by;
                }

                public void setEd_id_approved_by(String ed_id_approved_by) {
                    this.ed_id_approved_by = ed_id_approved_by;
                }
            }
        }
    }
}
