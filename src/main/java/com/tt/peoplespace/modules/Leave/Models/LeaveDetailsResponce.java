package com.tt.peoplespace.modules.Leave.Models;

/**
 * Reply of employee_leaves_1_0: each balance as "taken/allowed". Gson fills it by field name,
 * so any level may be null.
 */
public class LeaveDetailsResponce {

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
        private Data data;

        public Data getData() {
            return data;
        }
    }

    public class Data {
        private String casual, sick, earned;

        public String getCasual() {
            return casual;
        }

        public String getSick() {
            return sick;
        }

        public String getEarned() {
            return earned;
        }
    }
}
