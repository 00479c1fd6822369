/*
 * Gson type token for a Collection of Leave_Approval_Teacher, made as a subclass so getType keeps
 * the generic type. It holds the task passed to its constructor.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Leave_Approval_Teacher;

import java.util.Collection;

class LeaveApprovalListTypeToken
        extends TypeToken<Collection<Leave_Approval_Teacher>>{

    final LeaveApprovalFragment.TeacherLeaveSyncTask outer;

    LeaveApprovalListTypeToken(LeaveApprovalFragment.TeacherLeaveSyncTask outer) {
        this.outer = outer;
    }
}
