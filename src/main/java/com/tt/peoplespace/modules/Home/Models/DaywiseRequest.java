/*
 * Carries a request's app version, API code and app key together with a nested Post_data holding
 * an ed_id and a date, all as plain strings with a getter and setter each. Post_data is a
 * non-static inner class, so an instance is made through an existing request, as in request.new
 * Post_data(), and then attached with setPost_data.
 */
package com.tt.peoplespace.modules.Home.Models;

public class DaywiseRequest {

    private String appVersion;

    private String apiCode;

    private Post_data post_data;

    private String appKey;

    public String getAppversion ()
    {
        return appVersion;
    }

    public void setAppversion (String appVersion)
    {
        this.appVersion = appVersion;
    }

    public String getApicode ()
    {
        return apiCode;
    }

    public void setApicode (String apiCode)
    {
        this.apiCode = apiCode;
    }

    public Post_data getPost_data ()
    {
        return post_data;
    }

    public void setPost_data (Post_data post_data)
    {
        this.post_data = post_data;
    }

    public String getAppkey ()
    {
        return appKey;
    }

    public void setAppkey (String appKey)
    {
        this.appKey = appKey;
    }

    public class Post_data
    {
        private String ed_id;

        /**
         * Stored exactly as given; nothing here checks its form.
         */
        private String date;

        public String getEd_id ()
        {
            return ed_id;
        }

        public void setEd_id (String ed_id)
        {
            this.ed_id = ed_id;
        }

        public String getDate ()
        {
            return date;
        }

        public void setDate (String date)
        {
            this.date = date;
        }

    }
}
