/*
 * Gson type token for a Collection of Leave_Approval. Subclassing captures the generic type for
 * getType. The owner reference is only stored.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Leave_Approval;

import java.util.Collection;

class LeaveApprovalTypeToken2 extends TypeToken<Collection<Leave_Approval>> {
    final LeaveApprovalFragment.StudentLeaveSyncTask owner;

    LeaveApprovalTypeToken2(final LeaveApprovalFragment.StudentLeaveSyncTask owner) {
        this.owner = owner;
    }
}
