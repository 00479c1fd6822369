package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Authorisation;

import java.util.Collection;

/**
 * Subclassing TypeToken fixes Collection<Authorisation> as its type argument, so getType() returns
 * the generic type Gson needs to parse a JSON array; the sync task is only stored.
 */
class AuthorisationListType2 extends TypeToken<Collection<Authorisation>> {
    final AuthorisationFragment.IncrementalSyncTask owner;

    AuthorisationListType2(AuthorisationFragment.IncrementalSyncTask incrementalSyncTask) {
        this.owner = incrementalSyncTask;
    }
}
