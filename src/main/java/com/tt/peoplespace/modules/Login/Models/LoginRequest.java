/*
 * Holds the fields of a login request: three top-level strings plus a nested Post_data object
 * carrying an employee id, password and device token. All values are set and read through plain
 * getters and setters, with no checks or defaults beyond null.
 */
package com.tt.peoplespace.modules.Login.Models;

public class LoginRequest {

    private String appKey;
    private String appVersion;
    private String apiCode;

    public String getAppKey() {
        return appKey;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getApiCode() {
        return apiCode;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setApiCode(String apiCode) {
        this.apiCode = apiCode;
    }

    /**
     * Stays null until setPost_data is called, since nothing in this class creates it.
     */
    private Post_data post_data;
    public Post_data getPost_data() {
        return post_data;
    }

    public void setPost_data(Post_data post_data) {
        this.post_data = post_data;
    }
    /**
     * Non-static inner class, so each instance is tied to an enclosing LoginRequest and must be
     * created from outside as request.new Post_data(), not new Post_data().
     */
    public class Post_data
    {
        private String emp_id,password,deviceToken;

        public String getEmp_id() {
            return emp_id;
        }

        public String getPassword() {
            return password;
        }

        public String getDeviceToken() {
            return deviceToken;
        }

        public void setEmp_id(String emp_id) {
            this.emp_id = emp_id;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
        }
    }
}
