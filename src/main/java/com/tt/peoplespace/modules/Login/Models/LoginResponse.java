package com.tt.peoplespace.modules.Login.Models;

/**
 * Plain holder for the login reply. Every field starts null and changes only through its setter,
 * with no checks or conversion, so callers must expect null at each level: result, then resp_data,
 * then each field.
 */
public class LoginResponse {

    /**
     * Null until setResult runs, so getResult() can return null.
     */
    private Result result;

    /**
     * @return The result
     */
    public Result getResult() {
        return result;
    }

    /**
     * @param result The result
     */
    public void setResult(Result result) {
        this.result = result;
    }


    /**
     * Static nested class: it can be created without a LoginResponse instance, unlike Resp_data
     * below.
     */
    public static class Result {

        private String apiCode;
        private String appVersion;
        /**
         * Kept as a raw string; this class gives no meaning to its values, so any comparison is up
         * to the caller.
         */
        private String apistatus;

        /**
         * @return The apiCode
         */
        public String getApiCode() {
            return apiCode;
        }

        /**
         * @param apiCode The apiCode
         */
        public void setApiCode(String apiCode) {
            this.apiCode = apiCode;
        }

        /**
         * @return The appVersion
         */
        public String getAppVersion() {
            return appVersion;
        }

        /**
         * @param appVersion The appVersion
         */
        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        /**
         * Declared among the accessors but is an ordinary field of Result. It is typed as the
         * outer class's Resp_data, which Result itself does not nest.
         */
        private Resp_data resp_data;

        /**
         * @return The apistatus
         */
        public String getApistatus() {
            return apistatus;
        }

        /**
         * @param apistatus The apistatus
         */
        public void setApistatus(String apistatus) {
            this.apistatus = apistatus;
        }

        /**
         * @return The resp_data
         */
        public Resp_data getResp_data() {
            return resp_data;
        }

        /**
         * @param resp_data The resp_data
         */
        public void setResp_data(Resp_data resp_data) {
            this.resp_data = resp_data;
        }

    }

    /**
     * Inner (non-static) class, unlike Result. Each instance holds a reference to an enclosing
     * LoginResponse, and creating one directly takes response.new Resp_data().
     */
    public class Resp_data {

        private String reason;

        public String getReason() {
            return reason;
        }

