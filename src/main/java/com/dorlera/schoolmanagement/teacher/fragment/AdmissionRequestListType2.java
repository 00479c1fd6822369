/*
 * Gson type token for Collection<AdmissionRequest>: subclassing TypeToken keeps the generic
 * argument, so getType() returns it for parsing a JSON list; the owning sync task is only stored.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.AdmissionRequest;

import java.util.Collection;

class AdmissionRequestListType2 extends TypeToken<Collection<AdmissionRequest>> {
    final AdmissionRequestsFragment.SyncRequestsTask owner;

    AdmissionRequestListType2(AdmissionRequestsFragment.SyncRequestsTask syncRequestsTask) {
        owner = syncRequestsTask;
    }
}
