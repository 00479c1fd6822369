/*
 * Gson type token for Collection<ClassDevision>. Calling getType() on an instance gives Gson the
 * full generic type, which a plain class literal would lose to erasure.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;

import java.util.Collection;

class ClassDevisionListTypeToken extends TypeToken<Collection<ClassDevision>> {
    final NewConsentActivity.ClassListTask owner;

    ClassDevisionListTypeToken(NewConsentActivity.ClassListTask owner) {
        super();
        this.owner = owner;
    }
}
