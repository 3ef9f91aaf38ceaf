/*
 * Holds a permission request: the app key, version and operation code, and in Post_data the
 * employee id, reason, type and a single date. Post_data is made through the request and attached
 * with setPost_data.
 */
package com.tt.peoplespace.modules.Leave.Models;

/**
 * Request body of add_permission_1_0. type is 1 (one hour) or 2 (half an hour).
 */
public class ApplyPermissionRequest {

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
        /**
         * Carries one date and no times, so the length comes from type alone; every value is sent
         * unchecked.
         */
        private String ed_id, reason, type, date;

        public void setEd_id(String ed_id) {
            this.ed_id = ed_id;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
