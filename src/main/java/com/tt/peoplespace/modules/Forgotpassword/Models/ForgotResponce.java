package com.tt.peoplespace.modules.Forgotpassword.Models;

import com.tt.peoplespace.modules.Login.Models.LoginResponse;

/**
 * Reply of forgot_password_1_0: the status and a reason, as a failed login has.
 */
public class ForgotResponce extends LoginResponse {
}
