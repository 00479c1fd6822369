/*
 * Gson type token for Collection<Group>; subclassing preserves the generic type so group JSON
 * arrays deserialize into that collection.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Group;

import java.util.Collection;

class NewGalleryGroupTypeToken extends TypeToken<Collection<Group>> {
    final NewGalleryActivity.GroupListTask owner;

    NewGalleryGroupTypeToken(NewGalleryActivity.GroupListTask owner) {
        this.owner = owner;
    }
}
