/*
 * Holds the app key, version and operation code of a password-reset request, and in Post_data the
 * single email value; Post_data is made through the request and attached with setPost_data.
 */
package com.tt.peoplespace.modules.Forgotpassword.Models;

/**
 * Request body of forgot_password_1_0: the registered email.
 */
public class ForgotRequest {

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
         * Sent as given; nothing here checks that it is a well-formed address.
         */
        private String email;

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
