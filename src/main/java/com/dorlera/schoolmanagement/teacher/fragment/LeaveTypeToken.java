/*
 * Gives Gson the generic type Collection<Leave> at runtime and holds the leave loading task that
 * created it.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Leave;

import java.util.Collection;

class LeaveTypeToken extends TypeToken<Collection<Leave>> {

    final LeaveApplicationFragment2.LoadLeavesTask loadLeavesTask;

    LeaveTypeToken(LeaveApplicationFragment2.LoadLeavesTask loadLeavesTask)
    {
        this.loadLeavesTask = loadLeavesTask;
    }
}