        public String getMessage() {
            return message;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Declared after its accessors, which is legal in Java. It starts null like every other
         * field here.
         */
        private String message;
        /**
         * All values below, ids and dates included, are stored as plain strings. Any parsing is
         * left to the reader of this object.
         */
        private String ed_id;
        private String ed_firstname;
        private String ed_lastname;
        private String ed_password;
        private String ed_emp_email;
        private String ed_emp_phone;
        private String ed_emp_id;
        private String ed_emp_doj;
        private String ed_emp_company_name;
        private String dpm_id;
        private String dgm_id;
        private String ed_emp_dob;
        private String ed_emp_bloodgroup;
        private String ed_emp_contact_person;
        private String ed_emp_emergency_no;
        private String ed_emp_address;
        private String ed_emp_files;
        private String ed_status;
        private String ed_device_token;

        /**
         * @return The ed_id
         */
        public String getEd_id() {
            return ed_id;
        }

        /**
         * @param ed_id The ed_id
         */
        public void setEd_id(String ed_id) {
            this.ed_id = ed_id;
        }

        /**
         * @return The ed_firstname
         */
        public String getEd_firstname() {
            return ed_firstname;
        }

        /**
         * @param ed_firstname The ed_firstname
         */
        public void setEd_firstname(String ed_firstname) {
            this.ed_firstname = ed_firstname;
        }

        /**
         * @return The ed_lastname
         */
        public String getEd_lastname() {
            return ed_lastname;
        }

        /**
         * @param ed_lastname The ed_lastname
         */
        public void setEd_lastname(String ed_lastname) {
            this.ed_lastname = ed_lastname;
        }

        /**
         * @return The ed_password
         */
        public String getEd_password() {
            return ed_password;
        }

        /**
         * @param ed_password The ed_password
         */
        public void setEd_password(String ed_password) {
            this.ed_password = ed_password;
        }

        /**
         * @return The ed_emp_email
         */
        public String getEd_emp_email() {
            return ed_emp_email;
        }

        /**
         * @param ed_emp_email The ed_emp_email
         */
        public void setEd_emp_email(String ed_emp_email) {
            this.ed_emp_email = ed_emp_email;
        }

        /**
         * @return The ed_emp_phone
         */
        public String getEd_emp_phone() {
            return ed_emp_phone;
        }

        /**
         * @param ed_emp_phone The ed_emp_phone
         */
        public void setEd_emp_phone(String ed_emp_phone) {
            this.ed_emp_phone = ed_emp_phone;
        }

        /**
         * @return The ed_emp_id
         */
        public String getEd_emp_id() {
            return ed_emp_id;
        }

        /**
         * @param ed_emp_id The ed_emp_id
         */
        public void setEd_emp_id(String ed_emp_id) {
            this.ed_emp_id = ed_emp_id;
        }

        /**
         * @return The ed_emp_doj
         */
        public String getEd_emp_doj() {
            return ed_emp_doj;
        }

        /**
         * @param ed_emp_doj The ed_emp_doj
         */
        public void setEd_emp_doj(String ed_emp_doj) {
            this.ed_emp_doj = ed_emp_doj;
        }

        /**
         * @return The ed_emp_company_name
         */
        public String getEd_emp_company_name() {
            return ed_emp_company_name;
        }

        /**
         * @param ed_emp_company_name The ed_emp_company_name
         */
        public void setEd_emp_company_name(String ed_emp_company_name) {
            this.ed_emp_company_name = ed_emp_company_name;
        }

        /**
         * @return The dpm_id
         */
        public String getDpm_id() {
            return dpm_id;
        }

        /**
         * @param dpm_id The dpm_id
         */
        public void setDpm_id(String dpm_id) {
            this.dpm_id = dpm_id;
        }

        /**
         * @return The dgm_id
         */
        public String getDgm_id() {
            return dgm_id;
        }

        /**
         * @param dgm_id The dgm_id
         */
        public void setDgm_id(String dgm_id) {
            this.dgm_id = dgm_id;
        }

        /**
         * @return The ed_emp_dob
         */
        public String getEd_emp_dob() {
            return ed_emp_dob;
        }

        /**
         * @param ed_emp_dob The ed_emp_dob
         */
        public void setEd_emp_dob(String ed_emp_dob) {
            this.ed_emp_dob = ed_emp_dob;
        }

        /**
         * @return The ed_emp_bloodgroup
         */
        public String getEd_emp_bloodgroup() {
            return ed_emp_bloodgroup;
        }

        /**
         * @param ed_emp_bloodgroup The ed_emp_bloodgroup
         */
        public void setEd_emp_bloodgroup(String ed_emp_bloodgroup) {
            this.ed_emp_bloodgroup = ed_emp_bloodgroup;
        }

        /**
         * @return The ed_emp_contact_person
         */
        public String getEd_emp_contact_person() {
            return ed_emp_contact_person;
        }

        /**
         * @param ed_emp_contact_person The ed_emp_contact_person
         */
        public void setEd_emp_contact_person(String ed_emp_contact_person) {
            this.ed_emp_contact_person = ed_emp_contact_person;
        }

        /**
         * @return The ed_emp_emergency_no
         */
        public String getEd_emp_emergency_no() {
            return ed_emp_emergency_no;
        }

        /**
         * @param ed_emp_emergency_no The ed_emp_emergency_no
         */
        public void setEd_emp_emergency_no(String ed_emp_emergency_no) {
            this.ed_emp_emergency_no = ed_emp_emergency_no;
        }

        /**
         * @return The ed_emp_address
         */
        public String getEd_emp_address() {
            return ed_emp_address;
        }

        /**
         * @param ed_emp_address The ed_emp_address
         */
        public void setEd_emp_address(String ed_emp_address) {
            this.ed_emp_address = ed_emp_address;
        }

        /**
         * @return The ed_emp_files
         */
        public String getEd_emp_files() {
            return ed_emp_files;
        }

        /**
         * @param ed_emp_files The ed_emp_files
         */
        public void setEd_emp_files(String ed_emp_files) {
            this.ed_emp_files = ed_emp_files;
        }

        /**
         * @return The ed_status
         */
        public String getEd_status() {
            return ed_status;
        }

        /**
         * @param ed_status The ed_status
         */
        public void setEd_status(String ed_status) {
            this.ed_status = ed_status;
        }

        /**
         * @return The ed_device_token
         */
        public String getEd_device_token() {
            return ed_device_token;
        }

        /**
         * @param ed_device_token The ed_device_token
         */
        public void setEd_device_token(String ed_device_token) {
            this.ed_device_token = ed_device_token;
        }

    }
}
