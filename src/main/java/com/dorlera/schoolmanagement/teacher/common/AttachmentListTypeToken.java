/*
 * Subclassing TypeToken captures Collection<Attachment> in the class's generic supertype, which
 * getType() exposes so Gson can deserialize attachment arrays.
 */
package com.dorlera.schoolmanagement.teacher.common;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Attachment;

import java.util.Collection;

/**
 * Gson type token for a collection of attachments.
 */
class AttachmentListTypeToken extends TypeToken<Collection<Attachment>> {
    /**
     * The creating helper, assigned once here; it plays no part in getType().
     */
    final TeacherDatabaseHelper teacherDatabaseHelper;

    AttachmentListTypeToken(TeacherDatabaseHelper caller) {
        teacherDatabaseHelper = caller;
    }
}
