package com.tt.peoplespace.modules.Profile.Models;

/**
 * Request body of profile_data_1_0.
 */
public class ProfileRequest {

    private String appKey;
    private String appVersion;
    private String apiCode;
    private Post_data post_data;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setApiCode(String apiCode) {
        this.apiCode = apiCode;
    }

    public void setPost_data(Post_data post_data) {
        this.post_data = post_data;
    }

    /**
     * Inner (non-static) class, created through its request: request.new Post_data().
     */
    public class Post_data {
        private String ed_id;

        public void setEd_id(String ed_id) {
            this.ed_id = ed_id;
        }
    }
}
