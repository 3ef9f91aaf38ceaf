package com.tt.peoplespace.modules.Profile.Models;

/**
 * Reply of change_password_1_0. Gson fills it by field name, so any level may be null.
 */
public class ChangePasswordResponce {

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
        private String reason;

        public String getReason() {
            return reason;
        }
    }
}
