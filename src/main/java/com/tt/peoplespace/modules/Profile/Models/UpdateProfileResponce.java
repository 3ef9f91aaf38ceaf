package com.tt.peoplespace.modules.Profile.Models;

import com.tt.peoplespace.modules.Attendance.Models.AddAttendanceRespond;

/**
 * Reply of profile_update_1_0: the status and a message, as for attendance.
 */
public class UpdateProfileResponce extends AddAttendanceRespond {
}
