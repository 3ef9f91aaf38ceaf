/*
 * Bundles app key, app version and API code with a nested Post_data that carries an ed_id and a
 * month, each a string with its own getter and setter. Because Post_data is a non-static inner
 * class, an instance needs an enclosing request, for example request.new Post_data(), before
 * setPost_data links it in.
 */
package com.tt.peoplespace.modules.Home.Models;

public class MonthwiseRequest {
    private String appKey;

    private String appVersion;

    private String apiCode;

    private Post_data post_data;

    public String getAppkey ()
    {
        return appKey;
    }

    public void setAppkey (String appKey)
    {
        this.appKey = appKey;
    }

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

    public class Post_data
    {
        private String ed_id;

        /**
         * Stored exactly as given; nothing here checks its form.
         */
        private String month;

        public String getEd_id ()
        {
            return ed_id;
        }

        public void setEd_id (String ed_id)
        {
            this.ed_id = ed_id;
        }

        public String getMonth ()
        {
            return month;
        }

        public void setMonth (String month)
        {
            this.month = month;
        }
    }
}
