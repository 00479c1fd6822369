/*
 * Subclassing TypeToken with a concrete type argument keeps Collection<Consent> available at
 * runtime so Gson can build that collection; owner only stores the refresh task.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Consent;

import java.util.Collection;

// Gson type token for a collection of consents.
class ConsentTypeToken2 extends TypeToken<Collection<Consent>> {
    final ConsentFragment.RefreshConsentsTask owner;

    ConsentTypeToken2(ConsentFragment.RefreshConsentsTask refreshConsentsTask) {
        owner = refreshConsentsTask;
    }
}
