/*
 * Gson TypeToken subclass that captures Collection<Leave_Approval_Teacher>; its getType() result
 * lets Gson deserialise a JSON array into that collection type.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.model.Leave_Approval_Teacher;

import java.util.Collection;

class LeaveApprovalTypeToken extends com.google.gson.reflect.TypeToken<Collection<Leave_Approval_Teacher>> {
    final LeaveApprovalFragment.StudentLeaveSyncTask task;

    LeaveApprovalTypeToken(LeaveApprovalFragment.StudentLeaveSyncTask studentLeaveSyncTask) {
        this.task = studentLeaveSyncTask;
    }
}
