package com.tt.peoplespace.modules.Profile.Models;

import com.tt.peoplespace.modules.Leave.Models.LeaveDetailsRequest;

/**
 * Request body of profile_data_1_0: the employee, as for the leave balances.
 */
public class ProfileRequest extends LeaveDetailsRequest {
}
