/*
 * Subclasses Gson's TypeToken to keep Collection<Group> at runtime, so its getType() lets Gson
 * parse a JSON array into Group objects.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Group;

import java.util.Collection;

class GroupListTypeToken extends TypeToken<Collection<Group>> {
    final NewConsentActivity.GroupListTask wrapper;

    GroupListTypeToken(NewConsentActivity.GroupListTask wrapper) {
        this.wrapper = wrapper;
    }
}
