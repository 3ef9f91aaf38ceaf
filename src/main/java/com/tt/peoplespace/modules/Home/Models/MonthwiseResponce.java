/*
 * Models a reply in three levels: the top object holds a Result, Result holds the status, app
 * version, API code and a Resp_data, and Resp_data holds a list of Data rows. Each Data row
 * carries a date, clock-in and clock-out times and total hours, all as strings, so any arithmetic
 * on them must parse them first. Every level is a non-static inner class with plain getters and
 * setters and no checks, so a level read before it is set is null. The accessor names differ from
 * the field names, for example getClockin reads clock_in, so a field-based JSON mapper fills these
 * objects by the underscored field names.
 */
package com.tt.peoplespace.modules.Home.Models;

import java.util.List;

public class MonthwiseResponce {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public class Result
    {
        private String apistatus;

        private String appversion;

        private String apicode;

        private Resp_data resp_data;

        public String getApistatus ()
        {
            return apistatus;
        }

        public void setApistatus (String apistatus)
        {
            this.apistatus = apistatus;
        }

        public String getAppversion ()
        {
            return appversion;
        }

        public void setAppversion (String appversion)
        {
            this.appversion = appversion;
        }

        public String getApicode ()
        {
            return apicode;
        }

        public void setApicode (String apicode)
        {
            this.apicode = apicode;
        }

        public Resp_data getResp_data ()
        {
            return resp_data;
        }

        public void setResp_data (Resp_data resp_data)
        {
            this.resp_data = resp_data;
        }
    }

    public class Resp_data
    {
        /**
         * The same list reference is stored and returned, so changes made to it through a caller
         * show here.
         */
        private List<Data> data;

        public List<Data> getData ()
        {
            return data;
        }

        public void setData (List<Data> data)
        {
            this.data = data;
        }
    }

    public class Data
    {
        private String clock_in;

        private String date;

        private String clock_out;

        private String total_hours;

        public String getDate ()
        {
            return date;
        }

        public void setDate (String date)
        {
            this.date = date;
        }

        public String getClockin ()
        {
            return clock_in;
        }

        public void setClockin (String clock_in)
        {
            this.clock_in = clock_in;
        }

        public String getClockout ()
        {
            return clock_out;
        }

        public void setClockout (String clock_out)
        {
            this.clock_out = clock_out;
        }

        public String getTotalhours ()
        {
            return total_hours;
        }

        public void setTotalhours (String total_hours)
        {
            this.total_hours = total_hours;
        }
    }
}
