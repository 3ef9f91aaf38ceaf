package com.tt.peoplespace.modules.Home.Models;

/**
 * Reply of day_attendance_1_0: the day's first clock-in, last clock-out and hours. Gson fills it
 * by field name, so any level may be null.
 */
public class DaywiseResponce {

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
        private String clock_in, clock_out, total_hours;

        public String getCheckin() {
            return clock_in;
        }

        public String getCheckout() {
            return clock_out;
        }

        public String getTotalhours() {
            return total_hours;
        }
    }
}
