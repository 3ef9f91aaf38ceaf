/*
 * Holds a request made of an app key, app version and API code, plus a nested payload carrying a
 * single ed_id, all as plain strings with getters and setters.
 */
package com.tt.peoplespace.modules.Leave.Models;

public class LeaveDetailsRequest {

    private String appKey;
    private String appVersion;
    private String apiCode;
    private Post_data post_data;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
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

    public Post_data getPost_data(Post_data post_data) {
        return this.post_data;
    }

    public void setPost_data(Post_data post_data) {
        this.post_data = post_data;
    }


    // Post_data
    public class Post_data {
        /**
         * Post_data is an inner class, not static, so an instance is made through an existing
         * request, as request.new Post_data(), and then attached with setPost_data.
         */
        private String ed_id;

        public String getEd_id() {
            return ed_id;
        }

        public void setEd_id(String ed_id) {
            this.ed_id = ed_id;
        }
    }
}
