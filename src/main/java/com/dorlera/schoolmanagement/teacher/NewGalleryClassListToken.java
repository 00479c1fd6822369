/*
 * Gson type token capturing Collection<ClassDevision>, so class division JSON can be parsed into
 * that generic collection.
 */
package com.dorlera.schoolmanagement.teacher;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;

import java.util.Collection;

class NewGalleryClassListToken extends TypeToken<Collection<ClassDevision>> {
    final NewGalleryActivity.ClassListTask host;

    NewGalleryClassListToken(NewGalleryActivity.ClassListTask task) {
        this.host = task;
    }
}
