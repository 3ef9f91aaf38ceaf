package com.tt.peoplespace.modules.Profile.Models;

import com.tt.peoplespace.modules.Login.Models.LoginResponse;

/**
 * Reply of change_password_1_0: the status and a reason, as a failed login has.
 */
public class ChangePasswordResponce extends LoginResponse {
}
