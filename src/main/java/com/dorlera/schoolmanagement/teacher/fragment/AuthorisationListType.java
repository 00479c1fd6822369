/*
 * Gson type token for Collection<Authorisation>; getType() keeps the element type that erasure
 * drops, so a JSON array can be deserialised.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.model.Authorisation;

import java.util.Collection;

class AuthorisationListType extends com.google.gson.reflect.TypeToken<Collection<Authorisation>> {
        final AuthorisationFragment.FullSyncTask owner;

        AuthorisationListType(AuthorisationFragment.FullSyncTask owner) {
            this.owner = owner;
        }
    }
