package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Dashboard;

import java.util.Collection;

/**
 * Subclassing TypeToken fixes Collection<Dashboard> as its type argument, so getType() hands Gson
 * the generic type for a JSON array; the fetch task is only stored.
 */
class DashboardListType extends TypeToken<Collection<Dashboard>> {
    final DashboardFragment.FetchDashboardTask owner;

    DashboardListType(DashboardFragment.FetchDashboardTask fetchDashboardTask) {
        this.owner = fetchDashboardTask;
    }
}
