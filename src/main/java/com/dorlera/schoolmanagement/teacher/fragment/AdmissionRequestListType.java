/*
 * Subclassing TypeToken fixes Collection<AdmissionRequest> as its type argument, so getType()
 * returns that full generic type for Gson to deserialize a JSON array; the fetch task is only
 * held.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.AdmissionRequest;

import java.util.Collection;

class AdmissionRequestListType extends TypeToken<Collection<AdmissionRequest>> {
    final AdmissionRequestsFragment.FetchRequestsTask owner;

    AdmissionRequestListType(AdmissionRequestsFragment.FetchRequestsTask fetchRequestsTask) {
        this.owner = fetchRequestsTask;
    }
}
