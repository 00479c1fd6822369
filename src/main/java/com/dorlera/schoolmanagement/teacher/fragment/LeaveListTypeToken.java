/*
 * Gson type token for a Collection of Leave. The subclass carries the generic type at runtime, and
 * owner holds the creating task.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Leave;

import java.util.Collection;

class LeaveListTypeToken extends TypeToken<Collection<Leave>> {
        final LeaveApplicationFragment2.SyncLeavesTask owner;

        LeaveListTypeToken(LeaveApplicationFragment2.SyncLeavesTask syncLeavesTask) {
            owner = syncLeavesTask;
        }
    }
