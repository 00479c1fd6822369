/*
 * Gson type token capturing Collection<Leave_Approval>, so getType() returns that parameterized
 * type for list parsing; the leave sync task is only stored.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Leave_Approval;

import java.util.Collection;

class LeaveApprovalListType extends TypeToken<Collection<Leave_Approval>> {
    final LeaveApprovalFragment.TeacherLeaveSyncTask owner;

    LeaveApprovalListType(LeaveApprovalFragment.TeacherLeaveSyncTask syncTask) {
        owner = syncTask;
    }
}
