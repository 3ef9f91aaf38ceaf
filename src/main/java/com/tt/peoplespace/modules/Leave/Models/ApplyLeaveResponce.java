package com.tt.peoplespace.modules.Leave.Models;

import com.tt.peoplespace.modules.Attendance.Models.AddAttendanceRespond;

/**
 * Reply of add_leave_1_0: the status and a message, as for attendance.
 */
public class ApplyLeaveResponce extends AddAttendanceRespond {
}
