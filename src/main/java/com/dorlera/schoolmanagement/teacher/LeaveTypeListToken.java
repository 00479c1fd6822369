/*
 * Gson type token that captures Collection of LeaveType as a generic type at run time; the host
 * reference is only stored.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.LeaveType;

import java.util.Collection;

class LeaveTypeListToken extends TypeToken<Collection<LeaveType>>
{

    final NewLeaveActivity.LeaveTypesLoadTask host;

    LeaveTypeListToken(NewLeaveActivity.LeaveTypesLoadTask host) {
        this.host = host;
    }
}
