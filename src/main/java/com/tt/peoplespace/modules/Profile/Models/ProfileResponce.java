/*
 * Holds the profile reply as Gson reads it, reached through getResult, getResp_data and
 * getProfileData down to a single ProfileData of strings. Nothing here is parsed or checked: each
 * getter hands back the raw JSON string, so dates, ids and the status arrive as text. A caller
 * must check each level for null before going down to the next.
 */
package com.tt.peoplespace.modules.Profile.Models;

/**
 * Reply of profile_data_1_0: the employee's profile, ed_image the URL of the picture. Gson fills it
 * by field name, so any level may be null.
 */
public class ProfileResponce {

    /**
     * Gson matches each field to the JSON key of the same name, so renaming a field, or the server
     * changing a key, leaves that field null without any error.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public class Result {
        private String apistatus;
        private Resp_data resp_data;

        public String getApistatus() {
            return apistatus;
        }

        public Resp_data getResp_data() {
            return resp_data;
        }
    }

    public class Resp_data {
        /**
         * The key read here is profileData, in camel case, unlike the snake-case keys of
         * ProfileData.
         */
        private ProfileData profileData;

        public ProfileData getProfileData() {
            return profileData;
        }
    }

    public class ProfileData {
        private String ed_id;
        private String dgm_id;
        private String dpm_id;
        private String ed_device_token;
        private String ed_emp_address;
        private String ed_firstname;
        private String ed_lastname;
        private String ed_emp_bloodgroup;
        /**
         * ed_emp_dob and ed_emp_doj stay strings in whatever format the server sends; nothing here
         * parses them.
         */
        private String ed_emp_dob;
        private String ed_emp_company_name;
        private String ed_emp_contact_person;
        private String ed_emp_doj;
        private String ed_emp_email;
        private String ed_emp_emergency_no;
        private String ed_emp_files;
        private String ed_emp_phone;
        private String ed_emp_id;
        private String ed_status;
        private String ed_image;

        /**
         * Getters only: Gson sets the private fields directly, and nothing in this class changes
         * them afterwards.
         */
        public String getEd_id() {
            return ed_id;
        }

        public String getDgm_id() {
            return dgm_id;
        }

        public String getDpm_id() {
            return dpm_id;
        }

        public String getEd_device_token() {
            return ed_device_token;
        }

        public String getEd_emp_address() {
            return ed_emp_address;
        }

        public String getEd_firstname() {
            return ed_firstname;
        }

        public String getEd_lastname() {
            return ed_lastname;
        }

        public String getEd_emp_bloodgroup() {
            return ed_emp_bloodgroup;
        }

        public String getEd_emp_dob() {
            return ed_emp_dob;
        }

        public String getEd_emp_company_name() {
            return ed_emp_company_name;
        }

        public String getEd_emp_contact_person() {
            return ed_emp_contact_person;
        }

        public String getEd_emp_doj() {
            return ed_emp_doj;
        }

        public String getEd_emp_email() {
            return ed_emp_email;
        }

        public String getEd_emp_emergency_no() {
            return ed_emp_emergency_no;
        }

        public String getEd_emp_files() {
            return ed_emp_files;
        }

        public String getEd_emp_phone() {
            return ed_emp_phone;
        }

        public String getEd_emp_id() {
            return ed_emp_id;
        }

        public String getEd_status() {
            return ed_status;
        }

        public String getEd_image() {
            return ed_image;
        }
    }
}
