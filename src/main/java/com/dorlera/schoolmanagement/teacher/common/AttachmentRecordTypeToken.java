/*
 * The fixed type argument survives erasure in this subclass's signature, so getType() hands Gson
 * Collection<Attachment> for parsing JSON arrays.
 */
package com.dorlera.schoolmanagement.teacher.common;

import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.model.Attachment;

import java.util.Collection;

/**
 * Gson type token for a collection of attachments.
 */
class AttachmentRecordTypeToken extends TypeToken<Collection<Attachment>> {
    /**
     * The helper passed by the caller, stored once and not read by getType().
     */
    final TeacherDatabaseHelper teacherDatabaseHelper;

    AttachmentRecordTypeToken(TeacherDatabaseHelper caller) {
        teacherDatabaseHelper = caller;
    }
}
